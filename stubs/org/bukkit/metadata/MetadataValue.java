// Stand-in for the Bukkit API: a metadata value on an entity.
package org.bukkit.metadata;

public interface MetadataValue {
    String asString();

    float asFloat();

    boolean asBoolean();
}

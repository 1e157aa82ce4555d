// Stand-in for the Bukkit API: a metadata value set once by a plugin.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public class FixedMetadataValue implements MetadataValue {
    private final Object value;

    public FixedMetadataValue(Plugin owningPlugin, Object value) { this.value = value; }

    public String asString() { return String.valueOf(value); }

    public float asFloat() { return ((Number) value).floatValue(); }

    public boolean asBoolean() { return (Boolean) value; }
}

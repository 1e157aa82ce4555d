// Stand-in for the Bukkit API: an entity with a box, a location and metadata.
package org.bukkit.entity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;

public class Entity {
    private final UUID uniqueId = UUID.randomUUID();
    private final Map<String, MetadataValue> metadata = new LinkedHashMap<>();
    private final double width, height;
    private Location location;
    private boolean gravity = true, invulnerable, customNameVisible;
    private String customName;

    protected Entity(Location location, double width, double height) {
        this.location = location.clone();
        this.width = width;
        this.height = height;
        location.getWorld().getEntities().add(this);
    }

    public UUID getUniqueId() { return uniqueId; }

    public Location getLocation() { return location.clone(); }

    public World getWorld() { return location.getWorld(); }

    public double getWidth() { return width; }

    public double getHeight() { return height; }

    /**
     * Bukkit's teleport can return false, for example for an entity with passengers; here it
     * always succeeds, even re-adding a removed entity.
     */
    public boolean teleport(Location target) {
        remove();
        location = target.clone();
        location.getWorld().getEntities().add(this);
        return true;
    }

    public void remove() { location.getWorld().getEntities().remove(this); }

    public void setMetadata(String key, MetadataValue value) { metadata.put(key, value); }

    public List<MetadataValue> getMetadata(String key) {
        return metadata.containsKey(key) ? List.of(metadata.get(key)) : List.of();
    }

    public boolean hasMetadata(String key) { return metadata.containsKey(key); }

    /**
     * The plugin argument is ignored. Bukkit removes only that plugin's value and keeps one value
     * per plugin, whereas this keeps one per key.
     */
    public void removeMetadata(String key, Plugin plugin) { metadata.remove(key); }

    public void setGravity(boolean gravity) { this.gravity = gravity; }

    public boolean hasGravity() { return gravity; }

    public void setInvulnerable(boolean invulnerable) { this.invulnerable = invulnerable; }

    public boolean isInvulnerable() { return invulnerable; }

    public void setCustomName(String customName) { this.customName = customName; }

    public String getCustomName() { return customName; }

    public void setCustomNameVisible(boolean visible) { customNameVisible = visible; }

    public boolean isCustomNameVisible() { return customNameVisible; }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " " + location + " gravity " + gravity + " invulnerable " + invulnerable
                + " name " + customName + " shown " + customNameVisible + " meta " + metadata.keySet();
    }
}

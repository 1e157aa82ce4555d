// Stand-in for the Bukkit API: a world with its entities.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import org.bukkit.entity.Entity;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Vector;

public class World {
    private final String name;
    private final List<Entity> entities = new ArrayList<>();

    public World(String name) { this.name = name; }

    public String getName() { return name; }

    /**
     * Bukkit returns a new list, but this is the live list that entity construction, teleport and
     * remove change.
     */
    public List<Entity> getEntities() { return entities; }

    public <T extends Entity> List<T> getEntitiesByClass(Class<T> type) {
        return entities.stream().filter(type::isInstance).map(type::cast).toList();
    }

    // The nearest entity whose box the ray enters within maxDistance
    public RayTraceResult rayTraceEntities(Location start, Vector direction, double maxDistance, Predicate<Entity> filter) {
        double[] from = {start.getX(), start.getY(), start.getZ()};
        double[] step = {direction.getX(), direction.getY(), direction.getZ()};
        Entity nearest = null;
        double best = maxDistance;
        for (Entity entity : entities) {
            Location at = entity.getLocation();
            double half = entity.getWidth() / 2;
            double[] low = {at.getX() - half, at.getY(), at.getZ() - half};
            double[] high = {at.getX() + half, at.getY() + entity.getHeight(), at.getZ() + half};
            double enter = 0, leave = best;
            for (int i = 0; i < 3; i++) {
                double a = (low[i] - from[i]) / step[i], b = (high[i] - from[i]) / step[i];
                enter = Math.max(enter, Math.min(a, b));
                leave = Math.min(leave, Math.max(a, b));
            }
            if (enter <= leave && filter.test(entity)) {
                nearest = entity;
                best = enter;
            }
        }
        return nearest == null ? null : new RayTraceResult(nearest);
    }
}

// Stand-in for WorldGuard: the cuboid regions, each with one member.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.util.Location;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class RegionContainer {
    record Region(Location corner, Location opposite, UUID member) {}

    private final List<Region> regions = new ArrayList<>();

    /**
     * WorldGuard's RegionContainer has no addRegion; regions belong to RegionManagers.
     */
    public void addRegion(Location corner, Location opposite, UUID member) { regions.add(new Region(corner, opposite, member)); }

    public RegionQuery createQuery() { return new RegionQuery(regions); }
}

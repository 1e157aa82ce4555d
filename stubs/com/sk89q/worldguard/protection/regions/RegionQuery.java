// Stand-in for WorldGuard: BUILD is denied inside a region to those who are not its member.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.util.Location;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.protection.flags.StateFlag;
import java.util.List;

public class RegionQuery {
    private final List<RegionContainer.Region> regions;

    RegionQuery(List<RegionContainer.Region> regions) { this.regions = regions; }

    public boolean testState(Location location, LocalPlayer player, StateFlag... flags) {
        for (RegionContainer.Region region : regions) {
            Location a = region.corner(), b = region.opposite();
            if (a.extent().equals(location.extent()) && inside(a.x(), b.x(), location.x()) && inside(a.y(), b.y(), location.y())
                    && inside(a.z(), b.z(), location.z()) && !region.member().equals(player.uniqueId())) {
                return false;
            }
        }
        return true;
    }

    // Regions hold whole blocks, both corners included
    private static boolean inside(double a, double b, double value) {
        return Math.floor(Math.min(a, b)) <= Math.floor(value) && Math.floor(value) <= Math.floor(Math.max(a, b));
    }
}

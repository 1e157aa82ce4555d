// Stand-in for WorldGuard: the region bypasses granted to players per world.
package com.sk89q.worldguard.session;

import com.sk89q.worldedit.world.World;
import com.sk89q.worldguard.LocalPlayer;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SessionManager {
    private final Set<List<Object>> bypasses = new HashSet<>();

    public void addBypass(LocalPlayer player, World world) { bypasses.add(List.of(player, world)); }

    public boolean hasBypass(LocalPlayer player, World world) { return bypasses.contains(List.of(player, world)); }
}

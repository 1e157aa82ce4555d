// Stand-in for WorldEdit: a world, equal to another for the same Bukkit world.
package com.sk89q.worldedit.world;

public record World(org.bukkit.World world) {
}

// Stand-in for the Bukkit API: a few item types.
package org.bukkit;

public enum Material {
    AIR, DIAMOND_HELMET, PUMPKIN, SHIELD, TORCH
}

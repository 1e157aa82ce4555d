// Stand-in for WorldGuard: the flags in use.
package com.sk89q.worldguard.protection.flags;

public final class Flags {
    public static final StateFlag BUILD = new StateFlag();
}

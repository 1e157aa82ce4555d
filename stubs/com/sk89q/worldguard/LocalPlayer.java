// Stand-in for WorldGuard: a player as WorldGuard knows him.
package com.sk89q.worldguard;

import java.util.UUID;

public record LocalPlayer(UUID uniqueId) {
}

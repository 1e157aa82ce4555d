// Stand-in for WorldGuard: the instance, which is also its platform, with the regions and the sessions.
package com.sk89q.worldguard;

import com.sk89q.worldguard.protection.regions.RegionContainer;
import com.sk89q.worldguard.session.SessionManager;

public class WorldGuard {
    private static final WorldGuard INSTANCE = new WorldGuard();
    private final RegionContainer regionContainer = new RegionContainer();
    private final SessionManager sessionManager = new SessionManager();

    public static WorldGuard getInstance() { return INSTANCE; }

    public WorldGuard getPlatform() { return this; }

    public RegionContainer getRegionContainer() { return regionContainer; }

    public SessionManager getSessionManager() { return sessionManager; }
}

// Stand-in for the Bukkit API: static access to the one server.
package org.bukkit;

import java.util.List;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    private static Server server;

    public static Server getServer() { return server; }

    public static void setServer(Server newServer) { server = newServer; }

    public static PluginManager getPluginManager() { return server.getPluginManager(); }

    public static List<World> getWorlds() { return server.getWorlds(); }
}

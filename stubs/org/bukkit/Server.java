// Stand-in for the Bukkit API: a server with its worlds, online players and the plugin of plugin.yml.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final List<Player> players = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final File pluginsFolder;
    private JavaPlugin plugin;

    public Server(File pluginsFolder) { this.pluginsFolder = pluginsFolder; }

    /**
     * An unknown name creates and registers a new world here, whereas Bukkit's getWorld returns
     * null.
     */
    public World getWorld(String name) { return worlds.computeIfAbsent(name, World::new); }

    public List<World> getWorlds() { return new ArrayList<>(worlds.values()); }

    public List<Player> getOnlinePlayers() { return new ArrayList<>(players); }

    public Player join(String name, Location location) {
        Player player = new Player(name, location);
        players.add(player);
        return player;
    }

    public void quit(Player player) {
        players.remove(player);
        player.remove();
    }

    public PluginManager getPluginManager() { return pluginManager; }

    public File getPluginsFolder() { return pluginsFolder; }

    public JavaPlugin loadPlugin() throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
        return plugin;
    }

    public void disablePlugin() { plugin.onDisable(); }

    @SuppressWarnings("unchecked")
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        Map<String, Map<String, String>> commands = (Map<String, Map<String, String>>) plugin.getDescription().get("commands");
        Map<String, String> command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command");
            return false;
        }
        try {
            if (plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length))) {
                return true;
            }
            sender.sendMessage(command.get("usage").replace("<command>", words[0]));
        } catch (RuntimeException e) {
            sender.sendMessage("An internal error occurred while attempting to perform this command");
        }
        return false;
    }
}

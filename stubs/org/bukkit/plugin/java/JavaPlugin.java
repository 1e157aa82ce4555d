// Stand-in for the Bukkit API: a plugin described by its plugin.yml, with its config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.Map;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin implements Plugin {
    // Read before a subclass's fields are set, as a server hands the description in
    private final Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
    private FileConfiguration config;

    public Map<String, Object> getDescription() { return description; }

    public FileConfiguration getConfig() {
        if (config == null) {
            config = new FileConfiguration(new File(getServer().getPluginsFolder(), description.get("name") + "/config.yml"));
        }
        return config;
    }

    public Server getServer() { return Bukkit.getServer(); }

    public void onEnable() {}

    public void onDisable() {}

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
}

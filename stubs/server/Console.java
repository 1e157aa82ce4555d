// Stand-in for a server's console: loads the plugin from plugin.yml, then acts for one player at a time.
package server;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.util.RayTraceResult;

/**
 * Unlike a real server console, it reads lines from standard input, keeps one current player in a
 * local variable and fires the Bukkit events itself, so a listener sees a move only on goto, a
 * world change only on world and a fish only on fish.
 */
public class Console {
    private static final String HINT = "Lines: join NAME X Y Z YAW PITCH | stand X Y Z [YAW] | /COMMAND | console COMMAND | goto X Y Z YAW PITCH"
            + " | hold MATERIAL | fish | kill | die | world NAME | quit | region X1 Y1 Z1 X2 Y2 Z2 | bypass | show | stop";

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"));
        Bukkit.setServer(server);
        server.loadPlugin();
        PluginManager events = server.getPluginManager();
        CommandSender console = message -> System.out.println("[console] " + ChatColor.stripColor(message));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        System.out.println(HINT);
        Player player = null;
        // Input ends at end of stream or on a stop line, and either way the plugin is disabled
        // after the loop.
        for (String line; (line = input.readLine()) != null && !line.trim().equals("stop"); ) {
            String[] words = line.trim().split(" +");
            try {
                if (words[0].startsWith("/")) {
                    player.performCommand(line.trim().substring(1));
                } else if (words[0].equals("join")) {
                    Player online = server.getOnlinePlayers().stream().filter(p -> p.getName().equals(words[1])).findFirst().orElse(null);
                    player = online != null ? online : server.join(words[1], at(server.getWorld("world"), words, 2, 5));
                } else if (words[0].equals("stand")) {
                    new ArmorStand(at(player.getWorld(), words, 1, words.length > 4 ? 4 : 3));
                } else if (words[0].equals("console")) {
                    server.dispatchCommand(console, line.trim().substring(8));
                } else if (words[0].equals("goto")) {
                    player.teleport(at(player.getWorld(), words, 1, 5));
                    events.callEvent(new PlayerMoveEvent(player));
                } else if (words[0].equals("hold")) {
                    player.getInventory().setItemInMainHand(new ItemStack(Material.valueOf(words[1].toUpperCase())));
                } else if (words[0].equals("fish")) {
                    PlayerFishEvent fish = new PlayerFishEvent(player, lookedAt(player));
                    events.callEvent(fish);
                    System.out.println("fishing " + (fish.isCancelled() ? "cancelled" : "went ahead") + ", hooked " + fish.getCaught());
                } else if (words[0].equals("kill") && lookedAt(player) instanceof ArmorStand stand) {
                    events.callEvent(new EntityDeathEvent(stand));
                    stand.remove();
                } else if (words[0].equals("die")) {
                    events.callEvent(new PlayerDeathEvent(player));
                } else if (words[0].equals("world")) {
                    Location there = player.getLocation();
                    there.setWorld(server.getWorld(words[1]));
                    player.teleport(there);
                    events.callEvent(new PlayerChangedWorldEvent(player));
                } else if (words[0].equals("quit")) {
                    events.callEvent(new PlayerQuitEvent(player));
                    server.quit(player);
                    player = null;
                } else if (words[0].equals("region")) {
                    WorldGuard.getInstance().getPlatform().getRegionContainer().addRegion(BukkitAdapter.adapt(at(player.getWorld(), words, 1, 3)),
                            BukkitAdapter.adapt(at(player.getWorld(), words, 4, 3)), player.getUniqueId());
                } else if (words[0].equals("bypass")) {
                    WorldGuard.getInstance().getPlatform().getSessionManager().addBypass(WorldGuardPlugin.inst().wrapPlayer(player), BukkitAdapter.adapt(player.getWorld()));
                } else if (words[0].equals("show")) {
                    server.getWorlds().forEach(world -> world.getEntitiesByClass(ArmorStand.class).forEach(System.out::println));
                    server.getOnlinePlayers().forEach(System.out::println);
                } else {
                    System.out.println(HINT);
                }
            } catch (RuntimeException e) {
                // Any runtime error, such as a missing word, a bad number or a command with no
                // player joined, lands here and only reprints the hint.
                System.out.println((player == null ? "No player: join first. " : "") + HINT);
            }
        }
        server.disablePlugin();
    }

    // Reads count numbers from words[from] on: x, y, z, then yaw and pitch, which are 0 when left out
    private static Location at(World world, String[] words, int from, int count) {
        double[] numbers = new double[5];
        for (int i = 0; i < count; i++) {
            numbers[i] = Double.parseDouble(words[from + i]);
        }
        return new Location(world, numbers[0], numbers[1], numbers[2], (float) numbers[3], (float) numbers[4]);
    }

    private static Entity lookedAt(Player player) {
        Location eye = player.getEyeLocation();
        RayTraceResult hit = player.getWorld().rayTraceEntities(eye, eye.getDirection(), 20, entity -> entity != player);
        return hit == null ? null : hit.getHitEntity();
    }
}

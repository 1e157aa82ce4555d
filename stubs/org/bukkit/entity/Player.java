// Stand-in for the Bukkit API: a player who types commands and reads what he is sent.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Bukkit's Player is an interface; here it is a class whose sendMessage stores and prints
 * color-stripped text instead of sending it to a client.
 */
public class Player extends Entity implements CommandSender {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private final List<String> received = new ArrayList<>();

    public Player(String name, Location location) {
        super(location, 0.6, 1.8);
        this.name = name;
    }

    public String getName() { return name; }

    public Location getEyeLocation() { return getLocation().add(0, 1.62, 0); }

    public PlayerInventory getInventory() { return inventory; }

    public boolean performCommand(String line) { return Bukkit.getServer().dispatchCommand(this, line); }

    @Override
    public void sendMessage(String message) {
        received.add(ChatColor.stripColor(message));
        System.out.println("[" + name + "] " + ChatColor.stripColor(message));
    }

    public List<String> getReceived() { return received; }

    @Override
    public String toString() {
        return name + " " + super.toString() + " holding " + inventory.getItemInMainHand().getType()
                + " inventory " + Arrays.stream(inventory.getContents()).filter(Objects::nonNull).map(ItemStack::getType).toList();
    }
}

// Stand-in for the Bukkit API: a player's inventory, slot 0 being the main hand.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
    private final ItemStack[] contents = new ItemStack[36];

    public ItemStack getItemInMainHand() { return contents[0] == null ? new ItemStack(Material.AIR) : contents[0]; }

    public void setItemInMainHand(ItemStack item) { contents[0] = item; }

    public void remove(ItemStack item) {
        for (int i = 0; i < contents.length; i++) {
            if (contents[i] == item) {
                contents[i] = null;
            }
        }
    }

    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            for (int i = 0; i < contents.length; i++) {
                if (contents[i] == null) {
                    contents[i] = item;
                    break;
                }
            }
        }
    }

    public ItemStack[] getContents() { return contents; }
}

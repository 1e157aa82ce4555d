// Stand-in for the Bukkit API: a player's inventory, slot 0 being the main hand.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;
import org.bukkit.Material;

public class PlayerInventory {
    private final ItemStack[] contents = new ItemStack[36];

    public ItemStack getItemInMainHand() { return contents[0] == null ? new ItemStack(Material.AIR) : contents[0]; }

    public void setItemInMainHand(ItemStack item) { contents[0] = item; }

    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            // Each item takes the first null slot, never merging into a matching stack as Bukkit
            // does.
            int slot = Arrays.asList(contents).indexOf(null);
            if (slot < 0) {
                leftover.put(i, items[i]);
            } else {
                contents[slot] = items[i];
            }
        }
        return leftover;
    }

    public ItemStack[] getContents() { return contents; }
}

// Stand-in for the Bukkit API: an entity's equipment, here its off hand.
package org.bukkit.inventory;

import org.bukkit.Material;

public class EntityEquipment {
    private ItemStack offHand;

    public ItemStack getItemInOffHand() { return offHand == null ? new ItemStack(Material.AIR) : offHand; }

    public void setItemInOffHand(ItemStack item) { offHand = item; }
}

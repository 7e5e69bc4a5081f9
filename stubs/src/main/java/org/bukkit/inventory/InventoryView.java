// Bukkit API stand-in: an inventory as one player has it open.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public record InventoryView(HumanEntity getPlayer, Inventory getTopInventory) {
    public String getTitle() {
        return getTopInventory.title;
    }
}

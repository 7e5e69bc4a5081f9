// Bukkit API stand-in.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class InventoryClickEvent extends Event {
    private final InventoryView view;
    private final int rawSlot;
    private final boolean rightClick;

    /**
     * Takes only a right-click flag, not Bukkit's slot type and ClickType.
     */
    public InventoryClickEvent(InventoryView view, int rawSlot, boolean rightClick) {
        this.view = view;
        this.rawSlot = rawSlot;
        this.rightClick = rightClick;
    }

    public InventoryView getView() {
        return view;
    }

    public HumanEntity getWhoClicked() {
        return view.getPlayer();
    }

    public Inventory getInventory() {
        return view.getTopInventory();
    }

    public int getRawSlot() {
        return rawSlot;
    }

    public boolean isRightClick() {
        return rightClick;
    }
}

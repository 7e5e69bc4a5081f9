// Bukkit API stand-in: a class here.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemFlag;

public class ItemMeta {
    private final List<ItemFlag> itemFlags = new ArrayList<>();
    private String displayName;
    private List<String> lore = List.of();

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    /**
     * Empty list when unset, where Bukkit returns null.
     */
    public List<String> getLore() {
        return lore;
    }

    public void setLore(List<String> lore) {
        this.lore = lore;
    }

    public void addItemFlags(ItemFlag... itemFlags) {
        this.itemFlags.addAll(List.of(itemFlags));
    }
}

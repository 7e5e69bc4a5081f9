/*
 * Builds a 54-slot chest menu for staff and turns clicks in it into changes to the shared
 * EventSettings. Each open builds a fresh inventory: toggles on the second row, a page of up to 27
 * loaded worlds in rows three to five, and navigation on the bottom row. Clicks in a menu
 * recognised by its title are cancelled, applied to the settings, saved, and the menu is reopened
 * on the next tick to show the new state. Each player's world page lives in a per-UUID map that
 * drawing, navigation and world lookup all read.
 */
package com.obnevio.eventstaff;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.generator.WorldInfo;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

final class StaffControlGui implements Listener {
    private static final String TITLE = EventStaffPlugin.color("&0Event Staff Tools");
    private static final int PVP_SLOT = 10;
    private static final int BLOCKS_SLOT = 12;
    private static final int MOVEMENT_SLOT = 14;
    private static final int GAMEMODE_SLOT = 16;
    /**
     * Slots 18 to 44 inclusive hold world items, exactly PAGE_SIZE slots across three rows.
     */
    private static final int WORLD_START_SLOT = 18;
    private static final int WORLD_END_SLOT = 44;
    private static final int PREVIOUS_PAGE_SLOT = 45;
    private static final int NEXT_PAGE_SLOT = 53;
    private static final int PAGE_SIZE = 27;

    private final EventStaffPlugin plugin;
    private final EventSettings settings;
    private final SettingsStore settingsStore;
    /**
     * Current world page per player, counted from 0; entries stay after the menu closes, so
     * reopening returns to the last page.
     */
    private final Map<UUID, Integer> pages = new HashMap<>();

    StaffControlGui(EventStaffPlugin plugin, EventSettings settings, SettingsStore settingsStore) {
        this.plugin = plugin;
        this.settings = settings;
        this.settingsStore = settingsStore;
    }

    void open(Player player) {
        player.openInventory(createInventory(player));
    }

    private Inventory createInventory(Player player) {
        List<World> worlds = sortedWorlds();
        // The stored page is clamped again because the world count may have shrunk since it was
        // saved; writing it back keeps worldForSlot on the same page as the drawn menu.
        int page = clampPage(pages.getOrDefault(player.getUniqueId(), 0), worlds.size());
        pages.put(player.getUniqueId(), page);

        // No holder is given, so the click and close handlers recognise the menu only by TITLE.
        Inventory inventory = Bukkit.createInventory(null, 54, TITLE);
        fillFrame(inventory);

        inventory.setItem(PVP_SLOT, toggleItem(Material.IRON_SWORD, "PvP", settings.isPvpDisabled(),
                "Stops player-versus-player damage in affected worlds."));
        inventory.setItem(BLOCKS_SLOT, toggleItem(Material.GRASS_BLOCK, "Blocks", settings.isBlocksDisabled(),
                "Stops block breaking and placing in affected worlds."));
        inventory.setItem(MOVEMENT_SLOT, toggleItem(Material.FEATHER, "Movement", settings.isMovementDisabled(),
                "Freezes non-staff players in affected worlds."));
        inventory.setItem(GAMEMODE_SLOT, gamemodeItem());

        // Example: with 30 worlds, page 1 covers indices 27 to 29 in slots 18 to 20, and the other
        // world slots stay empty.
        int startIndex = page * PAGE_SIZE;
        int endIndex = Math.min(startIndex + PAGE_SIZE, worlds.size());
        for (int index = startIndex; index < endIndex; index++) {
            World world = worlds.get(index);
            inventory.setItem(WORLD_START_SLOT + (index - startIndex), worldItem(world));
        }

        inventory.setItem(PREVIOUS_PAGE_SLOT, navigationItem("&ePrevious Page", page > 0));
        inventory.setItem(NEXT_PAGE_SLOT, navigationItem("&eNext Page", endIndex < worlds.size()));
        // Slot 49 sits in the middle of the bottom row, between the two arrows.
        inventory.setItem(49, namedItem(Material.MAP,
                "&6Worlds: Page " + (page + 1) + " of " + totalPages(worlds.size()),
                List.of("&7Loaded worlds are shown here.", "&7Multiverse worlds appear once loaded.")));

        return inventory;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (!TITLE.equals(event.getView().getTitle())) {
            return;
        }

        // Cancelled before the permission and slot checks, so items cannot be moved even by clicks
        // that are otherwise ignored.
        event.setCancelled(true);
        if (!(event.getWhoClicked() instanceof Player player)) {
            return;
        }

        // A player who loses admin permission while the menu is open has it closed with no change
        // made.
        if (!player.hasPermission(EventStaffPlugin.ADMIN_PERMISSION)) {
            player.closeInventory();
            return;
        }

        int slot = event.getRawSlot();
        // Negative raw slots and slots past the menu size (the player's own inventory) are
        // ignored, and nothing is saved.
        if (slot < 0 || slot >= event.getInventory().getSize()) {
            return;
        }

        if (slot == PVP_SLOT) {
            settings.setPvpDisabled(!settings.isPvpDisabled());
            notify(player, "PvP restriction " + state(settings.isPvpDisabled()));
        } else if (slot == BLOCKS_SLOT) {
            settings.setBlocksDisabled(!settings.isBlocksDisabled());
            notify(player, "Block restriction " + state(settings.isBlocksDisabled()));
        } else if (slot == MOVEMENT_SLOT) {
            settings.setMovementDisabled(!settings.isMovementDisabled());
            notify(player, "Movement restriction " + state(settings.isMovementDisabled()));
        } else if (slot == GAMEMODE_SLOT) {
            // Right click, shift-right included, cycles the locked mode; any other click toggles
            // the lock.
            if (event.isRightClick()) {
                settings.cycleLockedGameMode();
                notify(player, "Locked game mode set to " + settings.getLockedGameMode().name().toLowerCase());
            } else {
                settings.setGamemodeLockEnabled(!settings.isGamemodeLockEnabled());
                notify(player, "Game mode lock " + state(settings.isGamemodeLockEnabled()));
            }
        } else if (slot == PREVIOUS_PAGE_SLOT) {
            changePage(player, -1);
        } else if (slot == NEXT_PAGE_SLOT) {
            changePage(player, 1);
        } else if (slot >= WORLD_START_SLOT && slot <= WORLD_END_SLOT) {
            World world = worldForSlot(player, slot);
            if (world != null) {
                boolean enabled = settings.toggleWorld(world);
                notify(player, world.getName() + " " + (enabled ? "added to" : "removed from") + " affected worlds");
            }
        }

        // Saves after every click that reaches here, including clicks on filler slots.
        settingsStore.save();
        // Reopening is deferred one tick rather than opening an inventory inside its own click
        // event; the rebuilt menu shows the new settings and page.
        Bukkit.getScheduler().runTask(plugin, () -> open(player));
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        // Matched by title like the click handler, so closing any inventory with this title also
        // saves.
        if (TITLE.equals(event.getView().getTitle())) {
            settingsStore.save();
        }
    }

    /**
     * Maps a slot back to a list index using the stored page: on page 1, slot 20 gives 1 × 27 + 2
     * = 29; indices outside the list return null.
     */
    private World worldForSlot(Player player, int slot) {
        int index = slot - WORLD_START_SLOT;
        List<World> worlds = sortedWorlds();
        int worldIndex = pages.getOrDefault(player.getUniqueId(), 0) * PAGE_SIZE + index;
        return worldIndex >= 0 && worldIndex < worlds.size() ? worlds.get(worldIndex) : null;
    }

    private void fillFrame(Inventory inventory) {
        ItemStack filler = namedItem(Material.GRAY_STAINED_GLASS_PANE, " ", List.of());
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            // Covers slots 0 to 9, slot 17 and the whole bottom row, leaving 10 to 16 and 18 to 44
            // for controls and worlds; the items later set on 45, 49 and 53 replace the filler.
            if (slot <= 9 || slot == 17 || slot > WORLD_END_SLOT) {
                inventory.setItem(slot, filler);
            }
        }
    }

    private ItemStack toggleItem(Material material, String label, boolean disabled, String description) {
        // "Active" means the restriction is on, so a disabled feature shows red and an
        // unrestricted one green.
        String status = disabled ? "&cActive" : "&aInactive";
        return namedItem(material, (disabled ? "&c" : "&a") + label, List.of(
                "&7" + description,
                "",
                "&7Status: " + status,
                "&eClick to toggle."
        ));
    }

    private ItemStack gamemodeItem() {
        GameMode lockedMode = settings.getLockedGameMode();
        return namedItem(Material.COMMAND_BLOCK, settings.isGamemodeLockEnabled() ? "&cGame Mode Lock" : "&aGame Mode Lock", List.of(
                "&7Forces players in affected worlds",
                "&7into the selected game mode.",
                "",
                "&7Status: " + (settings.isGamemodeLockEnabled() ? "&cActive" : "&aInactive"),
                "&7Mode: &f" + lockedMode.name(),
                "&eLeft click to toggle.",
                "&eRight click to change mode."
        ));
    }

    private ItemStack worldItem(World world) {
        boolean affected = settings.isWorldAffected(world);
        Material material = affected ? Material.LIME_BANNER : Material.WHITE_BANNER;
        return namedItem(material, (affected ? "&a" : "&f") + world.getName(), List.of(
                "&7Environment: &f" + world.getEnvironment().name(),
                "&7Status: " + (affected ? "&aAffected" : "&cIgnored"),
                "",
                "&eClick to toggle this world."
        ));
    }

    private ItemStack navigationItem(String name, boolean available) {
        // An unavailable arrow becomes a barrier with the yellow code removed, e.g. "&ePrevious
        // Page" becomes "&8Previous Page".
        return namedItem(available ? Material.ARROW : Material.BARRIER, available ? name : "&8" + name.replace("&e", ""),
                List.of(available ? "&eClick to move between world pages." : "&7No more pages."));
    }

    private ItemStack namedItem(Material material, String name, List<String> lore) {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(EventStaffPlugin.color(name));

        List<String> coloredLore = new ArrayList<>();
        for (String line : lore) {
            coloredLore.add(EventStaffPlugin.color(line));
        }

        meta.setLore(coloredLore);
        // Hides attribute lines such as the sword's damage, so only the custom lore shows.
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        item.setItemMeta(meta);
        return item;
    }

    private List<World> sortedWorlds() {
        return Bukkit.getWorlds().stream()
                .sorted(Comparator.comparing(WorldInfo::getName, String.CASE_INSENSITIVE_ORDER))
                .toList();
    }

    private void changePage(Player player, int direction) {
        // Clamping keeps the page in range, so clicking a barrier on the first or last page leaves
        // the page as it is.
        int nextPage = clampPage(pages.getOrDefault(player.getUniqueId(), 0) + direction, sortedWorlds().size());
        pages.put(player.getUniqueId(), nextPage);
    }

    private int clampPage(int page, int worldCount) {
        // Example: 30 worlds give 2 pages, so page 5 clamps to 1 and page -1 to 0.
        return Math.max(0, Math.min(page, totalPages(worldCount) - 1));
    }

    private int totalPages(int worldCount) {
        // Returns at least one page even with no worlds, so the label reads "Page 1 of 1" and
        // clampPage never returns -1; 27 worlds give 1 page, 28 give 2.
        return Math.max(1, (int) Math.ceil(worldCount / (double) PAGE_SIZE));
    }

    private String state(boolean enabled) {
        return enabled ? "enabled" : "disabled";
    }

    private void notify(Player player, String message) {
        player.sendMessage(EventStaffPlugin.color("&6[EventStaff]&f " + message + "."));
    }
}

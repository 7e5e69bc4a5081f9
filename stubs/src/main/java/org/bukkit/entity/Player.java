// Bukkit API stand-in: a class here.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class Player implements HumanEntity, CommandSender {
    /** What the player was sent. */
    public final List<String> messages = new ArrayList<>();
    private final String name;
    private final Set<String> permissions;
    private Location location;
    private GameMode gameMode = GameMode.SURVIVAL;
    private InventoryView openInventory;

    public Player(String name, Location location, Set<String> permissions) {
        this.name = name;
        this.location = location;
        this.permissions = permissions;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(name.getBytes());
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Sets the location without a teleport event, unlike Bukkit, which fires one.
     */
    public boolean teleport(Location location) {
        this.location = location;
        return true;
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode mode) {
        gameMode = mode;
    }

    public boolean hasPermission(String name) {
        return permissions.contains(name);
    }

    public InventoryView openInventory(Inventory inventory) {
        return openInventory = new InventoryView(this, inventory);
    }

    /**
     * Null when no menu is open, unlike Bukkit, which then returns the player's own inventory
     * view.
     */
    public InventoryView getOpenInventory() {
        return openInventory;
    }

    public void closeInventory() {
        if (openInventory != null) {
            Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(openInventory));
            openInventory = null;
        }
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }
}

/*
 * Plugin entry point that, on enable, loads the settings and then wires that single EventSettings
 * instance into the store, the GUI and EventRestrictionListener, and saves the settings on
 * disable. Loading happens before the GUI and listener are built, so they start from the
 * configured state.
 */
package com.obnevio.eventstaff;

import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;

public final class EventStaffPlugin extends JavaPlugin {
    static final String ADMIN_PERMISSION = "eventstaff.admin";
    static final String BYPASS_PERMISSION = "eventstaff.bypass";

    private EventSettings settings;
    private SettingsStore settingsStore;
    private StaffControlGui staffControlGui;

    @Override
    public void onEnable() {
        settings = new EventSettings();
        settingsStore = new SettingsStore(this, settings);
        settingsStore.load();

        staffControlGui = new StaffControlGui(this, settings, settingsStore);
        // Enable fails with a clear message if the eventstaff command is not declared for this
        // plugin.
        PluginCommand command = Objects.requireNonNull(getCommand("eventstaff"), "eventstaff command missing");
        EventStaffCommand executor = new EventStaffCommand(staffControlGui);
        command.setExecutor(executor);
        command.setTabCompleter(executor);

        Bukkit.getPluginManager().registerEvents(staffControlGui, this);
        Bukkit.getPluginManager().registerEvents(new EventRestrictionListener(settings), this);
        getLogger().info("EventStaffTools enabled.");
    }

    @Override
    public void onDisable() {
        // settingsStore is still null if onEnable threw before creating it.
        if (settingsStore != null) {
            settingsStore.save();
        }
    }

    /**
     * Turns '&' codes into Minecraft colour codes, e.g. "&aOn" becomes a green "On".
     */
    static String color(String message) {
        return ChatColor.translateAlternateColorCodes('&', message);
    }
}

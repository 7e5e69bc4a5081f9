/*
 * Persists EventSettings through the plugin's config.yml: load first writes the bundled default
 * file if none exists, and save copies settings into the config before writing it to disk.
 */
package com.obnevio.eventstaff;

final class SettingsStore {
    private final EventStaffPlugin plugin;
    private final EventSettings settings;

    SettingsStore(EventStaffPlugin plugin, EventSettings settings) {
        this.plugin = plugin;
        this.settings = settings;
    }

    void load() {
        plugin.saveDefaultConfig();
        settings.load(plugin.getConfig());
    }

    void save() {
        settings.save(plugin.getConfig());
        plugin.saveConfig();
    }
}

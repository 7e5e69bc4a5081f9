// Bukkit API stand-in, with the loading that a server does for its plugins/ folder.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private File configFile;
    private Logger logger;
    private FileConfiguration config;

    /** Enables the plug-in whose plugin.yml the loader holds. */
    public static JavaPlugin load(ClassLoader loader, File pluginsFolder) throws Exception {
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        String name = (String) description.get("name");
        plugin.configFile = new File(pluginsFolder, name + "/config.yml");
        plugin.logger = Logger.getLogger(name);
        for (Object command : ((Map<?, ?>) description.getOrDefault("commands", Map.of())).keySet()) {
            plugin.commands.put((String) command, new PluginCommand());
        }
        plugin.onEnable();
        return plugin;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public Logger getLogger() {
        return logger;
    }

    /**
     * Loads the file alone; Bukkit also adds the jar's config.yml as defaults.
     */
    public FileConfiguration getConfig() {
        if (config == null) {
            config = new FileConfiguration();
            config.load(configFile);
        }
        return config;
    }

    public void saveConfig() {
        getConfig().save(configFile);
    }

    public void saveDefaultConfig() {
        if (!configFile.exists()) {
            try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
                Files.createDirectories(configFile.getParentFile().toPath());
                Files.copy(in, configFile.toPath());
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
        }
    }
}

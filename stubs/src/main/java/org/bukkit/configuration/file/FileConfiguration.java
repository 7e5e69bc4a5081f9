// Bukkit API stand-in: a class here, top-level YAML keys, read and written by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> values = new LinkedHashMap<>();

    /** A missing file loads as empty. */
    public void load(File file) {
        try {
            Map<String, Object> loaded = file.exists() ? new Yaml().load(Files.readString(file.toPath())) : null;
            values.clear();
            if (loaded != null) {
                values.putAll(loaded);
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    public void save(File file) {
        try {
            // Default SnakeYAML style writes lists as [a, b]; Bukkit writes block style.
            Files.writeString(file.toPath(), new Yaml().dump(values));
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    public List<String> getStringList(String path) {
        // Converts every element, where Bukkit skips elements that are neither strings nor
        // primitives.
        return values.get(path) instanceof List<?> list ? list.stream().map(String::valueOf).toList() : List.of();
    }

    public boolean getBoolean(String path, boolean def) {
        return values.get(path) instanceof Boolean value ? value : def;
    }

    public String getString(String path, String def) {
        return values.containsKey(path) ? String.valueOf(values.get(path)) : def;
    }

    public void set(String path, Object value) {
        values.put(path, value);
    }
}

// Bukkit API stand-in: a record here.
package org.bukkit;

import org.bukkit.generator.WorldInfo;

public record World(String getName, Environment getEnvironment) implements WorldInfo {
    public enum Environment {
        NORMAL, NETHER, THE_END
    }
}

// Bukkit API stand-in.
package org.bukkit.generator;

import org.bukkit.World;

/**
 * Unlike Bukkit's WorldInfo, this stub has no UID, seed or height getters.
 */
public interface WorldInfo {
    String getName();

    World.Environment getEnvironment();
}

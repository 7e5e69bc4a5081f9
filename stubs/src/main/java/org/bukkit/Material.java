// Bukkit API stand-in: only the constants the plug-in names.
package org.bukkit;

public enum Material {
    ARROW, BARRIER, COMMAND_BLOCK, FEATHER, GRASS_BLOCK, GRAY_STAINED_GLASS_PANE, IRON_SWORD, LIME_BANNER, MAP, WHITE_BANNER
}

/*
 * Holds the event restrictions in memory and maps them to and from a Bukkit configuration. load
 * reads each key, with every flag defaulting to off and the locked mode to ADVENTURE, and save
 * writes the same keys back. Worlds are kept by name, so a listed world counts as affected once a
 * world with that name is loaded. Callers flip state through the setters, toggleWorld and
 * cycleLockedGameMode, then persist it with save.
 */
package com.obnevio.eventstaff;

import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;

final class EventSettings {
    /**
     * Insertion-ordered, so save writes names in the order they were loaded or added; duplicate
     * names in the config collapse to one entry.
     */
    private final Set<String> affectedWorlds = new LinkedHashSet<>();
    private boolean pvpDisabled;
    private boolean blocksDisabled;
    private boolean movementDisabled;
    private boolean gamemodeLockEnabled;
    private GameMode lockedGameMode = GameMode.ADVENTURE;

    void load(FileConfiguration config) {
        // Clearing first makes a reload replace the set rather than merge with names from the
        // previous load.
        affectedWorlds.clear();
        config.getStringList("affected-worlds").forEach(affectedWorlds::add);
        pvpDisabled = config.getBoolean("pvp-disabled", false);
        blocksDisabled = config.getBoolean("blocks-disabled", false);
        movementDisabled = config.getBoolean("movement-disabled", false);
        gamemodeLockEnabled = config.getBoolean("gamemode-lock-enabled", false);
        lockedGameMode = parseGameMode(config.getString("locked-gamemode", "ADVENTURE"));
    }

    void save(FileConfiguration config) {
        config.set("affected-worlds", affectedWorlds.stream().toList());
        config.set("pvp-disabled", pvpDisabled);
        config.set("blocks-disabled", blocksDisabled);
        config.set("movement-disabled", movementDisabled);
        config.set("gamemode-lock-enabled", gamemodeLockEnabled);
        config.set("locked-gamemode", lockedGameMode.name());
    }

    boolean isWorldAffected(World world) {
        // A null world counts as not affected.
        return world != null && affectedWorlds.contains(world.getName());
    }

    /**
     * Returns the new membership: true when the name was just added, false when it was removed.
     */
    boolean toggleWorld(World world) {
        if (affectedWorlds.contains(world.getName())) {
            affectedWorlds.remove(world.getName());
            return false;
        }

        affectedWorlds.add(world.getName());
        return true;
    }

    Set<String> affectedWorlds() {
        // Hands out an unmodifiable copy, so callers cannot change the stored set through it.
        return Set.copyOf(affectedWorlds);
    }

    boolean isPvpDisabled() {
        return pvpDisabled;
    }

    void setPvpDisabled(boolean pvpDisabled) {
        this.pvpDisabled = pvpDisabled;
    }

    boolean isBlocksDisabled() {
        return blocksDisabled;
    }

    void setBlocksDisabled(boolean blocksDisabled) {
        this.blocksDisabled = blocksDisabled;
    }

    boolean isMovementDisabled() {
        return movementDisabled;
    }

    void setMovementDisabled(boolean movementDisabled) {
        this.movementDisabled = movementDisabled;
    }

    boolean isGamemodeLockEnabled() {
        return gamemodeLockEnabled;
    }

    void setGamemodeLockEnabled(boolean gamemodeLockEnabled) {
        this.gamemodeLockEnabled = gamemodeLockEnabled;
    }

    GameMode getLockedGameMode() {
        return lockedGameMode;
    }

    /**
     * Steps through all four modes in a fixed loop: SURVIVAL, ADVENTURE, SPECTATOR, CREATIVE, then
     * back to SURVIVAL.
     */
    void cycleLockedGameMode() {
        lockedGameMode = switch (lockedGameMode) {
            case SURVIVAL -> GameMode.ADVENTURE;
            case ADVENTURE -> GameMode.SPECTATOR;
            case SPECTATOR -> GameMode.CREATIVE;
            case CREATIVE -> GameMode.SURVIVAL;
        };
    }

    /**
     * Matching ignores case, so "creative" gives CREATIVE; an unknown name falls back to ADVENTURE
     * instead of failing the load.
     */
    private GameMode parseGameMode(String value) {
        try {
            return GameMode.valueOf(value.toUpperCase());
        } catch (IllegalArgumentException exception) {
            return GameMode.ADVENTURE;
        }
    }
}

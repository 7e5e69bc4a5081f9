/*
 * Cancels player-on-player damage, block breaking and placing, and moves that change position, and
 * forces a locked game mode, for the players that isRestricted selects. Each handler tests its own
 * flag in the shared settings first, and only then whether the player counts as restricted, so a
 * disabled flag never reaches the permission check.
 */
package com.obnevio.eventstaff;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Restricts players in affected worlds who lack the bypass permission, reading the settings at each event.
 */
final class EventRestrictionListener implements Listener {
    private final EventSettings settings;

    EventRestrictionListener(EventSettings settings) {
        this.settings = settings;
    }

    @EventHandler
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        // Both sides must be players and only the damager is checked, so a restricted victim hit
        // by a player with the bypass permission is not protected.
        if (settings.isPvpDisabled() && event.getEntity() instanceof Player
                && event.getDamager() instanceof Player damager && isRestricted(damager)) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        if (settings.isBlocksDisabled() && isRestricted(event.getPlayer())) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        if (settings.isBlocksDisabled() && isRestricted(event.getPlayer())) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        // The game-mode lock below is applied only through move events, so it takes effect when a
        // restricted player next moves.
        if (!isRestricted(player)) {
            return;
        }

        // Turning the head alone keeps x, y and z, and is allowed.
        Location from = event.getFrom();
        Location to = event.getTo();
        if (settings.isMovementDisabled()
                && (from.getX() != to.getX() || from.getY() != to.getY() || from.getZ() != to.getZ())) {
            event.setCancelled(true);
        }

        // This still runs when the move above was cancelled, so a blocked move also resets the
        // game mode.
        if (settings.isGamemodeLockEnabled() && player.getGameMode() != settings.getLockedGameMode()) {
            player.setGameMode(settings.getLockedGameMode());
        }
    }

    private boolean isRestricted(Player player) {
        return settings.isWorldAffected(player.getWorld()) && !player.hasPermission(EventStaffPlugin.BYPASS_PERMISSION);
    }
}

/*
 * Handles the eventstaff command: a player with the admin permission gets the staff menu from
 * StaffControlGui, and any other sender only gets a coloured error message.
 */
package com.obnevio.eventstaff;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

final class EventStaffCommand implements CommandExecutor, TabCompleter {
    private final StaffControlGui staffControlGui;

    EventStaffCommand(StaffControlGui staffControlGui) {
        this.staffControlGui = staffControlGui;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The pattern variable binds the sender as a Player for both the permission check and
        // opening the menu.
        if (!(sender instanceof Player player)) {
            sender.sendMessage(EventStaffPlugin.color("&cOnly players can open the event staff menu."));
            // Each branch returns true, which keeps Bukkit from sending the command's usage text
            // after the error.
            return true;
        }

        if (!player.hasPermission(EventStaffPlugin.ADMIN_PERMISSION)) {
            player.sendMessage(EventStaffPlugin.color("&cYou do not have permission to use this command."));
            return true;
        }

        staffControlGui.open(player);
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // The command takes no arguments. Unlike null, an empty list offers no player names.
        return List.of();
    }
}

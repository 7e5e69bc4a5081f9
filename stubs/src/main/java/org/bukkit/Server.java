// Stand-in for a Bukkit server: it loads one plug-in and plays console lines as players' actions.
package org.bukkit;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * A class with its own console loop, unlike Bukkit's Server, which is an interface the server
 * software implements.
 */
public final class Server {
    final List<World> worlds = new ArrayList<>();
    final PluginManager pluginManager = new PluginManager();
    final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, Player> players = new HashMap<>();
    private JavaPlugin plugin;

    public Server() {
        // Each new Server replaces the one Bukkit's static methods use, whereas Bukkit.setServer
        // refuses a second server.
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        File jar = new File(args[0]).getAbsoluteFile();
        Server server = new Server();
        server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()), jar.getParentFile());
        Scanner in = new Scanner(System.in);
        for (boolean running = true; running; ) {
            try {
                running = server.run(in.hasNextLine() ? in.nextLine() : "stop");
            } catch (RuntimeException exception) {
                System.out.println("Error: " + exception);
            }
        }
    }

    public JavaPlugin load(ClassLoader loader, File pluginsFolder) throws Exception {
        return plugin = JavaPlugin.load(loader, pluginsFolder);
    }

    public Player player(String name) {
        return players.get(name);
    }

    /** Plays one console line, then runs one tick; returns false once the line stopped the server. */
    public boolean run(String line) {
        String[] words = line.trim().split("\\s+");
        Player player = words.length > 1 ? players.get(words[1]) : null;
        switch (words[0]) {
            case "world" -> worlds.add(new World(words[1], World.Environment.valueOf(words.length > 2 ? words[2] : "NORMAL")));
            case "join" -> players.put(words[1], new Player(words[1], new Location(world(words[2]), 0, 64, 0),
                    Set.copyOf(Arrays.asList(words).subList(3, words.length))));
            case "cmd", "tab" -> {
                CommandSender sender = player != null ? player : message -> System.out.println("[console] " + message);
                PluginCommand command = plugin.getCommand(words[2]);
                String[] args = Arrays.copyOfRange(words, 3, words.length);
                if (command == null) {
                    System.out.println("Unknown command");
                } else if (words[0].equals("cmd")) {
                    command.getExecutor().onCommand(sender, command, words[2], args);
                } else {
                    System.out.println(command.getTabCompleter().onTabComplete(sender, command, words[2], args));
                }
            }
            case "show" -> {
                var menu = player.getOpenInventory().getTopInventory();
                System.out.println(player.getOpenInventory().getTitle());
                for (int slot = 0; slot < menu.getSize(); slot++) {
                    var item = menu.getItem(slot);
                    if (item != null) {
                        var meta = item.getItemMeta();
                        System.out.println(slot + " " + item.getType() + " " + meta.getDisplayName() + " " + meta.getLore());
                    }
                }
            }
            case "click" -> report(words, new InventoryClickEvent(player.getOpenInventory(), Integer.parseInt(words[2]), line.endsWith(" right")));
            case "close" -> player.closeInventory();
            case "move" -> {
                Location to = new Location(words.length > 5 ? world(words[5]) : player.getWorld(),
                        Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
                if (!report(words, new PlayerMoveEvent(player, player.getLocation(), to))) {
                    player.teleport(to);
                }
                System.out.println(player.getLocation() + " " + player.getGameMode());
            }
            case "break" -> report(words, new BlockBreakEvent(player));
            case "place" -> report(words, new BlockPlaceEvent(player));
            case "attack" -> report(words, new EntityDamageByEntityEvent(player, players.get(words[2])));
            case "stop" -> {
                plugin.onDisable();
                return false;
            }
            default -> System.out.println("Unknown line");
        }
        scheduler.tick();
        return true;
    }

    private World world(String name) {
        return worlds.stream().filter(world -> world.getName().equals(name)).findFirst().orElseThrow();
    }

    /** Returns whether the event was cancelled, and prints it. */
    private boolean report(String[] words, Event event) {
        pluginManager.callEvent(event);
        System.out.println(words[0] + (event.isCancelled() ? " cancelled" : " went through"));
        return event.isCancelled();
    }
}

/*
 * Drives the plug-in through org.bukkit.Server by replaying console lines as player actions, then
 * checks the saved config.yml, the menu items, the messages sent and the cancelled flags of fired
 * events. enable gives every test the same two worlds, an admin in lobby holding the admin
 * permission and a guest in arena, and opens the admin's menu before a test's own lines run.
 */
package com.obnevio.eventstaff;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EventStaffPluginTest {
    @TempDir
    Path plugins;
    /**
     * JUnit builds a new instance for each test, so each test gets a fresh server, which its
     * constructor makes the one Bukkit's static calls use.
     */
    private final Server server = new Server();

    private PluginCommand enable(String config, String... lines) throws Exception {
        // With null the file stays absent, so whatever the plug-in writes on enable can be
        // checked.
        if (config != null) {
            Files.createDirectories(config().getParent());
            Files.writeString(config(), config);
        }
        PluginCommand command = server.load(getClass().getClassLoader(), plugins.toFile()).getCommand("eventstaff");
        List.of("world lobby", "world arena", "join admin lobby eventstaff.admin", "join guest arena", "cmd admin eventstaff")
                .forEach(server::run);
        List.of(lines).forEach(server::run);
        return command;
    }

    private Path config() {
        return plugins.resolve("EventStaffTools/config.yml");
    }

    private void assertSaved(String start) throws Exception {
        assertTrue(Files.readString(config()).startsWith(start));
    }

    private String item(int slot) {
        var meta = server.player("admin").getOpenInventory().getTopInventory().getItem(slot).getItemMeta();
        // Display name and lore are joined so one contains or startsWith check covers both.
        return meta.getDisplayName() + meta.getLore();
    }

    @Test
    void enablingWritesDefaultConfigAndCommandOpensMenuOnlyForAdmins() throws Exception {
        PluginCommand command = enable(null, "cmd guest eventstaff");
        assertSaved(Files.readString(Path.of("src/main/resources/config.yml")));
        assertEquals("§0Event Staff Tools", server.player("admin").getOpenInventory().getTitle());
        assertNull(server.player("guest").getOpenInventory());
        assertEquals(List.of("§cYou do not have permission to use this command."), server.player("guest").messages);

        List<String> console = new ArrayList<>();
        // A lambda serves as the non-player sender because CommandSender has one method; it
        // collects what is sent.
        command.getExecutor().onCommand(console::add, command, "eventstaff", new String[0]);
        assertEquals(List.of("§cOnly players can open the event staff menu."), console);
        assertEquals(List.of(), command.getTabCompleter().onTabComplete(server.player("admin"), command, "eventstaff", new String[0]));
    }

    @Test
    void menuClicksChangeSaveAndShowEachSetting() throws Exception {
        // The right click on 16 changes the locked mode from ADVENTURE, the mode used when none is
        // configured, to SPECTATOR; slot 18 holds arena, which the click selects.
        enable(null, "click admin 10", "click admin 12", "click admin 14", "click admin 16",
                "click admin 16 right", "click admin 18");
        assertSaved("affected-worlds: [arena]\npvp-disabled: true\nblocks-disabled: true\nmovement-disabled: true\n"
                + "gamemode-lock-enabled: true\nlocked-gamemode: SPECTATOR");
        for (int slot : new int[] {10, 12, 14, 16}) {
            assertTrue(item(slot).contains("Status: §cActive"));
        }
        assertTrue(item(16).contains("Mode: §fSPECTATOR"));
        assertTrue(item(18).startsWith("§aarena"));
        // A second click on the same world button removes it again, and its name colour changes
        // from §a to §f.
        server.run("click admin 18");
        assertSaved("affected-worlds: []");
        assertTrue(item(18).startsWith("§farena"));
    }

    @Test
    void worldButtonsPageThroughMoreThan27Worlds() throws Exception {
        enable(null);
        // The two enable worlds plus w10 to w38 make 31, so with 27 buttons a page the second page
        // starts at the 28th world, w35 in slot 18, and slot 20 holds the 30th, w37.
        for (int index = 10; index < 39; index++) {
            server.run("world w" + index);
        }
        List.of("cmd admin eventstaff", "click admin 53", "click admin 53").forEach(server::run);
        assertTrue(item(49).startsWith("§6Worlds: Page 2 of 2"));
        assertTrue(item(18).startsWith("§fw35"));
        server.run("click admin 20");
        assertSaved("affected-worlds: [w37]");
    }

    @Test
    void clickWithoutPermissionIsCancelledAndClosingOrDisablingSaves() throws Exception {
        enable(null);
        // The guest gets the admin's menu inventory, so the click reaches the plug-in's handler
        // from a player without the admin permission.
        server.player("guest").openInventory(server.player("admin").getOpenInventory().getTopInventory());
        server.run("click guest 10");
        assertNull(server.player("guest").getOpenInventory());
        assertTrue(item(10).contains("Status: §aInactive"));

        // Deleting the file first shows that closing the menu, and later stopping the server, each
        // write it anew.
        Files.delete(config());
        server.run("close admin");
        assertTrue(Files.exists(config()));
        Files.delete(config());
        server.run("stop");
        assertTrue(Files.exists(config()));
    }

    @Test
    void lockedGameModeLoadsIgnoringCaseOrFallsBackAndWorldsKeepTheirOrder() throws Exception {
        // Each enable loads a new plug-in over the same folder, and stop runs onDisable, which
        // writes the file checked next.
        enable("affected-worlds: [zeta, alpha]\nlocked-gamemode: creative\n", "stop");
        assertSaved("affected-worlds: [zeta, alpha]\nlocked-gamemode: CREATIVE");
        // hardcore names no GameMode constant, so the locked mode falls back to ADVENTURE.
        enable("locked-gamemode: hardcore\n", "stop");
        assertSaved("locked-gamemode: ADVENTURE");
    }

    private boolean cancelled(Event event) {
        Bukkit.getPluginManager().callEvent(event);
        return event.isCancelled();
    }

    @Test
    void restrictionsStopOnlyPlayersWithoutBypassInAffectedWorlds() throws Exception {
        enable("affected-worlds: [arena]\npvp-disabled: true\nblocks-disabled: true\nmovement-disabled: true\n"
                + "gamemode-lock-enabled: true\n", "join staff arena eventstaff.bypass", "move guest 0 64 0", "move guest 1 64 0");
        Player guest = server.player("guest");
        assertEquals("arena 0.0 64.0 0.0 ADVENTURE", guest.getLocation() + " " + guest.getGameMode());
        assertTrue(cancelled(new EntityDamageByEntityEvent(guest, server.player("staff"))));
        assertTrue(cancelled(new BlockBreakEvent(guest)) && cancelled(new BlockPlaceEvent(guest)));

        // staff bypasses by permission inside arena, and admin stands in lobby, which the config
        // leaves unaffected, so neither is held back or taken out of SURVIVAL.
        for (Player free : List.of(server.player("staff"), server.player("admin"))) {
            server.run("move " + free.getName() + " 1 64 0");
            assertEquals("1.0 SURVIVAL", free.getLocation().getX() + " " + free.getGameMode());
            // Here the free player is the damager, so the guest as victim gets no protection.
            assertFalse(cancelled(new EntityDamageByEntityEvent(free, guest)));
            assertFalse(cancelled(new BlockBreakEvent(free)) || cancelled(new BlockPlaceEvent(free)));
        }
    }
}

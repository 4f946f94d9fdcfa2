/*
 * Covers behaviour shared across the plugin: every command turning away the console, config.yml
 * being created once and honoured after a restart, and the /stats sidebar with its colours,
 * refresh and removal. The stats tests set server and player fields directly and advance the stub
 * scheduler with wait so the refresh runs.
 */
package com.melbevia.waypointslite;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class WaypointsLiteTest extends ServerTest {

    @Test
    void everyCommandIsJoinedAndRefusesNonPlayers() {
        for (String command : List.of("/to bob", "/tpaccept", "/yes", "/tpdeny", "/no", "/stats", "/waypoint", "/wp list")) {
            // Each listed label must give the console the same refusal, aliases included.
            assertEquals(List.of("[console] Only players can use this command."), run("console " + command), command);
        }
    }

    @Test
    void configIsWrittenOnceAndRead() throws Exception {
        File config = new File(dataFolder, "config.yml");
        String edited = Files.readString(config.toPath()).replace("timeout-seconds: 30", "timeout-seconds: 5");
        Files.writeString(config.toPath(), edited);
        plugin.onDisable();

        server = new Server();
        server.enablePlugin(dataFolder);
        // A restart leaves the edited file untouched, so the default config is only written when
        // none exists.
        assertEquals(edited, Files.readString(config.toPath()));
        run("join alice", "join bob", "alice /to bob");
        // The lowered timeout of 5 seconds is what makes this request expire.
        assertEquals(List.of("[bob] A teleport request from alice expired.", "[alice] Your teleport request to bob expired."),
                run("wait 5"));
    }

    @Test
    void statsShowsRefreshesAndHides() {
        Bukkit.getServer().maxPlayers = 50;
        Bukkit.getPlayerExact("alice").ping = 37;
        assertEquals(List.of("[alice] Stats shown. Run /stats again to hide."), run("alice /stats"));
        List<String> board = run("alice board");
        assertEquals("[alice] Server Stats", board.get(0));
        // Row 3 is the TPS line, row 5 RAM, rows 6 and 7 the player count and ping.
        assertEquals("[alice] 20.0 / 20.0 / 20.0", board.get(3));
        assertTrue(board.get(5).matches("\\[alice] RAM: \\d+/\\d+MB"), board.get(5));
        assertEquals(List.of("[alice] Players: 2/50", "[alice] Ping: 37ms"), board.subList(6, 8));

        // Each wait 1 lets the refresh rebuild the board.
        run("tps 19 16 12", "wait 1");
        Player alice = Bukkit.getPlayerExact("alice");
        assertEquals("§a19.0 / §e16.0 / §c12.0§2§r", alice.getScoreboard().sidebar().get(3));
        run("tps 20.3 18 17.9", "wait 1");
        // 20.3 is shown capped at 20.0; with 18 green and 17.9 yellow, and 15 yellow but 14.9 red,
        // green starts at 18, yellow at 15 and red is below that.
        assertEquals("§a20.0 / §a18.0 / §e17.9§2§r", alice.getScoreboard().sidebar().get(3));
        run("tps 15 14.9 0", "wait 1");
        assertEquals("§e15.0 / §c14.9 / §c0.0§2§r", alice.getScoreboard().sidebar().get(3));

        assertEquals(List.of("[alice] Stats hidden."), run("alice /stats"));
        // Hiding gives the player the main scoreboard back.
        assertSame(Bukkit.getScoreboardManager().getMainScoreboard(), alice.getScoreboard());
    }

    @Test
    void disableStopsTheStatsRefresh() {
        run("alice /stats");
        plugin.onDisable();
        run("tps 10 10 10", "wait 2");
        // The board still shows 20.0 because no refresh runs after disable.
        assertEquals("[alice] 20.0 / 20.0 / 20.0", run("alice board").get(3));
    }

    @Test
    void quitDropsTheStatsBoard() {
        run("alice /stats", "alice quit", "join alice");
        // Quitting forgets the board, so /stats after rejoining shows it again instead of hiding
        // it.
        assertEquals(List.of("[alice] Stats shown. Run /stats again to hide."), run("alice /stats"));
    }
}

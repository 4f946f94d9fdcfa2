package com.melbevia.waypointslite.managers;

import com.melbevia.waypointslite.WaypointsLite;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.scoreboard.Criteria;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/**
 * Builds and updates a per-player sidebar scoreboard showing live server stats.
 * Uses unique score entries (§0§r, §1§r, ...) with team prefixes
 * so each line can be updated independently.
 * The board refreshes every second for players who have toggled it on.
 */
public class StatsManager {

    // Fixed entry strings used as score map keys — never shown directly to players
    private static final String[] ROW_ENTRIES = {
        "§0§r", "§1§r", "§2§r", "§3§r",
        "§4§r", "§5§r", "§6§r", "§7§r"
    };

    // Total rows we manage (matches ROW_ENTRIES length)
    private static final int TOTAL_ROWS = ROW_ENTRIES.length;

    private final WaypointsLite plugin;

    // Players currently viewing the stats board
    private final Set<UUID> viewers = new HashSet<>();

    // Active scoreboard per player (so we can update the right one)
    private final Map<UUID, Scoreboard> boards = new HashMap<>();

    private BukkitTask updateTask;

    public StatsManager(WaypointsLite plugin) {
        this.plugin = plugin;
        // First refresh is one second after construction, then every 20 ticks. The timer runs on
        // the main thread, like the event handlers, so the maps need no locking.
        updateTask = Bukkit.getScheduler().runTaskTimer(plugin, this::tickAll, 20L, 20L);
    }

    /** Toggles the stats board for a player. */
    public void toggle(Player player) {
        UUID id = player.getUniqueId();
        if (viewers.contains(id)) {
            viewers.remove(id);
            boards.remove(id);
            // Hiding returns the player to the server's main scoreboard, not an empty one.
            player.setScoreboard(Bukkit.getScoreboardManager().getMainScoreboard());
            player.sendMessage("§7Stats hidden.");
        } else {
            viewers.add(id);
            // The board is filled before it is shown, so the first view already has values.
            Scoreboard board = buildBoard(player);
            boards.put(id, board);
            player.setScoreboard(board);
            player.sendMessage("§7Stats shown. Run §e/stats §7again to hide.");
        }
    }

    public void removeViewer(UUID playerId) {
        viewers.remove(playerId);
        boards.remove(playerId);
    }

    private void tickAll() {
        // Iterates a copy because offline players are removed from viewers inside the loop.
        for (UUID id : new HashSet<>(viewers)) {
            Player player = Bukkit.getPlayer(id);
            if (player == null) {
                viewers.remove(id);
                boards.remove(id);
                continue;
            }
            Scoreboard board = boards.get(id);
            if (board != null) {
                refreshBoard(board, player);
            }
        }
    }

    private Scoreboard buildBoard(Player player) {
        Scoreboard board = Bukkit.getScoreboardManager().getNewScoreboard();
        Objective obj = board.registerNewObjective("stats", Criteria.DUMMY, "§6§lServer Stats");
        obj.setDisplaySlot(DisplaySlot.SIDEBAR);

        // Register one team per row (team prefix holds the visible text)
        for (int i = 0; i < TOTAL_ROWS; i++) {
            // Team names row0 to row7 must match the names looked up in refreshBoard.
            Team team = board.registerNewTeam("row" + i);
            team.addEntry(ROW_ENTRIES[i]);
            // Higher scores sit higher on the sidebar, so row 0 gets 8 and row 7 gets 1, keeping
            // rows in array order.
            obj.getScore(ROW_ENTRIES[i]).setScore(TOTAL_ROWS - i);
        }

        refreshBoard(board, player);
        return board;
    }

    private void refreshBoard(Scoreboard board, Player player) {
        double[] tps = Bukkit.getServer().getTPS();
        Runtime rt = Runtime.getRuntime();
        // Shifting by 20 turns bytes into whole mebibytes, rounded down; for example, 536870912
        // bytes gives 512.
        long usedMb = (rt.totalMemory() - rt.freeMemory()) >> 20;
        long maxMb = rt.maxMemory() >> 20;
        int online = Bukkit.getOnlinePlayers().size();
        int max = Bukkit.getMaxPlayers();
        int ping = player.getPing();

        // Each string's index is its row. Adding a row also needs another entry in ROW_ENTRIES, or
        // it is ignored below.
        String[] rows = {
            "§8\u2015\u2015\u2015\u2015\u2015\u2015\u2015\u2015\u2015\u2015\u2015\u2015\u2015\u2015",
            "§eTPS §71m/5m/15m§e:",
            colorTps(tps[0]) + " / " + colorTps(tps[1]) + " / " + colorTps(tps[2]),
            "§8\u2015\u2015\u2015\u2015\u2015\u2015\u2015\u2015\u2015\u2015\u2015\u2015\u2015\u2015",
            "§eRAM: §f" + usedMb + "§7/" + maxMb + "MB",
            "§ePlayers: §f" + online + "§7/" + max,
            "§ePing: §f" + ping + "ms",
            "§8\u2015\u2015\u2015\u2015\u2015\u2015\u2015\u2015\u2015\u2015\u2015\u2015\u2015\u2015"
        };

        for (int i = 0; i < Math.min(rows.length, TOTAL_ROWS); i++) {
            Team team = board.getTeam("row" + i);
            if (team != null) {
                team.setPrefix(rows[i]);
            }
        }
    }

    private String colorTps(double raw) {
        // Values above 20 are capped, so 20.3 shows as 20.0.
        double tps = Math.min(raw, 20.0);
        String formatted = String.format("%.1f", tps);
        // 18 and above is green, from 15 up to 18 is yellow, and below 15 is red. The default
        // locale may print a comma as the decimal mark.
        if (tps >= 18.0) return "§a" + formatted;
        if (tps >= 15.0) return "§e" + formatted;
        return "§c" + formatted;
    }

    /**
     * Only stops the refresh timer. Boards already set on players stay as they are.
     */
    public void shutdown() {
        if (updateTask != null) {
            updateTask.cancel();
        }
    }
}

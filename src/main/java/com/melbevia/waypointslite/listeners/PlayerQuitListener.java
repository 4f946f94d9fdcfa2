/*
 * Reacts to a player disconnecting by dropping every teleport request sent to or by them and
 * cancelling its expiry task, then forgetting their stats sidebar so the per-second refresh stops
 * tracking them.
 */
package com.melbevia.waypointslite.listeners;

import com.melbevia.waypointslite.managers.RequestManager;
import com.melbevia.waypointslite.managers.StatsManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Cleans up resources when a player disconnects:
 * pending teleport requests involving them and their stats scoreboard.
 */
public class PlayerQuitListener implements Listener {

    private final RequestManager requestManager;
    private final StatsManager statsManager;

    public PlayerQuitListener(RequestManager requestManager, StatsManager statsManager) {
        this.requestManager = requestManager;
        this.statsManager = statsManager;
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        // Because the expiry tasks are cancelled here, the other player later gets no expiry
        // message for these requests.
        requestManager.cleanupPlayer(event.getPlayer().getUniqueId());
        statsManager.removeViewer(event.getPlayer().getUniqueId());
    }
}

package com.melbevia.waypointslite.managers;

import com.melbevia.waypointslite.WaypointsLite;
import com.melbevia.waypointslite.gui.TPRequestGUI;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

/**
 * Manages teleport requests sent to players.
 * Each target player has their own deque of pending requests so several
 * requests sent in quick succession do not overwrite each other.
 * Requests time out based on teleport.timeout-seconds in config.yml.
 */
public class RequestManager {

    private final WaypointsLite plugin;

    // target UUID -> ordered deque of pending requests (newest first)
    private final Map<UUID, Deque<TeleportRequest>> pendingRequests = new HashMap<>();

    private final int timeoutTicks;

    public RequestManager(WaypointsLite plugin) {
        this.plugin = plugin;
        // The config value is in seconds, but the scheduler counts ticks at 20 per second, so the
        // default 30 becomes 600 ticks. It is read once here.
        this.timeoutTicks = plugin.getConfig().getInt("teleport.timeout-seconds", 30) * 20;
    }

    public void sendRequest(Player requester, Player target) {
        UUID targetId = target.getUniqueId();
        UUID requesterId = requester.getUniqueId();

        // Each requester keeps at most one entry per target. An older one from the same requester
        // is removed and its timer cancelled before the new one is queued.
        Deque<TeleportRequest> queue = pendingRequests.computeIfAbsent(targetId, k -> new ArrayDeque<>());

        // If this requester already has an unanswered request, cancel it and replace it
        queue.removeIf(r -> {
            if (r.requesterId.equals(requesterId)) {
                r.task.cancel();
                return true;
            }
            return false;
        });

        // Expire only this specific request after the timeout
        BukkitTask task = Bukkit.getScheduler().runTaskLater(plugin,
                () -> expireRequest(requesterId, targetId), timeoutTicks);

        // The newest request goes in front, so accept and deny always act on the most recent one.
        queue.addFirst(new TeleportRequest(requesterId, task));

        requester.sendMessage("§aTeleport request sent to §e" + target.getName() + "§a. Expires in " + (timeoutTicks / 20) + "s.");
        target.sendMessage("§e" + requester.getName() + " §awants to teleport to you. §7(Accept/deny in the GUI, or type §e/yes §7/ §c/no§7.)");

        target.openInventory(TPRequestGUI.create(requester));
    }

    /**
     * Accepts the most recent pending request.
     */
    public boolean acceptRequest(Player target) {
        // Polling also cancels the request's expiry timer, so it cannot expire after being
        // answered.
        TeleportRequest req = pollRequest(target.getUniqueId());
        if (req == null) return false;

        Player requester = Bukkit.getPlayer(req.requesterId);
        if (requester == null) {
            target.sendMessage("§cThat player is no longer online.");
            // Returns true because a request was consumed, even though no teleport happened.
            return true;
        }

        requester.teleport(target.getLocation());
        target.sendMessage("§aAccepted! §e" + requester.getName() + " §ahas been teleported to you.");
        requester.sendMessage("§aYou have been teleported to §e" + target.getName() + "§a.");
        return true;
    }

    /**
     * Denies the most recent pending request.
     */
    public boolean denyRequest(Player target) {
        TeleportRequest req = pollRequest(target.getUniqueId());
        if (req == null) return false;

        target.sendMessage("§cTeleport request denied.");
        Player requester = Bukkit.getPlayer(req.requesterId);
        if (requester != null) {
            requester.sendMessage("§c" + target.getName() + " denied your teleport request.");
        }
        return true;
    }

    public boolean hasPendingRequest(Player player) {
        // A missing key and an empty deque both count as no pending request.
        Deque<TeleportRequest> queue = pendingRequests.get(player.getUniqueId());
        return queue != null && !queue.isEmpty();
    }

    /** Whether the newest pending request for the player comes from the given requester. */
    public boolean hasPendingRequest(Player player, UUID requesterId) {
        Deque<TeleportRequest> queue = pendingRequests.get(player.getUniqueId());
        return queue != null && !queue.isEmpty() && queue.peekFirst().requesterId.equals(requesterId);
    }

    public void cleanupPlayer(UUID playerId) {
        // The player's own incoming requests are dropped with their timers cancelled, so none can
        // expire and message anyone.
        Deque<TeleportRequest> ownQueue = pendingRequests.remove(playerId);
        if (ownQueue != null) {
            ownQueue.forEach(r -> r.task.cancel());
        }

        // Remove any requests where this player was the requester
        pendingRequests.values().forEach(q -> q.removeIf(r -> {
            if (r.requesterId.equals(playerId)) {
                r.task.cancel();
                return true;
            }
            return false;
        }));

        // Deques emptied by the sweep above are removed, so the map only holds targets with
        // something pending.
        pendingRequests.entrySet().removeIf(e -> e.getValue().isEmpty());
    }

    /** Removes and returns the front (newest) request for the given target. */
    private TeleportRequest pollRequest(UUID targetId) {
        Deque<TeleportRequest> queue = pendingRequests.get(targetId);
        if (queue == null || queue.isEmpty()) return null;

        TeleportRequest req = queue.pollFirst();
        // The timer must be cancelled here, or the answered request would still expire and message
        // both players.
        req.task.cancel();

        // Same rule as in cleanup: an empty deque never stays in the map.
        if (queue.isEmpty()) pendingRequests.remove(targetId);
        return req;
    }

    private void expireRequest(UUID requesterId, UUID targetId) {
        Deque<TeleportRequest> queue = pendingRequests.get(targetId);
        if (queue == null) return;

        // Removal matches by requester, not by task. This is enough because sendRequest keeps one
        // entry per requester per target.
        queue.removeIf(r -> r.requesterId.equals(requesterId));
        if (queue.isEmpty()) pendingRequests.remove(targetId);

        Player target = Bukkit.getPlayer(targetId);
        Player requester = Bukkit.getPlayer(requesterId);
        String targetName = target != null ? target.getName() : "the player";

        if (target != null) {
            String requesterName = requester != null ? requester.getName() : "someone";
            target.sendMessage("§7A teleport request from §e" + requesterName + " §7expired.");
        }

        if (requester != null) {
            requester.sendMessage("§7Your teleport request to §e" + targetName + " §7expired.");
        }
    }

    /**
     * One pending request: who asked, and the expiry timer that must be cancelled whenever the
     * request leaves its deque.
     */
    static class TeleportRequest {
        final UUID requesterId;
        final BukkitTask task;

        TeleportRequest(UUID requesterId, BukkitTask task) {
            this.requesterId = requesterId;
            this.task = task;
        }
    }
}

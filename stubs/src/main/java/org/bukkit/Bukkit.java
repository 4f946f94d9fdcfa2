// Stand-in for the Paper server API: static access to the one running server.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {

    static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    public static BukkitScheduler getScheduler() {
        return server.scheduler;
    }

    public static ScoreboardManager getScoreboardManager() {
        return server.scoreboardManager;
    }

    public static Player getPlayer(UUID id) {
        return server.players.get(id);
    }

    public static Player getPlayerExact(String name) {
        return server.players.values().stream()
                .filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    /**
     * Returns the live map view, which allows removal, unlike Bukkit, whose collection is
     * unmodifiable.
     */
    public static Collection<Player> getOnlinePlayers() {
        return server.players.values();
    }

    public static int getMaxPlayers() {
        return server.maxPlayers;
    }

    public static Inventory createInventory(InventoryHolder holder, int size, Component title) {
        return new Inventory(holder, size, title);
    }
}

// Stand-in for the Paper server API: an online player.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.inventory.Inventory;
import org.bukkit.scoreboard.Scoreboard;

public class Player extends HumanEntity {

    // Measured by a real server; a plain value here.
    public int ping;
    private final UUID uniqueId;
    private Location location = new Location("world", 0, 64, 0);
    private Scoreboard scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
    private Inventory openInventory;

    public Player(String name) {
        super(name);
        // An offline-mode server derives the UUID from the name, so it is the same after a restart.
        uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public Location getLocation() {
        return location;
    }

    public void teleport(Location location) {
        this.location = location;
        Bukkit.getServer().print(getName(), "* at " + location);
    }

    public int getPing() {
        return ping;
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    public Inventory getOpenInventory() {
        return openInventory;
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        Bukkit.getServer().print(getName(), "* opens " + inventory);
    }

    public void closeInventory() {
        openInventory = null;
    }
}

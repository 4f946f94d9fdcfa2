/*
 * Stores, reads and deletes per-player waypoints in one YAML tree kept in memory, keyed by the
 * player's UUID and the lowercased name, and writes the whole file back after each set or delete.
 * setWaypoint and deleteWaypoint both decide through hasWaypoint, which in turn reads through
 * getWaypoint. The cap comes from the plugin config on every call, so an edited value applies as
 * soon as that config object holds it.
 */
package com.melbevia.waypointslite.managers;

import com.melbevia.waypointslite.WaypointsLite;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Keeps each player's named waypoints in waypoints.yml under their UUID, names lowercased.
 * The file is read once on construction and written after every change.
 */
public class WaypointManager {

    private final WaypointsLite plugin;
    private final File file;
    private final YamlConfiguration data;

    public WaypointManager(WaypointsLite plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "waypoints.yml");
        this.data = YamlConfiguration.loadConfiguration(file);
    }

    public boolean hasWaypoint(Player player, String name) {
        return getWaypoint(player, name) != null;
    }

    /** Saves the player's current location; false only when a new name would pass the limit. */
    public boolean setWaypoint(Player player, String name) {
        // An existing name skips the cap check: with a cap of 2 and a and b saved, setting b again
        // overwrites it while setting c is refused.
        if (!hasWaypoint(player, name) && getWaypointNames(player).size() >= getMaxPerPlayer()) {
            return false;
        }
        data.set(path(player, name), player.getLocation());
        save();
        return true;
    }

    public Location getWaypoint(Player player, String name) {
        // Gives null when the path holds no location, which is exactly what hasWaypoint tests for.
        return data.getLocation(path(player, name));
    }

    public boolean deleteWaypoint(Player player, String name) {
        if (!hasWaypoint(player, name)) return false;
        data.set(path(player, name), null);
        save();
        return true;
    }

    public Set<String> getWaypointNames(Player player) {
        ConfigurationSection section = data.getConfigurationSection(player.getUniqueId().toString());
        return section == null ? new HashSet<>() : section.getKeys(false);
    }

    public int getMaxPerPlayer() {
        return plugin.getConfig().getInt("waypoints.max-per-player", 10);
    }

    private String path(Player player, String name) {
        // Lowercasing here makes Home, HOME and home one waypoint; a dot in name would nest the
        // entry one level deeper in the tree.
        return player.getUniqueId() + "." + name.toLowerCase();
    }

    private void save() {
        try {
            data.save(file);
        } catch (IOException e) {
            // A failed write is only logged, so the change stays in memory for this run but is
            // gone after a restart.
            plugin.getLogger().severe("Could not save waypoints.yml: " + e.getMessage());
        }
    }
}

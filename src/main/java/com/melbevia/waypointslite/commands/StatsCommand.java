/*
 * Handles the stats command by passing the sending player to StatsManager.toggle, and what
 * toggling does is decided in that manager. Non-player senders get an error, and every path
 * returns true so the server never prints the usage text.
 */
package com.melbevia.waypointslite.commands;

import com.melbevia.waypointslite.managers.StatsManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class StatsCommand implements CommandExecutor {

    private final StatsManager statsManager;

    public StatsCommand(StatsManager statsManager) {
        this.statsManager = statsManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player player) {
            statsManager.toggle(player);
            return true;
        }
        sender.sendMessage("§cOnly players can use this command.");
        return true;
    }
}

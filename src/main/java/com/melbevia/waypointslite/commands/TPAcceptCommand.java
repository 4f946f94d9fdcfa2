/*
 * Handles the accept command for the sending player: it checks RequestManager.hasPendingRequest
 * first and replies itself when there is nothing to accept, so acceptRequest is only reached for a
 * player with a pending request. Non-player senders are refused, and every path returns true so
 * the server shows no usage message.
 */
package com.melbevia.waypointslite.commands;

import com.melbevia.waypointslite.managers.RequestManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TPAcceptCommand implements CommandExecutor {

    private final RequestManager requestManager;

    public TPAcceptCommand(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player player) {
            if (!requestManager.hasPendingRequest(player)) {
                player.sendMessage("§cYou have no pending teleport requests.");
                return true;
            }
            requestManager.acceptRequest(player);
            return true;
        }
        sender.sendMessage("§cOnly players can use this command.");
        return true;
    }
}

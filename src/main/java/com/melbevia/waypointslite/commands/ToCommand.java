/*
 * Checks that a player sent the command, that a name was given and that someone with that name is
 * online, then hands both players to the request manager. Each failed check replies with a
 * message, and every path returns true.
 */
package com.melbevia.waypointslite.commands;

import com.melbevia.waypointslite.managers.RequestManager;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /to by sending a teleport request from the sending player to the named online player.
 */
public class ToCommand implements CommandExecutor {

    private final RequestManager requestManager;

    public ToCommand(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player player) {
            if (args.length < 1) {
                player.sendMessage("§cUsage: /" + label + " <player>");
                return true;
            }
            // Only an exact full name matches, so a partial name such as "ali" finds nobody and
            // gets the not-online reply.
            Player target = Bukkit.getPlayerExact(args[0]);
            if (target == null) {
                player.sendMessage("§cPlayer §e" + args[0] + " §cis not online.");
                return true;
            }
            requestManager.sendRequest(player, target);
            return true;
        }
        sender.sendMessage("§cOnly players can use this command.");
        return true;
    }
}

/*
 * Implements the player waypoint command, dispatching on the first argument to save, teleport to,
 * delete or list waypoints held by WaypointManager, and suggests subcommands and saved names on
 * tab completion. Overwriting an existing name needs the same set command twice within a ten
 * second window. That confirmation state lives in this instance, keyed by player UUID, so it is
 * shared by every command name the object is registered under.
 */
package com.melbevia.waypointslite.commands;

import com.melbevia.waypointslite.managers.WaypointManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class WaypointCommand implements CommandExecutor, TabCompleter {

    /**
     * Only the canonical subcommands are offered when completing the first argument, but the
     * aliases tp, remove and del still work when typed.
     */
    private static final List<String> SUBS = List.of("set", "go", "list", "delete");
    /**
     * Subcommands whose second argument completes to an existing waypoint name.
     */
    private static final List<String> WAYPOINT_NAME_SUBS = List.of("go", "tp", "delete", "remove", "del");

    private final WaypointManager waypointManager;
    // Tracks pending overwrites: playerUUID -> Map.entry(waypointName, expiry time ms)
    private final Map<UUID, Map.Entry<String, Long>> pendingOverwrites = new HashMap<>();
    /**
     * Length of the overwrite confirmation window. The 10s in the prompt text is written out
     * separately and must be kept in step with this value.
     */
    private static final long OVERWRITE_WINDOW_MS = 10_000L;

    public WaypointCommand(WaypointManager waypointManager) {
        this.waypointManager = waypointManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("§cOnly players can use this command.");
            return true;
        }

        if (args.length < 1) {
            sendHelp(player, label);
            return true;
        }

        // Subcommands match case-insensitively, so SET behaves like set, and unknown words fall
        // through to the help text.
        switch (args[0].toLowerCase()) {
            case "set" -> {
                if (args.length < 2) {
                    player.sendMessage("§cUsage: /" + label + " set <name>");
                    return true;
                }
                String name = args[1];
                // Length is checked before the pattern, and the pattern's + also rejects an empty
                // name, so a valid name has 1 to 24 letters, digits, underscores or hyphens.
                if (name.length() > 24) {
                    player.sendMessage("§cName too long (max 24 chars).");
                    return true;
                }
                if (!name.matches("[a-zA-Z0-9_-]+")) {
                    player.sendMessage("§cName can only contain letters, numbers, _ and -.");
                    return true;
                }

                String lowerName = name.toLowerCase();

                // Overwrite confirmation system
                if (waypointManager.hasWaypoint(player, lowerName)) {
                    // A repeat counts as confirmation only if it names the same waypoint and
                    // arrives before the stored expiry. Example: a first attempt at 0 ms stores
                    // expiry 10000, so a repeat at 4000 ms confirms and saves, while one at 12000
                    // ms just opens a new window ending at 22000.
                    Map.Entry<String, Long> pending = pendingOverwrites.get(player.getUniqueId());
                    boolean confirmed = pending != null
                            && pending.getKey().equals(lowerName)
                            && System.currentTimeMillis() < pending.getValue();

                    if (!confirmed) {
                        // Putting replaces any earlier pending entry, so trying a different
                        // existing name cancels the previous confirmation.
                        pendingOverwrites.put(player.getUniqueId(),
                                Map.entry(lowerName, System.currentTimeMillis() + OVERWRITE_WINDOW_MS));
                        player.sendMessage("§cWaypoint §e" + lowerName + "§c already exists. Run the command again within 10s to overwrite.");
                        return true;
                    }
                    // Clearing the entry on confirmation means a third run prompts again instead
                    // of overwriting silently.
                    pendingOverwrites.remove(player.getUniqueId());
                }

                // A false return from setWaypoint is reported as the per-player limit having been
                // reached.
                if (!waypointManager.setWaypoint(player, name)) {
                    player.sendMessage("§cWaypoint limit reached (§e" + waypointManager.getMaxPerPlayer() + "§c). Delete one first.");
                    return true;
                }
                player.sendMessage("§aWaypoint §e" + lowerName + " §asaved.");
            }

            case "go", "tp" -> {
                if (args.length < 2) {
                    player.sendMessage("§cUsage: /" + label + " go <name>");
                    return true;
                }
                // The name is passed as typed, and a null location is treated as no such waypoint,
                // so no teleport happens.
                Location loc = waypointManager.getWaypoint(player, args[1]);
                if (loc == null) {
                    player.sendMessage("§cWaypoint §e" + args[1] + " §cnot found.");
                    return true;
                }
                player.teleport(loc);
                player.sendMessage("§aTeleported to §e" + args[1].toLowerCase() + "§a.");
            }

            case "delete", "remove", "del" -> {
                if (args.length < 2) {
                    player.sendMessage("§cUsage: /" + label + " delete <name>");
                    return true;
                }
                if (!waypointManager.deleteWaypoint(player, args[1])) {
                    player.sendMessage("§cWaypoint §e" + args[1] + " §cnot found.");
                    return true;
                }
                player.sendMessage("§aWaypoint §e" + args[1].toLowerCase() + " §adeleted.");
            }

            case "list" -> {
                Set<String> names = waypointManager.getWaypointNames(player);
                if (names.isEmpty()) {
                    player.sendMessage("§7No waypoints yet. Use §e/" + label + " set <name>§7.");
                    return true;
                }
                // The header shows the count against the limit, e.g. 3/10 when three of ten slots
                // are used.
                player.sendMessage("§6Waypoints §7(" + names.size() + "/" + waypointManager.getMaxPerPlayer() + ")§6:");
                names.forEach(n -> player.sendMessage("  §e▸ §f" + n));
            }

            default -> sendHelp(player, label);
        }

        return true;
    }

    private void sendHelp(Player player, String label) {
        player.sendMessage("§6=== Waypoints ===");
        player.sendMessage("§e/" + label + " set <name> §7▸ save current location");
        player.sendMessage("§e/" + label + " go <name>  §7▸ teleport to waypoint");
        player.sendMessage("§e/" + label + " list       §7▸ list your waypoints");
        player.sendMessage("§e/" + label + " delete <name> §7▸ remove a waypoint");
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) return List.of();

        // Only the first argument gets subcommand suggestions, filtered by the lowercased prefix
        // typed so far.
        if (args.length == 1) {
            return SUBS.stream()
                    .filter(s -> s.startsWith(args[0].toLowerCase()))
                    .collect(Collectors.toList());
        }

        // Second-argument completion offers the player's saved names for any subcommand that takes
        // a name, aliases included, matched by lowercased prefix. Every other position completes
        // to nothing.
        if (args.length == 2 && WAYPOINT_NAME_SUBS.contains(args[0].toLowerCase())) {
            String prefix = args[1].toLowerCase();
            return waypointManager.getWaypointNames(player).stream()
                    .filter(n -> n.startsWith(prefix))
                    .collect(Collectors.toList());
        }

        return List.of();
    }
}

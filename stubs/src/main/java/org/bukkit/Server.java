// Stand-in for the Paper server: loads the plug-in from plugin.yml, keeps the online players and
// their commands, and is the console host that reads lines from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

public class Server {

    public double[] tps = {20.0, 20.0, 20.0};
    public int maxPlayers = 20;
    final Map<UUID, Player> players = new LinkedHashMap<>();
    final BukkitScheduler scheduler = new BukkitScheduler();
    final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Command> commands = new HashMap<>();
    private final CommandSender console = new CommandSender("console");
    private final List<String> output = new ArrayList<>();
    private JavaPlugin plugin;

    public Server() {
        // Each new Server replaces the static one, unlike Bukkit, whose setServer refuses to
        // replace a server already set.
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
        Server server = new Server();
        server.enablePlugin(new File("run/plugins/WaypointsLite"));
        server.takeOutput().forEach(out::println);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
            try {
                server.execute(line).forEach(out::println);
            } catch (RuntimeException e) {
                out.println("? " + line + ": " + e);
            }
        }
        server.plugin.onDisable();
        server.takeOutput().forEach(out::println);
    }

    @SuppressWarnings("unchecked")
    public JavaPlugin enablePlugin(File dataFolder) throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        ((Map<String, Map<String, Object>>) description.get("commands")).forEach((name, properties) -> {
            Command command = new Command((String) properties.get("usage"));
            commands.put(name, command);
            for (Object alias : (List<?>) properties.getOrDefault("aliases", List.of())) {
                commands.put((String) alias, command);
            }
        });
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, dataFolder, (String) description.get("name"));
        plugin.onEnable();
        return plugin;
    }

    /** Carries out one console host line and returns what it printed. */
    public List<String> execute(String line) {
        String[] words = line.split(" ");
        switch (words[0]) {
            case "join" -> {
                Player player = new Player(words[1]);
                players.put(player.getUniqueId(), player);
            }
            case "wait" -> {
                for (int tick = 0; tick < 20 * Integer.parseInt(words[1]); tick++) scheduler.tick();
            }
            case "tps" -> tps = new double[] {
                    Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3])};
            default -> {
                CommandSender sender = words[0].equals("console") ? console : Bukkit.getPlayerExact(words[0]);
                String rest = line.substring(words[0].length() + 1);
                if (rest.startsWith("/")) {
                    dispatchCommand(sender, rest.substring(1));
                    break;
                }
                Player player = (Player) sender;
                switch (words[1]) {
                    case "tab" -> print(player.getName(), "* tab: " + String.join(", ", tabComplete(player, rest.substring(5))));
                    case "click" -> click(player, Integer.parseInt(words[2]));
                    case "move" -> player.teleport(new Location(player.getLocation().world(),
                            Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
                    case "board" -> player.getScoreboard().sidebar().forEach(row -> print(player.getName(), row));
                    case "quit" -> {
                        pluginManager.callEvent(new PlayerQuitEvent(player));
                        players.remove(player.getUniqueId());
                    }
                    default -> throw new IllegalArgumentException("unknown line");
                }
            }
        }
        return takeOutput();
    }

    private void dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        String label = words[0].toLowerCase();
        Command command = commands.get(label);
        if (command == null) {
            sender.sendMessage("Unknown command.");
            return;
        }
        command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
    }

    private List<String> tabComplete(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ", -1);
        String label = words[0].toLowerCase();
        Command command = commands.get(label);
        return command == null ? List.of() : command.tabComplete(sender, label, Arrays.copyOfRange(words, 1, words.length));
    }

    /** The player clicks a raw slot of the inventory they have open; null when none is open. */
    public InventoryClickEvent click(Player player, int rawSlot) {
        if (player.getOpenInventory() == null) return null;
        InventoryClickEvent event = new InventoryClickEvent(player, player.getOpenInventory(), rawSlot);
        pluginManager.callEvent(event);
        return event;
    }

    public void print(String name, String message) {
        output.add("[" + name + "] " + message.replaceAll("§.", ""));
    }

    private List<String> takeOutput() {
        List<String> lines = new ArrayList<>(output);
        output.clear();
        return lines;
    }

    public Command getPluginCommand(String name) {
        // The name is looked up exactly as given, aliases included; Bukkit's command map
        // lowercases it first.
        return commands.get(name);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public double[] getTPS() {
        return tps;
    }
}

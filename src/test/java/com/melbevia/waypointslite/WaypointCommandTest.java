/*
 * Exercises the waypoint command through typed commands: saving, teleporting, listing, deleting,
 * name checks, the overwrite prompt, the per-player limit, tab completion and keeping waypoints
 * across a restart. Tests that change config.yml or restart build a fresh stub Server over the
 * same temporary data folder, and it becomes the server that Bukkit lookups use. Players start at
 * world 0 64 0, so a waypoint saved before any move teleports there.
 */
package com.melbevia.waypointslite;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;

class WaypointCommandTest extends ServerTest {

    static final List<String> HELP = List.of("[alice] === Waypoints ===",
            "[alice] /wp set <name> ▸ save current location", "[alice] /wp go <name>  ▸ teleport to waypoint",
            "[alice] /wp list       ▸ list your waypoints", "[alice] /wp delete <name> ▸ remove a waypoint");

    @Test
    void setGoListAndDeleteUnderBothLabels() {
        for (String label : List.of("/waypoint", "/wp")) {
            // Both labels reach the same handler, and the hint echoes whichever label was typed.
            assertEquals(List.of("[alice] No waypoints yet. Use " + label + " set <name>."), run("alice " + label + " list"));
            // The name is stored lowercased, so Home is saved and reported as home.
            assertEquals(List.of("[alice] Waypoint home saved."), run("alice " + label + " set Home"));
            run("alice move 100 70 -20", "alice " + label + " set mine");
            // The count shows against the default limit of 10, with names in the order saved.
            assertEquals(List.of("[alice] Waypoints (2/10):", "[alice]   ▸ home", "[alice]   ▸ mine"), run("alice " + label + " list"));
            // go and tp both teleport, and the name lookup ignores case.
            for (String go : List.of(" go HOME", " tp home")) {
                assertEquals(List.of("[alice] * at world 0.0 64.0 0.0", "[alice] Teleported to home."), run("alice " + label + go));
            }
            assertEquals(List.of("[alice] Waypoint nope not found."), run("alice " + label + " go nope"));
            assertEquals(List.of("[alice] Waypoint mine deleted."), run("alice " + label + " delete mine"));
            assertEquals(List.of("[alice] Waypoint home deleted."), run("alice " + label + " remove home"));
            // delete, remove and del all delete; a name already gone reports not found.
            assertEquals(List.of("[alice] Waypoint home not found."), run("alice " + label + " del home"));
        }
        // No subcommand, or an unknown one, prints the help.
        assertEquals(HELP, run("alice /wp"));
        assertEquals(HELP, run("alice /wp jump"));
    }

    @Test
    void namesAreCheckedAndOverwritesAskFirst() {
        // 24 characters is the longest name accepted; 25 is refused.
        assertEquals(List.of("[alice] Name too long (max 24 chars)."), run("alice /wp set " + "a".repeat(25)));
        assertEquals(List.of("[alice] Waypoint " + "a".repeat(24) + " saved."), run("alice /wp set " + "a".repeat(24)));
        assertEquals(List.of("[alice] Name can only contain letters, numbers, _ and -."), run("alice /wp set bad!name"));

        run("alice /wp set home", "alice move 1 2 3");
        String asked = "[alice] Waypoint home already exists. Run the command again within 10s to overwrite.";
        // A set of an existing name only warns; repeating it within 10 seconds, even in another
        // case, overwrites, and the next set warns again because a confirmation is used once.
        assertEquals(List.of(asked), run("alice /wp set home"));
        assertEquals(List.of("[alice] Waypoint home saved."), run("alice /wp set HOME"));
        assertEquals(List.of(asked), run("alice /wp set home"));
        // The overwrite stored the moved spot, 1 2 3.
        assertEquals("[alice] * at world 1.0 2.0 3.0", run("alice /wp go home").get(0));
        // Waypoints are per player, so bob has no home.
        assertEquals(List.of("[bob] Waypoint home not found."), run("bob /wp go home"));
    }

    @Test
    void theLimitRefusesOnlyNewNames() throws Exception {
        File config = new File(dataFolder, "config.yml");
        // Lowers the limit in the config written on first enable; a new server then re-enables the
        // plugin so it reads 2, and alice must join again.
        Files.writeString(config.toPath(), Files.readString(config.toPath()).replace("max-per-player: 10", "max-per-player: 2"));
        server = new Server();
        server.enablePlugin(dataFolder);
        run("join alice", "alice /wp set a", "alice /wp set b");
        assertEquals(List.of("[alice] Waypoint limit reached (2). Delete one first."), run("alice /wp set c"));
        // Index 0 is the overwrite warning; the repeat then overwrites b although the limit is
        // full.
        assertEquals(List.of("[alice] Waypoint b saved."), run("alice /wp set b", "alice /wp set b").subList(1, 2));
    }

    @Test
    void tabCompletesSubcommandsAndOwnNames() {
        run("alice /wp set home", "alice /wp set hill", "alice /wp set mine", "bob /wp set harbour");
        // An empty argument after the trailing space lists all four subcommands, without their
        // aliases.
        assertEquals(List.of("[alice] * tab: set, go, list, delete"), run("alice tab /wp "));
        // Prefix matching ignores case and works under the long label.
        assertEquals(List.of("[alice] * tab: delete"), run("alice tab /waypoint D"));
        for (String sub : List.of("go", "tp", "delete", "remove", "del")) {
            // Only alice's own names starting with h are offered, so bob's harbour is left out.
            assertEquals(List.of("[alice] * tab: home, hill"), run("alice tab /wp " + sub + " H"));
        }
        // set offers no names, since it takes a new one.
        assertEquals(List.of("[alice] * tab: "), run("alice tab /wp set h"));
    }

    @Test
    void waypointsSurviveARestart() throws Exception {
        run("alice move 7 8 9", "alice /wp set home");
        // onDisable runs first, so whatever the plugin writes on shutdown reaches the folder
        // before the new server reads it.
        plugin.onDisable();
        server = new Server();
        server.enablePlugin(dataFolder);
        run("join alice");
        assertEquals(List.of("[alice] * at world 7.0 8.0 9.0", "[alice] Teleported to home."), run("alice /wp go home"));
    }
}

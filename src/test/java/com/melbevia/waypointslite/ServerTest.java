package com.melbevia.waypointslite;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts the stand-in server with the plug-in loaded from plugin.yml, and alice and bob online. */
abstract class ServerTest {

    @TempDir
    File dataFolder;
    Server server;
    JavaPlugin plugin;

    @BeforeEach
    void enable() throws Exception {
        server = new Server();
        plugin = server.enablePlugin(dataFolder);
        assertEquals(List.of("[WaypointsLite] WaypointsLite enabled!"), run("join alice", "join bob"));
    }

    /** Runs console host lines and returns all that they printed. */
    List<String> run(String... lines) {
        List<String> printed = new ArrayList<>();
        for (String line : lines) printed.addAll(server.execute(line));
        return printed;
    }
}

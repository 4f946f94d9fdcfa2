/*
 * Bootstraps the plugin: on enable it writes the default config if it is absent, then builds the
 * three managers once. Those shared instances go to the command executors and event listeners, so
 * all commands and listeners see the same request, stats and waypoint state. RequestManager is
 * shared by the teleport commands and both listeners, and StatsManager by the stats command and
 * the quit listener. On disable only the stats manager gets a shutdown call.
 */
package com.melbevia.waypointslite;

import com.melbevia.waypointslite.commands.StatsCommand;
import com.melbevia.waypointslite.commands.TPAcceptCommand;
import com.melbevia.waypointslite.commands.TPDenyCommand;
import com.melbevia.waypointslite.commands.ToCommand;
import com.melbevia.waypointslite.commands.WaypointCommand;
import com.melbevia.waypointslite.listeners.PlayerQuitListener;
import com.melbevia.waypointslite.listeners.TPRequestGUIListener;
import com.melbevia.waypointslite.managers.RequestManager;
import com.melbevia.waypointslite.managers.StatsManager;
import com.melbevia.waypointslite.managers.WaypointManager;

import org.bukkit.plugin.java.JavaPlugin;

public class WaypointsLite extends JavaPlugin {

    private RequestManager requestManager;
    private StatsManager statsManager;
    private WaypointManager waypointManager;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        requestManager = new RequestManager(this);
        statsManager = new StatsManager(this);
        waypointManager = new WaypointManager(this);

        // One instance serves as both executor and tab completer for /waypoint and /wp, so both
        // command names share its pending overwrite confirmations.
        WaypointCommand waypointCmd = new WaypointCommand(waypointManager);

        getCommand("to").setExecutor(new ToCommand(requestManager));
        getCommand("tpaccept").setExecutor(new TPAcceptCommand(requestManager));
        getCommand("tpdeny").setExecutor(new TPDenyCommand(requestManager));
        getCommand("stats").setExecutor(new StatsCommand(statsManager));
        getCommand("waypoint").setExecutor(waypointCmd);
        getCommand("waypoint").setTabCompleter(waypointCmd);
        getCommand("wp").setExecutor(waypointCmd);
        getCommand("wp").setTabCompleter(waypointCmd);

        getServer().getPluginManager().registerEvents(new PlayerQuitListener(requestManager, statsManager), this);
        getServer().getPluginManager().registerEvents(new TPRequestGUIListener(requestManager), this);

        getLogger().info("WaypointsLite enabled!");
    }

    @Override
    public void onDisable() {
        // The null check covers a disable that follows an onEnable which failed before the stats
        // manager was assigned.
        if (statsManager != null) statsManager.shutdown();
        getLogger().info("WaypointsLite disabled!");
    }
}

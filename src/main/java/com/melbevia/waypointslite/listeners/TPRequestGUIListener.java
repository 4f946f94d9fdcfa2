package com.melbevia.waypointslite.listeners;

import com.melbevia.waypointslite.gui.TPRequestHolder;
import com.melbevia.waypointslite.managers.RequestManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Handles clicks in the teleport request GUI.
 * - Slot 11: accept the teleport request
 * - Slot 15: deny the teleport request
 */
public class TPRequestGUIListener implements Listener {

    private final RequestManager requestManager;

    public TPRequestGUIListener(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player player)) {
            return;
        }

        // Only the request GUI is handled. Clicks in any other inventory return before being
        // cancelled.
        if (!(event.getInventory().getHolder() instanceof TPRequestHolder holder)) {
            return;
        }

        // Cancelled before the slot check, so no item can be taken out of the GUI whichever slot
        // is clicked.
        event.setCancelled(true);

        // Raw slots count the top inventory first, so 11 and 15 mean GUI slots, not the player's
        // own inventory.
        int slot = event.getRawSlot();

        // A button answers only the request the screen shows, and only while it is still the newest
        // pending one, which is the one accept and deny take.
        if (slot == 11) {
            player.closeInventory();
            if (requestManager.hasPendingRequest(player, holder.getRequesterId())) {
                requestManager.acceptRequest(player);
            } else {
                player.sendMessage("§cNo pending teleport requests.");
            }
        } else if (slot == 15) {
            player.closeInventory();
            if (requestManager.hasPendingRequest(player, holder.getRequesterId())) {
                requestManager.denyRequest(player);
            } else {
                player.sendMessage("§cNo pending teleport requests.");
            }
        }
    }
}

/*
 * Carries the requester's UUID alongside the request menu's inventory, so an inventory's holder
 * identifies both the menu type and the request. The inventory is set after construction, and
 * getInventory returns null until setInventory runs.
 */
package com.melbevia.waypointslite.gui;

import java.util.UUID;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class TPRequestHolder implements InventoryHolder {

    private final UUID requesterId;
    private Inventory inventory;

    public TPRequestHolder(UUID requesterId) {
        this.requesterId = requesterId;
    }

    public UUID getRequesterId() {
        return requesterId;
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }

    public void setInventory(Inventory inventory) {
        this.inventory = inventory;
    }
}

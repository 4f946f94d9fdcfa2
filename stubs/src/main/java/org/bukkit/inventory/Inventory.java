// Stand-in for the Paper server API: a titled row of item slots owned by a holder.
package org.bukkit.inventory;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

public class Inventory {

    private final InventoryHolder holder;
    private final ItemStack[] items;
    private final Component title;

    public Inventory(InventoryHolder holder, int size, Component title) {
        this.holder = holder;
        this.items = new ItemStack[size];
        this.title = title;
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    /** The title in quotes, then a line per filled slot. */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("\"" + PlainTextComponentSerializer.plainText().serialize(title) + "\"");
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] != null) text.append('\n').append(slot).append(' ').append(items[slot]);
        }
        return text.toString();
    }
}

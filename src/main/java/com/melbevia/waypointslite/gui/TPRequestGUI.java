/*
 * Builds the three-row teleport request menu for the player receiving a request: every slot starts
 * as a blank black pane, then the middle row gets accept, requester info and deny items in slots
 * 11, 13 and 15. The requester's UUID is kept in a TPRequestHolder that owns the inventory, so
 * code handling clicks can tell this menu apart from others and find out whose request it is. Each
 * call builds a new inventory.
 */
package com.melbevia.waypointslite.gui;

import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class TPRequestGUI {

    public static Inventory create(Player requester) {
        TPRequestHolder holder = new TPRequestHolder(requester.getUniqueId());
        Inventory inv = Bukkit.createInventory(holder, 27,
                Component.text("Teleport Request").color(NamedTextColor.GOLD));
        // The holder must exist before createInventory, so its inventory link is filled in
        // afterwards, and until then its getInventory returns null.
        holder.setInventory(inv);

        // Fill background
        ItemStack filler = new ItemStack(Material.BLACK_STAINED_GLASS_PANE);
        ItemMeta fillerMeta = filler.getItemMeta();
        // A single-space name hides the pane's default item name in its tooltip.
        fillerMeta.displayName(Component.text(" "));
        filler.setItemMeta(fillerMeta);
        // Each slot gets its own clone of the filler, and slots 11, 13 and 15 are overwritten
        // below.
        for (int i = 0; i < 27; i++) inv.setItem(i, filler.clone());

        // Accept button (slot 11)
        ItemStack accept = new ItemStack(Material.LIME_STAINED_GLASS_PANE);
        ItemMeta acceptMeta = accept.getItemMeta();
        acceptMeta.displayName(Component.text("✔ Accept").color(NamedTextColor.GREEN));
        acceptMeta.lore(List.of(
                Component.text("Teleport ").color(NamedTextColor.GRAY)
                        .append(Component.text(requester.getName()).color(NamedTextColor.YELLOW))
                        .append(Component.text(" to you").color(NamedTextColor.GRAY))
        ));
        accept.setItemMeta(acceptMeta);
        // With 9 slots per row, slot 11 is row 2, column 3, and the info and deny items sit two
        // and four columns to its right.
        inv.setItem(11, accept);

        // Info item (slot 13)
        ItemStack info = new ItemStack(Material.PAPER);
        ItemMeta infoMeta = info.getItemMeta();
        infoMeta.displayName(Component.text(requester.getName()).color(NamedTextColor.YELLOW));
        infoMeta.lore(List.of(
                Component.text("wants to teleport to you").color(NamedTextColor.GRAY)
        ));
        info.setItemMeta(infoMeta);
        inv.setItem(13, info);

        // Deny button (slot 15)
        ItemStack deny = new ItemStack(Material.RED_STAINED_GLASS_PANE);
        ItemMeta denyMeta = deny.getItemMeta();
        denyMeta.displayName(Component.text("✘ Deny").color(NamedTextColor.RED));
        denyMeta.lore(List.of(
                Component.text("Reject ").color(NamedTextColor.GRAY)
                        .append(Component.text(requester.getName()).color(NamedTextColor.YELLOW))
                        .append(Component.text("'s request").color(NamedTextColor.GRAY))
        ));
        deny.setItemMeta(denyMeta);
        inv.setItem(15, deny);

        return inv;
    }
}

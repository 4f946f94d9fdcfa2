// Stand-in for the Paper server API: the item types the plug-in shows.
package org.bukkit;

public enum Material {
    BLACK_STAINED_GLASS_PANE, LIME_STAINED_GLASS_PANE, RED_STAINED_GLASS_PANE, PAPER
}

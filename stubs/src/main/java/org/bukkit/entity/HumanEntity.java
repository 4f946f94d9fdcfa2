// Stand-in for the Paper server API: one who can click in an inventory.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public class HumanEntity extends CommandSender {

    public HumanEntity(String name) {
        super(name);
    }
}

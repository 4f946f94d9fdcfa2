// Stand-in for the Paper server API: an item's display name and lore.
package org.bukkit.inventory.meta;

import java.util.List;
import java.util.stream.Collectors;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

public class ItemMeta {

    private Component displayName = Component.empty();
    private List<? extends Component> lore = List.of();

    public void displayName(Component displayName) {
        this.displayName = displayName;
    }

    public void lore(List<? extends Component> lore) {
        this.lore = lore;
    }

    /** The name, then " | " and each lore line. */
    @Override
    public String toString() {
        PlainTextComponentSerializer plain = PlainTextComponentSerializer.plainText();
        return plain.serialize(displayName)
                + lore.stream().map(line -> " | " + plain.serialize(line)).collect(Collectors.joining());
    }
}

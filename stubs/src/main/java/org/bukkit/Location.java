// Stand-in for the Paper server API: a spot in a world.
package org.bukkit;

import java.util.LinkedHashMap;
import java.util.Map;

public record Location(String world, double x, double y, double z) {

    /**
     * Holds no yaw or pitch, unlike Bukkit, whose serialized form includes both.
     */
    public Map<String, Object> serialize() {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("world", world);
        fields.put("x", x);
        fields.put("y", y);
        fields.put("z", z);
        return fields;
    }

    public static Location deserialize(Map<?, ?> fields) {
        return new Location((String) fields.get("world"), ((Number) fields.get("x")).doubleValue(),
                ((Number) fields.get("y")).doubleValue(), ((Number) fields.get("z")).doubleValue());
    }

    @Override
    public String toString() {
        return world + " " + x + " " + y + " " + z;
    }
}

// Stand-in for the game's Item (class_1792): an item knows its registry id, and its name is made from it.
package net.minecraft;

import java.util.Arrays;
import java.util.stream.Collectors;

public class class_1792 implements class_1935 {
    final String id;

    class_1792(String id) { this.id = id; }

    /** "minecraft:end_crystal" gives "End Crystal". */
    public class_2561 method_7848() {
        return class_2561.method_43470(Arrays.stream(id.substring(id.indexOf(':') + 1).split("_"))
            .map(w -> Character.toUpperCase(w.charAt(0)) + w.substring(1))
            .collect(Collectors.joining(" ")));
    }
}

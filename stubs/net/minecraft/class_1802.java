// Stand-in for the game's Items (class_1802), with the one item the mod names.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8162 = class_7923.field_41178.method_10223(class_2960.method_60654("minecraft:air"));
}

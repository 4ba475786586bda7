// Stand-in for the game's Formatting (class_124), with the constants the mod uses.
package net.minecraft;

public enum class_124 {
    field_1067, field_1054, field_1068, field_1080, field_1063
}

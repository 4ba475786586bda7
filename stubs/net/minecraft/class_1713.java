// Stand-in for the game's SlotActionType (class_1713), with the one action the mod uses.
package net.minecraft;

public enum class_1713 {
    field_7790
}

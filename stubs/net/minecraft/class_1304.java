// Stand-in for the game's EquipmentSlot (class_1304): feet, legs, chest, head, in the order of the
// armour stacks 36-39 of the inventory.
package net.minecraft;

public enum class_1304 {
    field_6166, field_6172, field_6174, field_6169
}

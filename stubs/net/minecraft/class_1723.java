// Stand-in for the game's PlayerScreenHandler (class_1723). Its slots are numbered as in the game:
// 0 result, 1-4 crafting, 5-8 head, chest, legs, feet, 9-35 main, 36-44 hotbar 0-8, 45 offhand.
package net.minecraft;

public class class_1723 extends class_1703 {
    private final class_1661 inventory;

    class_1723(class_1661 inventory) { this.inventory = inventory; }

    private static int inventoryIndex(int slot) {
        if (slot >= 5 && slot <= 8) return 44 - slot;
        if (slot >= 36 && slot <= 44) return slot - 36;
        if (slot == 45) return 40;
        return slot >= 9 && slot <= 35 ? slot : -1;
    }

    /** A left pick-up click: take, put down, merge with the same item, or swap with another. */
    void pickup(int slot) {
        int index = inventoryIndex(slot);
        if (index < 0) return;
        class_1799 held = inventory.stacks[index];
        if (cursor.method_7960()) {
            cursor = held;
            inventory.stacks[index] = class_1799.field_8037;
        } else if (held.method_7960()) {
            inventory.stacks[index] = cursor;
            cursor = class_1799.field_8037;
        } else if (held.item == cursor.item) {
            int moved = Math.min(cursor.count, 64 - held.count);
            held.count += moved;
            cursor.count -= moved;
            if (cursor.count == 0) cursor = class_1799.field_8037;
        } else {
            inventory.stacks[index] = cursor;
            cursor = held;
        }
    }
}

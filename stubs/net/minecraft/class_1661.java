// Stand-in for the game's PlayerInventory (class_1661): 41 stacks, main 0-35 (hotbar 0-8), armour
// 36-39 (feet to head), offhand 40.
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    public final class_1799[] stacks = new class_1799[41];

    public class_1661() { Arrays.fill(stacks, class_1799.field_8037); }

    public class_1799 method_5438(int slot) { return stacks[slot]; }
}

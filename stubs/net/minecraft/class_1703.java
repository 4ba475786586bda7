// Stand-in for the game's ScreenHandler (class_1703): its sync id and the stack on the cursor.
package net.minecraft;

public abstract class class_1703 {
    public int field_7763;
    class_1799 cursor = class_1799.field_8037;

    public class_1799 method_34255() { return cursor; }
}

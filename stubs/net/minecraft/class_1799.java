// Stand-in for the game's ItemStack (class_1799): an item and a count.
package net.minecraft;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);

    final class_1792 item;
    int count;

    public class_1799(class_1935 item) { this(item, 1); }

    public class_1799(class_1935 item, int count) {
        // Casts, where the game's ItemStack calls asItem(), so a convertible that is not an Item
        // throws here.
        this.item = (class_1792) item;
        this.count = count;
    }

    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; }

    public boolean method_7960() { return item == class_1802.field_8162 || count <= 0; }

    @Override
    public String toString() { return class_7923.field_41178.method_10221(item) + " x" + count; }
}

// Stand-in for the game's PlayerEntity (class_1657): its inventory, screen handler and chat.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1657 {
    private final class_1661 inventory = new class_1661();
    public final class_1723 field_7498 = new class_1723(inventory);
    public class_1703 field_7512 = field_7498;
    public final List<String> chat = new ArrayList<>();

    /**
     * Ignores overlay, which in the game puts the message above the hotbar.
     */
    public void method_7353(class_2561 message, boolean overlay) {
        chat.add(message.getString());
        System.out.println("[chat] " + message.getString());
    }

    public class_1661 method_31548() { return inventory; }

    public class_1799 method_6118(class_1304 slot) { return inventory.method_5438(36 + slot.ordinal()); }

    public class_1799 method_6079() { return inventory.method_5438(40); }
}

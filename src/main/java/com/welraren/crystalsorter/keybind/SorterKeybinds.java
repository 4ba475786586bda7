/*
 * Registers the sort key (default R) and the editor key (default G) in one category and keeps them
 * in static fields; these stay null until register() runs, which must happen before any tick reads
 * them.
 */
package com.welraren.crystalsorter.keybind;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

public class SorterKeybinds {

    public static class_304 SORT_KEY;
    public static class_304 OPEN_EDITOR_KEY;

    public static void register() {
        SORT_KEY = KeyBindingHelper.registerKeyBinding(new class_304(
            "crystalsorter.key.sort",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_R,
            "crystalsorter.category"
        ));

        OPEN_EDITOR_KEY = KeyBindingHelper.registerKeyBinding(new class_304(
            "crystalsorter.key.open_editor",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_G,
            "crystalsorter.category"
        ));
    }
}

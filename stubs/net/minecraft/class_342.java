// Stand-in for the game's TextFieldWidget (class_342): one line of text that takes typed characters
// and Backspace while it is focused and visible.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;
    private class_2561 placeholder;
    private Consumer<String> changedListener;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.textRenderer = textRenderer;
    }

    public void method_1880(int maxLength) { this.maxLength = maxLength; }

    public void method_47404(class_2561 placeholder) { this.placeholder = placeholder; }

    public void method_1863(Consumer<String> changedListener) { this.changedListener = changedListener; }

    public void method_1862(boolean visible) { this.visible = visible; }

    public String method_1882() { return text; }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (changedListener != null) changedListener.accept(this.text);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!visible || !focused) return false;
        // Any char, control ones too, is appended at the end; the game's field drops invalid
        // characters and inserts at the cursor.
        if (text.length() < maxLength) method_1852(text + chr);
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Only Backspace is handled, always at the end; the game's field also handles cursor
        // moves, Delete and clipboard keys.
        if (!visible || !focused || keyCode != 259) return false;
        if (!text.isEmpty()) method_1852(text.substring(0, text.length() - 1));
        return true;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!visible) return;
        context.method_25294(x, y, x + width, y + height, focused ? 0xFFFFFFFF : 0xFFA0A0A0);
        context.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF000000);
        int textY = y + (height - 8) / 2;
        if (text.isEmpty() && placeholder != null)
            context.method_51439(textRenderer, placeholder, x + 4, textY, 0xFF707070, true);
        else
            context.method_51439(textRenderer, class_2561.method_43470(text + (focused ? "_" : "")), x + 4, textY, 0xFFE0E0E0, true);
    }
}

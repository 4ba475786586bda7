// Stand-in for the game's Screen (class_437): its children, drawables and focus, a render that draws
// the background and then the drawables, and the game's input
// dispatch: a click goes to the first child that takes it, which gets the focus; chars and keys go
// to the focused child; Esc closes the screen when shouldCloseOnEsc.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 implements class_364, class_4068 {
    public int field_22789, field_22790;
    protected class_327 field_22793;
    protected class_310 field_22787;
    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> drawables = new ArrayList<>();
    private class_364 focused;

    /**
     * The title is dropped, while the game's screen keeps it for its title and narration.
     */
    protected class_437(class_2561 title) {}

    protected void method_25426() {}

    public void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        method_37067();
        method_25426();
    }

    protected <T extends class_364 & class_6379> T method_25429(T child) {
        children.add(child);
        return child;
    }

    protected <T extends class_364 & class_4068 & class_6379> T method_37063(T child) {
        drawables.add(child);
        return method_25429(child);
    }

    protected void method_37067() {
        children.clear();
        drawables.clear();
    }

    public List<? extends class_364> method_25396() { return children; }

    public void method_25395(class_364 element) {
        if (focused != null) focused.method_25365(false);
        if (element != null) element.method_25365(true);
        focused = element;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        for (class_4068 drawable : drawables) drawable.method_25394(context, mouseX, mouseY, delta);
    }

    /**
     * Draws nothing here, where the game's screen draws a background or blur behind its widgets.
     */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {}

    public boolean method_25421() { return true; }

    public boolean method_25422() { return true; }

    public void method_25419() { field_22787.method_1507(null); }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 child : children) {
            if (child.method_25402(mouseX, mouseY, button)) {
                method_25395(child);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && method_25422()) {
            method_25419();
            return true;
        }
        // Keys other than Esc go straight to the focused child; the game's screen also moves focus
        // with Tab and the arrow keys.
        return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        return focused != null && focused.method_25400(chr, modifiers);
    }
}

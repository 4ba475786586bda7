// Stand-in for the game's ClickableWidget (class_339): a visible widget takes a click inside its box.
package net.minecraft;

public abstract class class_339 implements class_364, class_4068, class_6379 {
    protected final int x, y, width, height;
    protected final class_2561 message;
    protected boolean visible = true, focused;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Any mouse button clicks here, and the widget need not be active; the game's widget takes
        // only the left button of an active widget.
        if (!visible || mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height) return false;
        onClick();
        return true;
    }

    protected void onClick() {}

    @Override
    public void method_25365(boolean focused) { this.focused = focused; }
}

// Stand-in for the game's MinecraftClient (class_310): the one client, its player, screen, renderers
// and the window's scaled size.
package net.minecraft;

public class class_310 {
    private static class_310 instance;

    public class_746 field_1724;
    public class_437 field_1755;
    public class_636 field_1761;
    public final class_757 field_1773 = new class_757();
    public final class_327 field_1772 = new class_327();
    public int width, height;

    public class_310(int width, int height) {
        this.width = width;
        this.height = height;
        instance = this;
    }

    public static class_310 method_1551() { return instance; }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, width, height);
    }
}

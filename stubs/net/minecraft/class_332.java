// Stand-in for the game's DrawContext (class_332): paints fills, text, tooltips and a blank box per
// item into an image of the window's scaled size, and keeps the texts it drew with their positions.
package net.minecraft;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final BufferedImage image;
    public final List<String> texts = new ArrayList<>();
    private final Graphics2D graphics;

    public class_332(int scaledWidth, int scaledHeight) {
        image = new BufferedImage(scaledWidth, scaledHeight, BufferedImage.TYPE_INT_RGB);
        graphics = image.createGraphics();
        graphics.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 10));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        texts.add(x + "," + y + " " + text.getString());
        graphics.setColor(new Color(color, true));
        graphics.drawString(text.getString(), x, y + 8);
        return x + textRenderer.method_1727(text.getString());
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        method_51439(textRenderer, text, centerX - textRenderer.method_1727(text.getString()) / 2, y, color, true);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        // Paints a grey box for any stack, even an empty one, where the game draws the item's
        // model and draws nothing for an empty stack.
        method_25294(x, y, x + 16, y + 16, 0xFF8B8B8B);
    }

    public void method_51434(class_327 textRenderer, List<class_2561> lines, int x, int y) {
        int width = lines.stream().mapToInt(line -> textRenderer.method_1727(line.getString())).max().orElse(0);
        // The box stays at this offset even past the screen's edge, unlike the game's tooltip,
        // which is moved to fit on screen.
        method_25294(x + 9, y - 15, x + width + 15, y - 9 + 10 * lines.size(), 0xF0100010);
        for (int i = 0; i < lines.size(); i++)
            method_51439(textRenderer, lines.get(i), x + 12, y - 12 + 10 * i, 0xFFFFFFFF, true);
    }

    public void method_51438(class_327 textRenderer, class_2561 text, int x, int y) {
        method_51434(textRenderer, List.of(text), x, y);
    }

    public int method_51421() { return image.getWidth(); }

    public int method_51443() { return image.getHeight(); }
}

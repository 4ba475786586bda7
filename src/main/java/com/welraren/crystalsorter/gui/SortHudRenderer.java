package com.welraren.crystalsorter.gui;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * Draws the sort animation on the HUD while SortedOverlayScreen is active: a centred banner whose
 * accent bar runs out with the display time, all fading out together.
 */
public class SortHudRenderer {

    // ── Colors (RGB, the alpha comes from the fade) ──────────────
    private static final int C_BANNER         = 0x0B0E14;
    private static final int C_ACCENT_SUCCESS = 0x00B894;
    private static final int C_TEXT_PRIMARY   = 0xDFE6E9;

    private static final int BANNER_W = 160, BANNER_H = 22;

    public static void render(class_332 ctx, float tickDelta) {
        if (!SortedOverlayScreen.isActive()) return;
        float left = 1f - SortedOverlayScreen.elapsed() / (float) SortedOverlayScreen.displayMs();
        // Text drawn with an alpha below 4 would show opaque, so the fade stops there.
        int alpha = Math.max(4, (int) (left * 0xDD)) << 24;
        int cx = ctx.method_51421() / 2, y = ctx.method_51443() / 4;
        int x1 = cx - BANNER_W / 2, x2 = cx + BANNER_W / 2;
        ctx.method_25294(x1, y, x2, y + BANNER_H, alpha | C_BANNER);
        ctx.method_25294(x1, y + BANNER_H - 2, x1 + (int) (BANNER_W * left), y + BANNER_H, alpha | C_ACCENT_SUCCESS);
        ctx.method_27534(class_310.method_1551().field_1772, class_2561.method_43470("⚡ Inventory sorted!"),
                cx, y + 6, alpha | C_TEXT_PRIMARY);
    }
}

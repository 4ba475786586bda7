/*
 * Edits a per-slot item layout for the active profile in SorterConfig, and lets the user switch,
 * add, rename and delete profiles or run SortEngine on the active one. Setup builds a name-sorted
 * item list, places a fixed 880×520 panel centred on the screen, then creates the widgets at those
 * positions. Each frame draws the panel, tabs, slot grids, picker, info bar and flash message;
 * drawing the slots records hoveredSlot, which the tooltip step reads later in that frame. Clicks
 * hit-test the same coordinates the drawing code uses, so both must change together. Every item
 * assignment or clear is saved to the config straight away.
 */
package com.welraren.crystalsorter.gui;

import com.welraren.crystalsorter.config.SortProfile;
import com.welraren.crystalsorter.config.SorterConfig;
import com.welraren.crystalsorter.util.SortEngine;
import com.welraren.crystalsorter.util.SortResult;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.StreamSupport;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7923;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Profile layout editor: assigns items to inventory slots for the active sort profile.
 */
public class LayoutEditorScreen extends class_437 {

    /**
     * Used only by doSort, to log an exception thrown while sorting.
     */
    private static final Logger LOG = LoggerFactory.getLogger("CrystalSorter");

    // ── Colors (ARGB) ─────────────────────────────────────────────
    private static final int C_BG_DARK         = 0xFF0B0E14;
    /**
     * All colours are ARGB with full alpha; C_SLOT_BG has the same value as C_BG_LIGHT, and
     * C_SLOT_BORDER_SEL the same as C_ACCENT_PRIMARY.
     */
    private static final int C_BG_MID          = 0xFF141A24;
    private static final int C_BG_LIGHT        = 0xFF1E2632;
    private static final int C_PANEL           = 0xFF0F131C;
    private static final int C_PANEL_HEADER    = 0xFF1A212E;
    private static final int C_ACCENT_PRIMARY  = 0xFF6C5CE7;
    private static final int C_ACCENT_SUCCESS  = 0xFF00B894;
    private static final int C_ACCENT_WARNING  = 0xFFFDCB6E;
    private static final int C_ACCENT_DANGER   = 0xFFD63031;
    private static final int C_ACCENT_INFO     = 0xFF0984E3;
    private static final int C_TEXT_PRIMARY    = 0xFFDFE6E9;
    private static final int C_TEXT_SECONDARY  = 0xFFB2BEC3;
    private static final int C_TEXT_DARK       = 0xFF636E72;
    private static final int C_BORDER          = 0xFF2D343D;
    private static final int C_BORDER_LIGHT    = 0xFF3D4552;
    private static final int C_SLOT_BG         = 0xFF1E2632;
    private static final int C_SLOT_HOVER      = 0xFF2A3442;
    private static final int C_SLOT_SELECTED   = 0xFF2C3A4A;
    private static final int C_SLOT_BORDER_SEL = 0xFF6C5CE7;
    private static final int C_SLOT_BORDER_HOV = 0xFF4A5568;

    // ── Layout ────────────────────────────────────────────────────
    private static final int CELL      = 22;
    private static final int CELL_GAP  = 3;
    /**
     * Distance between the origins of neighbouring cells: 22 + 3 = 25 pixels.
     */
    private static final int CELL_STEP = CELL + CELL_GAP;
    private static final int PICKER_COLS = 8;
    private static final int PICKER_ROWS = 6;
    /**
     * 8 × 25 + 12 = 212 pixels, which is the picker box width, the search field width plus 12, and
     * the horizontal scroll hit area.
     */
    private static final int PICKER_W    = PICKER_COLS * CELL_STEP + 12;
    private static final int PICKER_H    = PICKER_ROWS * CELL_STEP + 4;

    // ── State ─────────────────────────────────────────────────────
    private int      selectedSlot   = -1;
    /**
     * Reset to -1 at the start of drawInventoryArea each frame and set by drawSlot when the
     * pointer is over a slot, so it only holds a slot index during the rest of that frame's
     * render.
     */
    private int      hoveredSlot    = -1;
    /**
     * Replaced in buildItemList by an unmodifiable list, so it is only ever read after setup.
     */
    private List<class_1792> allItems     = new ArrayList<>();
    /**
     * Either a mutable copy of allItems (empty query) or a filtered, unmodifiable list; the picker
     * draws it and resolves clicks against it.
     */
    private List<class_1792> filteredItems = new ArrayList<>();
    /**
     * Counts rows, not items: the first visible item index is pickerScroll × 8.
     */
    private int      pickerScroll   = 0;
    private class_342 searchField;

    private class_342 renameField;
    /**
     * Kept in step with renameField's visibility: startRename, finishRename, a tab click and
     * Escape set both together.
     */
    private boolean  renaming        = false;

    private String   flashMessage = "";
    /**
     * Epoch milliseconds; drawFlashMessage shows flashMessage only while the current time is below
     * this.
     */
    private long     flashEndTime  = 0;
    private boolean  flashSuccess  = true;

    // ── Computed positions ────────────────────────────────────────
    private int panelX, panelY, panelW, panelH;
    private int invX, invY, mainGridX;
    private int pickerX, pickerY;
    /**
     * Tabs are fixed at 100 × 24 and laid out 105 pixels apart.
     */
    private int tabX, tabY, tabW = 100, tabH = 24;
    private int buttonRow1Y, buttonRow2Y;
    /**
     * One x position per profile, indexed by profile index in drawTabs and the click handler.
     */
    private int[] tabPositions;

    private static final int BTN_W = 90, BTN_H = 22, BTN_GAP = 6;

    /**
     * The title text given to the superclass; the header string drawn in drawPanel is separate.
     */
    public LayoutEditorScreen() {
        super(class_2561.method_43470("Crystal Sorter"));
    }

    @Override
    protected void method_25426() {
        // Order matters: rebuildWidgets places its widgets at positions calculateLayout has just
        // computed.
        super.method_25426();
        buildItemList();
        calculateLayout();
        rebuildWidgets();
    }

    private void buildItemList() {
        // Takes every registry item except field_8162, which this class uses to mark an empty
        // slot, sorted by display name.
        allItems = StreamSupport
                .stream(class_7923.field_41178.spliterator(), false)
                .filter(i -> i != class_1802.field_8162)
                .sorted(Comparator.comparing(i -> i.method_7848().getString()))
                .toList();
        // A mutable copy, so the unfiltered view can be replaced or rebuilt without touching
        // allItems.
        filteredItems = new ArrayList<>(allItems);
    }

    private void calculateLayout() {
        panelW = 880; panelH = 520;
        // Centred with integer division: a 960 × 600 screen gives panelX 40 and panelY 40. On a
        // screen narrower than 880 the offset goes negative and the edges are drawn off-screen.
        panelX = (field_22789  - panelW) / 2;
        panelY = (field_22790 - panelH) / 2;

        tabX = panelX + 20;
        tabY = panelY + 15;
        SorterConfig cfg = SorterConfig.get();
        // Sized from the profile count at this moment, which is why newProfile and deleteProfile
        // call calculateLayout again. With three profiles the tabs start at tabX, tabX + 105 and
        // tabX + 210.
        tabPositions = new int[cfg.profiles.size()];
        for (int i = 0; i < cfg.profiles.size(); i++)
            tabPositions[i] = tabX + i * (tabW + 5);

        // Inventory grid
        invX     = panelX + 30;
        invY     = panelY + 55;
        // Leaves one 25-pixel armor column plus a 15-pixel gap to the left of the main grid.
        mainGridX = invX + CELL_STEP + 15;

        // Item picker - right side
        pickerX = panelX + 520;
        pickerY = panelY + 55;

        // Row 2 sits 35 pixels above the panel bottom, and row 1 sits BTN_H + 10 = 32 pixels above
        // row 2.
        buttonRow2Y = panelY + panelH - 35;
        buttonRow1Y = buttonRow2Y - (BTN_H + 10);
    }

    private void rebuildWidgets() {
        // The old widgets go first, or they would stay under the new ones and still take clicks.
        method_37067();

        // search field
        searchField = new class_342(field_22793, pickerX + 6, pickerY + 32, PICKER_W - 12, 18, class_2561.method_43470(""));
        searchField.method_1880(40);
        searchField.method_47404(class_2561.method_43470("Search items..."));
        // Hands each text change to onSearch, so the picker filters as the user types.
        searchField.method_1863(this::onSearch);
        // Registered with method_25429 rather than method_37063 like the buttons; render draws
        // this field itself, after super, so it sits above the buttons.
        method_25429(searchField);

        // rename field (hidden until a rename starts)
        renameField = new class_342(field_22793, panelX + 130, panelY + 17, 150, 18, class_2561.method_43470(""));
        renameField.method_1880(24);
        // Created hidden. Because rebuildWidgets makes a fresh field, any rename text and search
        // text are lost when a profile is added or deleted.
        renameField.method_1862(false);
        method_25429(renameField);

        // buttons
        int bx = panelX + panelW - 350;
        // Three 90-pixel buttons with 6-pixel gaps span 282 pixels from bx = panelX + 530, so the
        // row ends 68 pixels inside the panel's right edge. Both rows share the same three x
        // positions.
        method_37063(createStyledButton(class_2561.method_43470("➕ New Profile"), bx,               buttonRow1Y, b -> newProfile(),   C_ACCENT_INFO));
        method_37063(createStyledButton(class_2561.method_43470("✏️ Rename"),      bx+BTN_W+BTN_GAP, buttonRow1Y, b -> startRename(),  C_ACCENT_WARNING));
        method_37063(createStyledButton(class_2561.method_43470("🗑️ Delete"),      bx+(BTN_W+BTN_GAP)*2, buttonRow1Y, b -> deleteProfile(), C_ACCENT_DANGER));

        method_37063(createStyledButton(class_2561.method_43470("💾 Save Layout"),  bx,               buttonRow2Y, b -> doSave(),   C_ACCENT_SUCCESS));
        method_37063(createStyledButton(class_2561.method_43470("🗑️ Clear All"),   bx+BTN_W+BTN_GAP, buttonRow2Y, b -> doClear(),  C_ACCENT_WARNING));
        method_37063(createStyledButton(class_2561.method_43470("⚡ Sort Now"),     bx+(BTN_W+BTN_GAP)*2, buttonRow2Y, b -> doSort(),  C_ACCENT_PRIMARY));

        // Close button
        method_37063(class_4185.method_46430(class_2561.method_43470("✕").method_27692(class_124.field_1067),
                b -> method_25419())
                .method_46434(panelX + panelW - 30, panelY + 10, 20, 20)
                .method_46431());
    }

    /**
     * Builds a BTN_W × BTN_H button at (x, y) that runs action when pressed.
     */
    private class_4185 createStyledButton(class_2561 text, int x, int y, class_4185.class_4241 action, int accentColor) {
        return class_4185.method_46430(text, action)
                .method_46434(x, y, BTN_W, BTN_H)
                .method_46431();
    }

    // ══════════════════════════════════════════════════════════════
    // RENDERING
    // ══════════════════════════════════════════════════════════════
    @Override
    public void method_25394(class_332 ctx, int mx, int my, float delta) {
        // A flat colour over the whole screen, under everything drawn below.
        ctx.method_25294(0, 0, field_22789, field_22790, C_BG_DARK);
        // Layers are drawn back to front: panel, tabs, slots, picker, info bar, then the flash, so
        // later layers cover earlier ones.
        drawPanel(ctx);
        drawTabs(ctx, mx, my);
        drawInventoryArea(ctx, mx, my);
        drawPickerPanel(ctx, mx, my);
        drawInfoBar(ctx);
        drawFlashMessage(ctx);

        // The rename field overlaps the tab row (tabs start at panelX + 20, the field at panelX +
        // 130), so it covers part of the second and third tabs while shown.
        if (renaming) {
            // backdrop behind rename field only
            ctx.method_25294(panelX + 128, panelY + 16, panelX + 282, panelY + 36, C_BG_LIGHT);
            renameField.method_25394(ctx, mx, my, delta);
        }

        // Draws the widgets registered with method_37063, that is the six action buttons and the
        // close button.
        super.method_25394(ctx, mx, my, delta);

        searchField.method_25394(ctx, mx, my, delta);

        // Last, so tooltips sit above every other layer; it relies on hoveredSlot set by
        // drawInventoryArea earlier in this same frame.
        renderTooltips(ctx, mx, my);
    }

    private void drawPanel(class_332 ctx) {
        ctx.method_25294(panelX, panelY, panelX + panelW, panelY + panelH, C_PANEL);
        // Four 1-pixel border strips around the panel. The top strip is then painted over by the
        // first gradient row below.
        ctx.method_25294(panelX,             panelY,             panelX + panelW, panelY + 1, C_BORDER_LIGHT);
        ctx.method_25294(panelX,             panelY + panelH - 1, panelX + panelW, panelY + panelH, C_BORDER_LIGHT);
        ctx.method_25294(panelX,             panelY,             panelX + 1, panelY + panelH, C_BORDER_LIGHT);
        ctx.method_25294(panelX + panelW - 1,panelY,             panelX + panelW, panelY + panelH, C_BORDER_LIGHT);
        // Forty 1-pixel rows at the top with r = 1 − i/40. Since lerpColor returns c1 at r = 0 and
        // c2 at r = 1, row 0 gets C_PANEL and row 39 (r = 0.025) is almost C_PANEL_HEADER.
        for (int i = 0; i < 40; i++) {
            float r = 1f - i / 40f;
            int col = lerpColor(C_PANEL_HEADER, C_PANEL, r);
            ctx.method_25294(panelX, panelY + i, panelX + panelW, panelY + i + 1, col);
        }
        String title = "⚡ CRYSTAL SORTER - LAYOUT EDITOR";
        ctx.method_51439(field_22793, class_2561.method_43470(title).method_27692(class_124.field_1067), panelX + 30, panelY + 20, C_ACCENT_PRIMARY, false);
        int sorts = SorterConfig.get().totalSortCount;
        String stats = String.format("Total sorts: %d | R: Sort | G: Editor", sorts);
        // Right-aligned: the measured text width is taken off the right edge, leaving a 30-pixel
        // margin.
        ctx.method_51439(field_22793, class_2561.method_43470(stats), panelX + panelW - field_22793.method_1727(stats) - 30, panelY + 22, C_TEXT_SECONDARY, false);
    }

    private void drawTabs(class_332 ctx, int mx, int my) {
        SorterConfig cfg = SorterConfig.get();
        for (int i = 0; i < cfg.profiles.size(); i++) {
            // Assumes tabPositions has one entry per profile, which calculateLayout provides.
            int x = tabPositions[i];
            boolean active  = (i == cfg.activeProfileIndex);
            boolean hovered = (mx >= x && mx < x + tabW && my >= tabY && my < tabY + tabH);
            int bg     = active ? C_ACCENT_PRIMARY : (hovered ? C_BG_LIGHT : C_BG_MID);
            int border = active ? C_ACCENT_PRIMARY : C_BORDER;
            ctx.method_25294(x, tabY, x + tabW, tabY + tabH, bg);
            ctx.method_25294(x, tabY,         x + tabW, tabY + 1,         border);
            ctx.method_25294(x, tabY + tabH-1,x + tabW, tabY + tabH,      border);
            String name = cfg.profiles.get(i).name;
            // Names over 12 characters are cut to 11 plus an ellipsis, so "Netherite Kit" (13)
            // becomes "Netherite K…". The "▶ " prefix is added after the cut, so the active tab
            // can show up to 14 characters.
            if (name.length() > 12) name = name.substring(0, 11) + "…";
            if (active) name = "▶ " + name;
            int col = active ? 0xFFFFFFFF : C_TEXT_PRIMARY;
            ctx.method_27534(field_22793, class_2561.method_43470(name), x + tabW / 2, tabY + 8, col);
            // A white underline two pixels above the active tab's bottom edge.
            if (active) ctx.method_25294(x + 5, tabY + tabH - 2, x + tabW - 5, tabY + tabH - 1, 0xFFFFFFFF);
        }
    }

    private void drawInventoryArea(class_332 ctx, int mx, int my) {
        // Cleared before any slot is drawn, so a pointer that has left every slot leaves no
        // tooltip.
        hoveredSlot = -1;
        SortProfile prof = SorterConfig.get().getActiveProfile();
        ctx.method_51439(field_22793, class_2561.method_43470("⚔️ ARMOR"), invX, invY - 15, C_ACCENT_INFO, false);
        ctx.method_51439(field_22793, class_2561.method_43470("🎒 MAIN INVENTORY"), mainGridX, invY - 15, C_ACCENT_INFO, false);

        // helmet, chest, legs, boots, offhand
        int[] armorSlots = { SortProfile.SLOT_HELMET, SortProfile.SLOT_CHESTPLATE, SortProfile.SLOT_LEGGINGS, SortProfile.SLOT_BOOTS, SortProfile.SLOT_OFFHAND };
        String[] armorIcons  = { "🪖", "👕", "👖", "👢", "✋" };
        String[] armorLabels = { "HELMET", "CHEST", "LEGS", "BOOTS", "OFFHAND" };

        for (int i = 0; i < armorSlots.length; i++) {
            // Armor and offhand cells stack down one column at 25-pixel steps, each with its label
            // 5 pixels to the right.
            drawSlot(ctx, mx, my, invX, invY + i * CELL_STEP, armorSlots[i], prof, armorIcons[i]);
            ctx.method_51439(field_22793, class_2561.method_43470(armorLabels[i]), invX + CELL + 5, invY + i * CELL_STEP + 7, C_TEXT_SECONDARY, false);
        }

        // Main grid slot index is 9 + row × 9 + col, covering 9 to 35; row 2, col 8 gives 9 + 18 +
        // 8 = 35.
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                drawSlot(ctx, mx, my, mainGridX + col * CELL_STEP, invY + row * CELL_STEP,
                         9 + row * 9 + col, prof, null);

        // invY + 75 + 15: the hotbar sits 15 pixels below the three main rows. The click handler
        // repeats this formula, so the two must stay equal.
        int hotbarY = invY + 3 * CELL_STEP + 15;
        ctx.method_51439(field_22793, class_2561.method_43470("🔥 HOTBAR"), mainGridX, hotbarY - 12, C_ACCENT_WARNING, false);
        // Hotbar slots use indices 0 to 8 and show "1" to "9" while empty.
        for (int col = 0; col < 9; col++)
            drawSlot(ctx, mx, my, mainGridX + col * CELL_STEP, hotbarY,
                     col, prof, String.valueOf(col + 1));
    }

    /**
     * Draws one cell at (x, y) for the given profile slot. The hover test is half-open, matching
     * slotHit, so a pixel on a shared edge belongs to one cell only. Cells don't overlap, so at
     * most one slot sets hoveredSlot per frame.
     */
    private void drawSlot(class_332 ctx, int mx, int my, int x, int y, int slotIdx, SortProfile prof, String label) {
        boolean selected = (slotIdx == selectedSlot);
        boolean hovered  = (mx >= x && mx < x + CELL && my >= y && my < y + CELL);
        if (hovered && hoveredSlot != slotIdx) hoveredSlot = slotIdx;
        int bg     = selected ? C_SLOT_SELECTED : (hovered ? C_SLOT_HOVER : C_SLOT_BG);
        int border = selected ? C_SLOT_BORDER_SEL : (hovered ? C_SLOT_BORDER_HOV : C_BORDER);
        ctx.method_25294(x, y, x + CELL, y + CELL, bg);
        ctx.method_25294(x, y,         x + CELL, y + 1,        border);
        ctx.method_25294(x, y+CELL-1,  x + CELL, y + CELL,     border);
        ctx.method_25294(x, y,         x + 1,    y + CELL,      border);
        ctx.method_25294(x + CELL - 1, y,        x + CELL, y + CELL, border);
        class_1792 item = prof.getItem(slotIdx);
        // An assigned item replaces the label; the label shows only when the slot holds
        // field_8162.
        if (item != class_1802.field_8162) {
            ctx.method_51427(new class_1799(item), x + 3, y + 3);
        } else if (label != null) {
            ctx.method_27534(field_22793, class_2561.method_43470(label), x + CELL / 2, y + CELL / 2 - 4, C_TEXT_DARK);
        }
        // Four 2 × 2 marks, inset 2 pixels from each corner of the selected cell.
        if (selected) {
            int s = C_SLOT_BORDER_SEL;
            ctx.method_25294(x+2,     y+2,     x+4,          y+4,          s);
            ctx.method_25294(x+CELL-4,y+2,     x+CELL-2,     y+4,          s);
            ctx.method_25294(x+2,     y+CELL-4,x+4,          y+CELL-2,     s);
            ctx.method_25294(x+CELL-4,y+CELL-4,x+CELL-2,     y+CELL-2,     s);
        }
    }

    private void drawPickerPanel(class_332 ctx, int mx, int my) {
        // The picker box is a fixed 240 pixels tall, with a 30-pixel header band.
        ctx.method_25294(pickerX, pickerY, pickerX + PICKER_W, pickerY + 240, C_BG_MID);
        ctx.method_25294(pickerX, pickerY, pickerX + PICKER_W, pickerY + 1, C_BORDER);
        ctx.method_25294(pickerX, pickerY + 239, pickerX + PICKER_W, pickerY + 240, C_BORDER);
        ctx.method_25294(pickerX, pickerY, pickerX + 1, pickerY + 240, C_BORDER);
        ctx.method_25294(pickerX + PICKER_W - 1, pickerY, pickerX + PICKER_W, pickerY + 240, C_BORDER);
        ctx.method_25294(pickerX, pickerY, pickerX + PICKER_W, pickerY + 30, C_PANEL_HEADER);
        ctx.method_51439(field_22793, class_2561.method_43470("📦 ITEM PICKER").method_27692(class_124.field_1067), pickerX + 8, pickerY + 9, C_ACCENT_INFO, false);
        // A dark backdrop with the search field's exact bounds: x from +6 to PICKER_W − 6, y from
        // +32 to +50.
        ctx.method_25294(pickerX + 6, pickerY + 32, pickerX + PICKER_W - 6, pickerY + 50, C_BG_DARK);

        // The grid begins at item pickerScroll × 8. At pickerScroll 2 the top-left cell shows item
        // 16.
        int gridX = pickerX + 6, gridY = pickerY + 55, startIdx = pickerScroll * PICKER_COLS;
        for (int row = 0; row < PICKER_ROWS; row++) {
            for (int col = 0; col < PICKER_COLS; col++) {
                int idx = startIdx + row * PICKER_COLS + col;
                // Cells past the end of the list are skipped, so the last page may be only partly
                // filled.
                if (idx >= filteredItems.size()) continue;
                int ix = gridX + col * CELL_STEP, iy = gridY + row * CELL_STEP;
                boolean hover = (mx >= ix && mx < ix + CELL && my >= iy && my < iy + CELL);
                ctx.method_25294(ix, iy, ix + CELL, iy + CELL, hover ? C_SLOT_HOVER : C_SLOT_BG);
                ctx.method_25294(ix, iy,         ix + CELL, iy+1,       C_BORDER);
                ctx.method_25294(ix, iy+CELL-1,  ix + CELL, iy+CELL,   C_BORDER);
                ctx.method_25294(ix, iy,         ix + 1,    iy+CELL,   C_BORDER);
                ctx.method_25294(ix+CELL-1, iy,  ix+CELL,   iy+CELL,   C_BORDER);
                ctx.method_51427(new class_1799(filteredItems.get(idx)), ix + 3, iy + 3);
            }
        }

        // Scrolling stops when the last row reaches the bottom. With 100 items, ceil(100 / 8) = 13
        // rows and 13 − 6 = 7, so pickerScroll runs 0 to 7. Fewer than 49 items gives 0.
        int maxScroll = Math.max(0, (int)Math.ceil(filteredItems.size() / (double)PICKER_COLS) - PICKER_ROWS);
        if (pickerScroll > 0)
            ctx.method_27534(field_22793, class_2561.method_43470("↑"), pickerX + PICKER_W / 2, gridY - 12, C_TEXT_SECONDARY);
        if (pickerScroll < maxScroll)
            ctx.method_27534(field_22793, class_2561.method_43470("↓"), pickerX + PICKER_W / 2, gridY + PICKER_ROWS * CELL_STEP + 5, C_TEXT_SECONDARY);
        String countTxt = filteredItems.size() + " / " + allItems.size() + " items";
        // Right-aligned 8 pixels from the picker's right edge, near the box bottom.
        ctx.method_51439(field_22793, class_2561.method_43470(countTxt), pickerX + PICKER_W - field_22793.method_1727(countTxt) - 8, pickerY + 222, C_TEXT_SECONDARY, false);
    }

    private void drawInfoBar(class_332 ctx) {
        String info = selectedSlot >= 0
                ? "✏️ Editing: " + SortProfile.slotLabel(selectedSlot) + " — Click an item to assign"
                : "👆 Click a slot to select it, then pick an item from the right panel";
        int col = selectedSlot >= 0 ? C_ACCENT_SUCCESS : C_TEXT_SECONDARY;
        // Centred on the panel, 20 pixels above the first button row.
        ctx.method_27534(field_22793, class_2561.method_43470(info), panelX + panelW / 2, buttonRow1Y - 20, col);
    }

    private void drawFlashMessage(class_332 ctx) {
        long now = System.currentTimeMillis();
        if (now >= flashEndTime || flashMessage.isEmpty()) return;
        int col = flashSuccess ? C_ACCENT_SUCCESS : C_ACCENT_DANGER;
        // The same hues as the text colours at alpha 0x44, so the panel shows through the
        // backdrop.
        int bgCol = flashSuccess ? 0x4400B894 : 0x44D63031;
        int w = field_22793.method_1727(flashMessage) + 20;
        // The backdrop is 20 pixels wider than the text, centred on the panel 80 pixels below its
        // top.
        int fx = panelX + panelW / 2 - w / 2, fy = panelY + 80;
        ctx.method_25294(fx, fy - 2, fx + w, fy + 12, bgCol);
        ctx.method_27534(field_22793, class_2561.method_43470(flashMessage), panelX + panelW / 2, fy, col);
    }

    private void renderTooltips(class_332 ctx, int mx, int my) {
        // Shows the slot name, then the item name or "Empty"; the registry id line is added only
        // for an assigned item.
        if (hoveredSlot != -1) {
            SortProfile prof = SorterConfig.get().getActiveProfile();
            class_1792 item = prof.getItem(hoveredSlot);
            String slotName = SortProfile.slotLabel(hoveredSlot);
            String itemName = item != class_1802.field_8162 ? item.method_7848().getString() : "Empty";
            List<class_2561> tooltip = new ArrayList<>();
            tooltip.add(class_2561.method_43470("📌 " + slotName).method_27692(class_124.field_1054));
            tooltip.add(class_2561.method_43470(itemName).method_27692(item != class_1802.field_8162 ? class_124.field_1068 : class_124.field_1080));
            if (item != class_1802.field_8162)
                tooltip.add(class_2561.method_43470("ID: " + class_7923.field_41178.method_10221(item)).method_27692(class_124.field_1063));
            ctx.method_51434(field_22793, tooltip, mx, my);
        }
        // Matches the 20 × 20 close button placed at panelX + panelW − 30, panelY + 10 in
        // rebuildWidgets.
        if (mx >= panelX + panelW - 30 && mx <= panelX + panelW - 10
                && my >= panelY + 10 && my <= panelY + 30)
            ctx.method_51438(field_22793, class_2561.method_43470("Close Editor"), mx, my);
    }

    // ══════════════════════════════════════════════════════════════
    // INPUT
    // ══════════════════════════════════════════════════════════════
    @Override
    public void method_25420(class_332 ctx, int mx, int my, float delta) {
        // Draws nothing: super's render calls this after the panel is drawn, and render fills the
        // background itself.
    }

    @Override public boolean method_25421() { return false; }
    @Override public boolean method_25422() { return true; }

    @Override
    public boolean method_25402(double mx, double my, int button) {
        // Widgets get the click first, so a button or text field never also counts as a slot or
        // picker click.
        if (super.method_25402(mx, my, button)) return true;
        SorterConfig cfg = SorterConfig.get();

        // tabs
        for (int i = 0; i < cfg.profiles.size(); i++) {
            if (mx >= tabPositions[i] && mx < tabPositions[i] + tabW && my >= tabY && my < tabY + tabH) {
                // Switching tabs saves at once and closes any open rename. selectedSlot is kept,
                // so the same slot stays selected in the newly active profile.
                cfg.activeProfileIndex = i;
                cfg.save();
                renaming = false;
                renameField.method_1862(false);
                return true;
            }
        }

        // armor slots
        int[] armorSlots = { SortProfile.SLOT_HELMET, SortProfile.SLOT_CHESTPLATE, SortProfile.SLOT_LEGGINGS, SortProfile.SLOT_BOOTS, SortProfile.SLOT_OFFHAND };
        // Hit tests repeat drawInventoryArea's positions and slot indices exactly; changing one
        // without the other would make clicks land on the wrong slot.
        for (int i = 0; i < armorSlots.length; i++)
            if (slotHit(mx, my, invX, invY + i * CELL_STEP)) { handleSlotClick(armorSlots[i], button); return true; }

        // main grid
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                if (slotHit(mx, my, mainGridX + col * CELL_STEP, invY + row * CELL_STEP)) {
                    handleSlotClick(9 + row * 9 + col, button); return true;
                }

        // hotbar
        int hotbarY = invY + 3 * CELL_STEP + 15;
        for (int col = 0; col < 9; col++)
            if (slotHit(mx, my, mainGridX + col * CELL_STEP, hotbarY)) {
                handleSlotClick(col, button); return true;
            }

        // item picker
        int gridX = pickerX + 6, gridY = pickerY + 55;
        // Covers 8 × 25 by 6 × 25 pixels. Dividing by CELL_STEP assigns the gap pixels to the cell
        // on their left or above: an offset of 73 gives col 2 (73 / 25 = 2.92).
        if (mx >= gridX && mx < gridX + PICKER_COLS * CELL_STEP &&
            my >= gridY && my < gridY + PICKER_ROWS * CELL_STEP) {
            int col = (int)((mx - gridX) / CELL_STEP);
            int row = (int)((my - gridY) / CELL_STEP);
            int idx = pickerScroll * PICKER_COLS + row * PICKER_COLS + col;
            // A click on an empty cell past the end of the list falls through and returns false.
            if (idx >= 0 && idx < filteredItems.size()) {
                if (selectedSlot >= 0) {
                    class_1792 chosen = filteredItems.get(idx);
                    // Saves each assignment at once. Selection then moves on through nextSlot, so
                    // repeated picks fill consecutive slots.
                    cfg.getActiveProfile().setItem(selectedSlot, chosen);
                    cfg.save();
                    flash("✓ " + SortProfile.slotLabel(selectedSlot) + " = " + chosen.method_7848().getString(), true);
                    selectedSlot = nextSlot(selectedSlot);
                } else {
                    flash("⚠️ Select a slot first!", false);
                }
                return true;
            }
        }

        return false;
    }

    /**
     * The left button (0) toggles selection of this slot; the right button (1) clears it to
     * field_8162, saves, and drops the selection if it was this slot. Other buttons do nothing,
     * though the caller still reports the click as handled.
     */
    private void handleSlotClick(int slot, int button) {
        if (button == 0) {
            selectedSlot = (selectedSlot == slot) ? -1 : slot;
        } else if (button == 1) {
            SorterConfig.get().getActiveProfile().setItem(slot, class_1802.field_8162);
            SorterConfig.get().save();
            if (selectedSlot == slot) selectedSlot = -1;
            flash("🗑️ Cleared " + SortProfile.slotLabel(slot), true);
        }
    }

    /**
     * Gives the slot to select after an assignment: helmet, chest, legs, boots, offhand, then
     * hotbar 0 to 8. Main-grid slots 9 to 34 step to the next index. Slot 8 is excluded from the
     * table scan by length − 1, and 35 is outside the range, so both return -1 and end the chain.
     */
    private int nextSlot(int current) {
        // armor and offhand first, then the hotbar
        int[] order = {
            SortProfile.SLOT_HELMET, SortProfile.SLOT_CHESTPLATE, SortProfile.SLOT_LEGGINGS, SortProfile.SLOT_BOOTS, SortProfile.SLOT_OFFHAND,
            0,1,2,3,4,5,6,7,8
        };
        for (int i = 0; i < order.length - 1; i++)
            if (order[i] == current) return order[i + 1];
        if (current >= 9 && current < 35)
            return current + 1;
        return -1;
    }

    @Override
    public boolean method_25401(double mx, double my, double hAmt, double vAmt) {
        int gridY = pickerY + 55;
        // Only the rows of the picker grid scroll; the x range spans the whole picker box.
        if (mx >= pickerX && mx < pickerX + PICKER_W &&
            my >= gridY && my < gridY + PICKER_ROWS * CELL_STEP) {
            int maxScroll = Math.max(0, (int)Math.ceil(filteredItems.size() / (double)PICKER_COLS) - PICKER_ROWS);
            // signum makes any wheel amount move exactly one row; a positive vAmt scrolls up. The
            // result is clamped to 0..maxScroll, so from 7 of 7 a further downward notch stays at
            // 7.
            pickerScroll = Math.max(0, Math.min(maxScroll, pickerScroll - (int)Math.signum(vAmt)));
            return true;
        }
        return super.method_25401(mx, my, hAmt, vAmt);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // A rename takes Enter before anything else. Escape first cancels a rename, then
        // clears the selection. Only when neither applies does it reach super.
        if (renaming && keyCode == GLFW.GLFW_KEY_ENTER) { finishRename(); return true; }
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            if (renaming) { renaming = false; renameField.method_1862(false); return true; }
            if (selectedSlot >= 0) { selectedSlot = -1; return true; }
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    // ══════════════════════════════════════════════════════════════
    // ACTIONS
    // ══════════════════════════════════════════════════════════════
    private void doSave()  { SorterConfig.get().save(); flash("💾 Layout saved successfully!", true); }

    private void doClear() {
        // Clears only the active profile; the others are untouched.
        SorterConfig.get().getActiveProfile().clear();
        SorterConfig.get().save();
        flash("🗑️ Layout cleared!", true);
    }

    /**
     * A failed result shows its message in red. A thrown exception is logged and flashed instead
     * of leaving this method; only success opens SortedOverlayScreen.
     */
    private void doSort() {
        try {
            SortResult r = SortEngine.sort(SorterConfig.get().getActiveProfile());
            if (r.success()) {
                SortedOverlayScreen.show();
                flash("⚡ " + r.message(), true);
            } else {
                flash("⚠️ " + r.message(), false);
            }
        } catch (Exception e) {
            LOG.error("Sort failed", e);
            flash("❌ Sort failed! Check console.", false);
        }
    }

    private void newProfile() {
        // The name comes from the count before adding: with three profiles the new one is "Profile
        // 4".
        SorterConfig.get().addProfile("Profile " + (SorterConfig.get().profiles.size() + 1));
        // Needed after any change to the profile count, because tabPositions is sized from it.
        calculateLayout(); rebuildWidgets();
        flash("➕ New profile created!", true);
    }

    private void deleteProfile() {
        SorterConfig cfg = SorterConfig.get();
        // Refuses when only one profile remains; otherwise deletes the active one.
        if (cfg.profiles.size() <= 1) { flash("❌ Cannot delete last profile!", false); return; }
        cfg.deleteProfile(cfg.activeProfileIndex);
        calculateLayout(); rebuildWidgets();
        flash("🗑️ Profile deleted!", true);
    }

    private void startRename() {
        renaming = true;
        // Pre-filled with the current name, then shown and focused so typing goes straight into
        // it.
        renameField.method_1852(SorterConfig.get().getActiveProfile().name);
        renameField.method_1862(true);
        renameField.method_25365(true);
        this.method_25395(renameField);
    }

    private void finishRename() {
        // Trimmed. A blank result keeps the old name, but still closes the field and returns focus
        // to the search field.
        String name = renameField.method_1882().trim();
        if (!name.isEmpty()) {
            SorterConfig.get().renameProfile(SorterConfig.get().activeProfileIndex, name);
            flash("✏️ Renamed to: " + name, true);
        }
        renaming = false;
        renameField.method_1862(false);
        this.method_25395(searchField);
    }

    private void onSearch(String query) {
        // Reset to the top so the old offset can't point past the end of a shorter list.
        pickerScroll = 0;
        String q = query.toLowerCase();
        // Case-insensitive substring match on the display name: "ore" matches "Iron Ore" and
        // "Core…" alike.
        filteredItems = q.isEmpty() 
            ? new ArrayList<>(allItems)
            : allItems.stream()
                .filter(i -> i.method_7848().getString().toLowerCase().contains(q))
                .toList();
    }

    private void flash(String msg, boolean success) {
        flashMessage = msg; flashSuccess = success;
        // Each call replaces any flash still showing and restarts the two-second timer.
        flashEndTime = System.currentTimeMillis() + 2000;
    }

    /**
     * The same half-open test drawSlot uses for hover, so the highlighted cell is the one a click
     * hits.
     */
    private boolean slotHit(double mx, double my, int x, int y) {
        return mx >= x && mx < x + CELL && my >= y && my < y + CELL;
    }

    /**
     * Linear blend per channel (alpha, red, green, blue), truncated toward zero: r = 0 gives c1
     * and r = 1 gives c2. Red 0x1A (26) and 0x0F (15) at r = 0.5 give 26 − 5.5 = 20.5, truncated
     * to 20.
     */
    private int lerpColor(int c1, int c2, float r) {
        int a1 = (c1>>24)&0xFF, r1 = (c1>>16)&0xFF, g1 = (c1>>8)&0xFF, b1 = c1&0xFF;
        int a2 = (c2>>24)&0xFF, r2 = (c2>>16)&0xFF, g2 = (c2>>8)&0xFF, b2 = c2&0xFF;
        return ((int)(a1+(a2-a1)*r)<<24)|((int)(r1+(r2-r1)*r)<<16)|((int)(g1+(g2-g1)*r)<<8)|(int)(b1+(b2-b1)*r);
    }
}

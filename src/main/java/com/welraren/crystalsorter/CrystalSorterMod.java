/*
 * Sets up the client side at startup by loading the config, registering the two key bindings and
 * drawing the HUD each frame through SortHudRenderer. It also checks both keys at the end of every
 * client tick. A sort press runs SortEngine on the active profile, but only when client.field_1724
 * is non-null, client.field_1755 is null and the cooldown has passed. On success it bumps and
 * saves the stored sort count, starts the SortedOverlayScreen timer and posts a green chat line;
 * on failure it posts a red one. The editor key opens LayoutEditorScreen only while
 * client.field_1755 is null.
 */
package com.welraren.crystalsorter;

import com.welraren.crystalsorter.config.SorterConfig;
import com.welraren.crystalsorter.gui.LayoutEditorScreen;
import com.welraren.crystalsorter.gui.SortHudRenderer;
import com.welraren.crystalsorter.gui.SortedOverlayScreen;
import com.welraren.crystalsorter.keybind.SorterKeybinds;
import com.welraren.crystalsorter.util.SortEngine;
import com.welraren.crystalsorter.util.SortResult;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2561;
import net.minecraft.class_310;

public class CrystalSorterMod implements ClientModInitializer {

    /**
     * Epoch time of the last accepted sort; starting at 0 lets the first press through because now
     * minus 0 far exceeds the cooldown.
     */
    private long lastSortMs = 0L;
    // One sort per 1000ms
    private static final long SORT_COOLDOWN_MS = 1000L;

    @Override
    public void onInitializeClient() {
        // Forces the singleton to load or create the config file before any frame or key press
        // needs it.
        SorterConfig.get();
        SorterKeybinds.register();

        HudRenderCallback.EVENT.register((ctx, tickCounter) ->
            SortHudRenderer.render(ctx, tickCounter.method_60637(true))
        );

        ClientTickEvents.END_CLIENT_TICK.register(client -> {

            while (SorterKeybinds.SORT_KEY.method_1436()) {
                long now = System.currentTimeMillis();
                // A skipped press is not retried; continue just moves on to the next loop check.
                if (client.field_1724 == null || client.field_1755 != null) continue;
                // Hard cooldown — only one sort per SORT_COOLDOWN_MS
                if (now - lastSortMs < SORT_COOLDOWN_MS) continue;
                // Stamped only after both checks pass, so a blocked press does not extend the
                // wait; a sort at 5000 ms blocks every press until 6000 ms.
                lastSortMs = now;

                System.out.println("=== SORT KEY PRESSED ===");
                // getActiveProfile adds a profile when the list is empty, so a profile is always
                // passed in.
                SortResult result = SortEngine.sort(SorterConfig.get().getActiveProfile());
                if (result.success()) {
                    SorterConfig cfg = SorterConfig.get();
                    // Counted and saved only on success, so failed attempts never count.
                    cfg.totalSortCount++;
                    cfg.save();
                    SortedOverlayScreen.show();
                    client.field_1724.method_7353(
                        class_2561.method_43470("§a[CrystalSorter] " + result.message()), false);
                } else {
                    client.field_1724.method_7353(
                        class_2561.method_43470("§c[CrystalSorter] " + result.message()), false);
                }
            }

            while (SorterKeybinds.OPEN_EDITOR_KEY.method_1436()) {
                if (client.field_1755 == null)
                    class_310.method_1551().method_1507(new LayoutEditorScreen());
            }
        });
    }
}

/*
 * Both handlers run the same check, so the editor screen gets identical treatment on the per-frame
 * path and the resize path. Nothing happens for any other screen, or when class_310.method_1551
 * returns null.
 */
package com.welraren.crystalsorter.mixin;

import com.welraren.crystalsorter.gui.LayoutEditorScreen;

import net.minecraft.class_310;
import net.minecraft.class_757;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * When LayoutEditorScreen is open the vanilla blur post-processor
 * is disabled via the game renderer on each frame and on resize.
 */
@Mixin(class_757.class)
public class NoBlurMixin {

    @Inject(method = "method_3192", at = @At("HEAD"))
    private void onRenderHead(class_9779 tickCounter, boolean tick, CallbackInfo ci) {
        class_310 mc = class_310.method_1551();
        if (mc != null && mc.field_1755 instanceof LayoutEditorScreen) {
            if (mc.field_1773.method_3183() != null)
                mc.field_1773.method_3207();
        }
    }

    /**
     * HEAD injection runs this before the original method body on every call, so the check repeats
     * each time.
     */
    @Inject(method = "method_3169", at = @At("HEAD"))
    private void onResized(int width, int height, CallbackInfo ci) {
        class_310 mc = class_310.method_1551();
        if (mc != null && mc.field_1755 instanceof LayoutEditorScreen) {
            if (mc.field_1773.method_3183() != null)
                mc.field_1773.method_3207();
        }
    }
}

/*
 * Checks that NoBlurMixin removes the game renderer's post effect while LayoutEditorScreen is
 * open, both when a frame renders and on a resize, and leaves it with no screen or another screen.
 */
package com.welraren.crystalsorter;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welraren.crystalsorter.mixin.NoBlurMixin;

import java.lang.reflect.Method;
import java.util.Arrays;

import net.minecraft.class_2561;
import net.minecraft.class_437;
import net.minecraft.class_757;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.Inject;

class NoBlurTest extends GameTest {

    @Test
    void editorClearsThePostEffectEachFrameAndOnResizeOtherScreensLeaveIt() throws Exception {
        class_757 renderer = game.client.field_1773;
        run("effect", "frame");
        assertNotNull(renderer.method_3183());
        game.client.method_1507(new class_437(class_2561.method_43470("Other")) {});
        run("frame");
        assertNotNull(renderer.method_3183());

        game.client.method_1507(null);
        run("key g", "frame");
        assertNull(renderer.method_3183());
        // A resize with no frame must clear the reloaded effect as well.
        run("effect", "resize 1000 560");
        assertNull(renderer.method_3183());
    }

    @Test
    void everyInjectTargetIsAGameRendererMethod() {
        // getAnnotation gives null for a method without @Inject, so every declared method of the
        // mixin must be an injector; targets are matched by bare name.
        for (Method handler : NoBlurMixin.class.getDeclaredMethods())
            for (String target : handler.getAnnotation(Inject.class).method())
                assertTrue(Arrays.stream(class_757.class.getDeclaredMethods()).anyMatch(m -> m.getName().equals(target)), target);
    }
}

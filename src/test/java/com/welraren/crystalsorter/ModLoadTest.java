/*
 * Checks what starting the game with the mod leaves behind: the default config file, the two key
 * bindings with their category and translations, and NoBlurMixin as the first client mixin.
 */
package com.welraren.crystalsorter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welraren.crystalsorter.config.SorterConfig;

import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.List;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;

import org.junit.jupiter.api.Test;

class ModLoadTest extends GameTest {

    static JsonObject resource(String name) {
        return JsonParser.parseReader(new InputStreamReader(ModLoadTest.class.getClassLoader().getResourceAsStream(name)))
            .getAsJsonObject();
    }

    @Test
    void loadWritesDefaultConfigRegistersKeysAndNamesTheMixin() throws Exception {
        // The file was deleted before the game started, so the mod wrote this default itself; the
        // match needs a space after the colon.
        assertTrue(Files.readString(CONFIG).contains("\"name\": \"Crystal PvP\""));
        assertEquals(14, SorterConfig.get().getActiveProfile().slotMap.size());

        JsonObject lang = resource("assets/crystalsorter/lang/en_us.json");
        List<class_304> keys = KeyBindingHelper.REGISTERED;
        // Key codes are the upper-case letters, R then G, in registration order.
        assertEquals(List.of((int) 'R', (int) 'G'), keys.stream().map(k -> k.code).toList());
        for (class_304 key : keys) {
            assertEquals("crystalsorter.category", key.category);
            assertTrue(lang.has(key.translationKey) && lang.has(key.category));
        }
        assertEquals("NoBlurMixin", resource("crystalsorter.mixins.json").getAsJsonArray("client").get(0).getAsString());
    }
}

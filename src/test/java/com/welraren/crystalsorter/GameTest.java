package com.welraren.crystalsorter;

import example.ExampleGame;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_7923;

import org.junit.jupiter.api.BeforeAll;

/** Starts the example game, and so the mod, once per test class, from a fresh config folder. */
abstract class GameTest {
    static final Path CONFIG = Path.of("config", "crystalsorter.json");
    static ExampleGame game;

    @BeforeAll
    static void startGame() throws Exception {
        Files.deleteIfExists(CONFIG);
        game = new ExampleGame();
    }

    static void run(String... commands) throws Exception {
        for (String command : commands) game.run(command);
    }

    /** The item id in one of the mod's slots. */
    static String id(int slot) {
        return class_7923.field_41178.method_10221(game.stack(slot).method_7909()).toString();
    }

    /** Whether the next frame draws a text that contains this one. */
    static boolean drew(String text) throws Exception {
        return game.frame(null).texts.stream().anyMatch(t -> t.contains(text));
    }
}

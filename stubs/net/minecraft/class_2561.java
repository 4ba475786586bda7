// Stand-in for the game's Text (class_2561), so the mod builds and runs outside the game.
package net.minecraft;

public interface class_2561 {
    static class_5250 method_43470(String string) { return new class_5250(string); }

    String getString();
}

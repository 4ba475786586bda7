// Stand-in for the game's KeyBinding (class_304): presses are counted, and wasPressed takes one.
package net.minecraft;

public class class_304 {
    public final String translationKey, category;
    public final int code;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.code = code;
        this.category = category;
    }

    /** What the game's key callback does when the bound key goes down. */
    public void press() { timesPressed++; }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }
}

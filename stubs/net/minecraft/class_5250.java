// Stand-in for the game's MutableText (class_5250): a literal string; formatting is not drawn.
package net.minecraft;

public class class_5250 implements class_2561 {
    private final String string;

    class_5250(String string) { this.string = string; }

    public class_5250 method_27692(class_124 formatting) { return this; }

    @Override
    public String getString() { return string; }
}

// Stand-in for the game's Identifier (class_2960): "namespace:path", the namespace "minecraft" when left out.
package net.minecraft;

public class class_2960 {
    private final String id;

    private class_2960(String id) { this.id = id; }

    public static class_2960 method_60654(String id) { return new class_2960(id.contains(":") ? id : "minecraft:" + id); }

    @Override
    public String toString() { return id; }
}

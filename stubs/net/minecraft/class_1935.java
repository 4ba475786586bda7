// Stand-in for the game's ItemConvertible (class_1935).
package net.minecraft;

public interface class_1935 {
}

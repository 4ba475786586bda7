// Stand-in for the game's PostEffectProcessor (class_279): a loaded post-processing effect, such as a
// screen's blur. Nothing is drawn with it here.
package net.minecraft;

public class class_279 {
}

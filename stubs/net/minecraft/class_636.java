// Stand-in for the game's ClientPlayerInteractionManager (class_636): slot clicks go straight to the
// player's own screen handler, as no server is there.
package net.minecraft;

public class class_636 {
    public void method_2906(int syncId, int slot, int button, class_1713 action, class_1657 player) {
        if (syncId == player.field_7498.field_7763 && button == 0) player.field_7498.pickup(slot);
    }
}

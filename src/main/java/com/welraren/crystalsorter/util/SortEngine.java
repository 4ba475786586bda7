/*
 * Rearranges the player's inventory to match the slot-to-item layout in a SortProfile. sort first
 * builds an ordered target map from the profile: hotbar 0-8, then the armor and offhand codes,
 * then 9-35. It skips null entries and class_1802.field_8162. It then walks that map, asking
 * findItemSlot for a source and moving the item with quickSwap. The settled set is shared between
 * sort and findItemSlot, so a slot that has already received its wanted item is never used as a
 * source again. Items that cannot be found are collected by display name, and the sort still
 * reports success.
 */
package com.welraren.crystalsorter.util;

import com.welraren.crystalsorter.config.SortProfile;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.IntPredicate;

import net.minecraft.class_1304;
import net.minecraft.class_1713;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_746;

public class SortEngine {

    public static SortResult sort(SortProfile profile) {
        class_310 mc = class_310.method_1551();
        class_746 player = mc == null ? null : mc.field_1724;
        // Returns a failure result before touching any slot when the client, the player or
        // field_1761 is absent.
        if (player == null || mc.field_1761 == null) return SortResult.fail("Not in game");

        // Every click in quickSwap is sent with this id from player.field_7498.
        int syncId = player.field_7498.field_7763;
        List<String> missing = new ArrayList<>();
        // Holds the target slots already holding their wanted item, whether found that way or
        // swapped in.
        Set<Integer> settled = new HashSet<>();

        // Build target layout: hotbar first, then armor, then rest of inventory
        // Result: slot → item (only non-empty slots)
        Map<Integer, class_1792> targetLayout = new LinkedHashMap<>();

        // Hotbar first (0-8)
        for (int i = 0; i <= 8; i++) {
            class_1792 item = profile.getItem(i);
            // field_8162 counts as no item here, which is also what getItemInSlot returns for
            // unknown codes.
            if (item != null && item != class_1802.field_8162) {
                targetLayout.put(i, item);
            }
        }

        // Armor SECOND (100-103) then offhand (150)
        int[] armorAndOffhand = {SortProfile.SLOT_HELMET, SortProfile.SLOT_CHESTPLATE, SortProfile.SLOT_LEGGINGS, SortProfile.SLOT_BOOTS, SortProfile.SLOT_OFFHAND};
        for (int slot : armorAndOffhand) {
            class_1792 item = profile.getItem(slot);
            if (item != null && item != class_1802.field_8162) {
                targetLayout.put(slot, item);
            }
        }

        // Rest of inventory THIRD (9-35) - but don't overwrite hotbar/armor slots
        for (int i = 9; i <= 35; i++) {
            class_1792 item = profile.getItem(i);
            if (item != null && item != class_1802.field_8162 && !targetLayout.containsKey(i)) {
                targetLayout.put(i, item);
            }
        }

        // This fails only when every profile slot is null or field_8162.
        if (targetLayout.isEmpty()) return SortResult.fail("No layout configured");

        // Perform swaps
        for (Map.Entry<Integer, class_1792> entry : targetLayout.entrySet()) {
            int targetSlot = entry.getKey();
            class_1792 wantedItem = entry.getValue();

            class_1792 current = getItemInSlot(player, targetSlot);
            // For example, if slot 2 already holds the wanted item, it is settled with no clicks
            // and can no longer be taken by a later target.
            if (current == wantedItem) { settled.add(targetSlot); continue; } // already correct

            // Find where wantedItem is currently
            int source = findItemSlot(player, wantedItem, targetSlot, settled);
            // With no open slot holding the item, the target slot keeps what it has and the item's
            // name is reported.
            if (source == -1) {
                missing.add(wantedItem.method_7848().getString());
                continue;
            }

            // Whatever was in the target slot ends up in the source slot, which may be a later
            // target that is still unsettled.
            quickSwap(mc, player, syncId, source, targetSlot);
            settled.add(targetSlot);
        }

        String msg = missing.isEmpty()
            ? "Inventory sorted!"
            : "Sorted! Missing: §c" + String.join("§7, §c", missing);
        // The result is a success even when items are missing, and the message then lists them.
        return new SortResult(true, msg, missing);
    }

    /**
     * Takes profile slot codes and converts both to screen slots before clicking. For example,
     * source 12 holding A and target 0 holding B produce clicks on screen 12, then 36, then 12
     * again, which leaves A in slot 0 and B in slot 12.
     */
    private static void quickSwap(class_310 mc, class_746 player, int syncId, int source, int target) {
        int screenSource = toScreenSlot(source);
        int screenTarget = toScreenSlot(target);
        
        // Pick up item from source
        mc.field_1761.method_2906(syncId, screenSource, 0, class_1713.field_7790, player);
        
        // Put it down at target (if there's something there, it swaps automatically)
        mc.field_1761.method_2906(syncId, screenTarget, 0, class_1713.field_7790, player);
        
        // If we're still holding something (swap happened), put it back in source
        if (!player.field_7512.method_34255().method_7960()) {
            mc.field_1761.method_2906(syncId, screenSource, 0, class_1713.field_7790, player);
        }
    }

    private static class_1792 getItemInSlot(class_746 player, int slot) {
        // Codes up to 35 index the inventory directly, while armor and offhand codes are read
        // through equipment slots.
        if (slot <= 35)       return player.method_31548().method_5438(slot).method_7909();
        return switch (slot) {
            case SortProfile.SLOT_HELMET -> player.method_6118(class_1304.field_6169).method_7909();
            case SortProfile.SLOT_CHESTPLATE -> player.method_6118(class_1304.field_6174).method_7909();
            case SortProfile.SLOT_LEGGINGS -> player.method_6118(class_1304.field_6172).method_7909();
            case SortProfile.SLOT_BOOTS -> player.method_6118(class_1304.field_6166).method_7909();
            case SortProfile.SLOT_OFFHAND -> player.method_6079().method_7909();
            default   -> class_1802.field_8162;
        };
    }

    /**
     * Returns the first match, searching hotbar, then 9-35, then armor, then offhand. The target
     * slot is never returned as its own source, nor a slot already settled with its wanted item.
     */
    private static int findItemSlot(class_746 player, class_1792 item, int excludeSlot, Set<Integer> settled) {
        // This predicate excludes the target itself and every settled slot.
        IntPredicate open = slot -> slot != excludeSlot && !settled.contains(slot);
        // Check hotbar first
        for (int i = 0; i <= 8; i++) {
            if (open.test(i) && player.method_31548().method_5438(i).method_7909() == item) return i;
        }
        // Then main inventory
        for (int i = 9; i <= 35; i++) {
            if (open.test(i) && player.method_31548().method_5438(i).method_7909() == item) return i;
        }
        // Then armor
        if (open.test(SortProfile.SLOT_HELMET) && player.method_6118(class_1304.field_6169).method_7909() == item) return SortProfile.SLOT_HELMET;
        if (open.test(SortProfile.SLOT_CHESTPLATE) && player.method_6118(class_1304.field_6174).method_7909() == item) return SortProfile.SLOT_CHESTPLATE;
        if (open.test(SortProfile.SLOT_LEGGINGS) && player.method_6118(class_1304.field_6172).method_7909() == item) return SortProfile.SLOT_LEGGINGS;
        if (open.test(SortProfile.SLOT_BOOTS) && player.method_6118(class_1304.field_6166).method_7909() == item) return SortProfile.SLOT_BOOTS;
        // Then offhand
        if (open.test(SortProfile.SLOT_OFFHAND) && player.method_6079().method_7909() == item) return SortProfile.SLOT_OFFHAND;
        // This is the sentinel that sort checks for when no open slot has the item.
        return -1;
    }

    private static int toScreenSlot(int inventorySlot) {
        // For example, hotbar code 3 becomes screen slot 39, while codes 9-35 keep their number.
        if (inventorySlot >= 0  && inventorySlot <= 8)  return inventorySlot + 36;
        if (inventorySlot >= 9  && inventorySlot <= 35) return inventorySlot;
        if (inventorySlot == SortProfile.SLOT_HELMET) return 5;
        if (inventorySlot == SortProfile.SLOT_CHESTPLATE) return 6;
        if (inventorySlot == SortProfile.SLOT_LEGGINGS) return 7;
        if (inventorySlot == SortProfile.SLOT_BOOTS) return 8;
        if (inventorySlot == SortProfile.SLOT_OFFHAND) return 45;
        // Any other value is passed through unchanged.
        return inventorySlot;
    }
}

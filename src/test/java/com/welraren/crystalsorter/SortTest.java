/*
 * Exercises SortEngine through the R key with the shared config's active profile, and through
 * sort(), which wraps a layout in a profile that is never saved. Before each test all inventory
 * stacks are emptied and the recorded chat cleared; slots are numbered as ExampleGame's stack():
 * 0-35, 100-103 boots to helmet, 150 offhand.
 */
package com.welraren.crystalsorter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welraren.crystalsorter.config.SortProfile;
import com.welraren.crystalsorter.config.SorterConfig;
import com.welraren.crystalsorter.gui.LayoutEditorScreen;
import com.welraren.crystalsorter.util.SortEngine;
import com.welraren.crystalsorter.util.SortResult;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1799;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SortTest extends GameTest {

    @BeforeEach
    void emptyInventory() throws Exception {
        Arrays.fill(game.client.field_1724.method_31548().stacks, class_1799.field_8037);
        game.client.field_1724.chat.clear();
    }

    static SortResult sort(Map<Integer, String> layout) {
        SortProfile profile = new SortProfile("Test");
        profile.slotMap.putAll(layout);
        return SortEngine.sort(profile);
    }

    @Test
    void sortKeyMovesItemsIntoTheActiveProfileAndCountsTheSort() throws Exception {
        int count = SorterConfig.get().totalSortCount;
        // The opening wait lets the sort cooldown from an earlier test lapse; the default profile
        // wants crystals in slot 0, obsidian in 2 and pearls in 6.
        run("wait 1000", "give 20 minecraft:end_crystal", "give 5 minecraft:obsidian", "give 30 minecraft:ender_pearl", "key r");
        assertEquals(List.of("minecraft:end_crystal", "minecraft:obsidian", "minecraft:ender_pearl"), List.of(id(0), id(2), id(6)));
        String chat = game.client.field_1724.chat.get(0);
        assertTrue(chat.startsWith("§a[CrystalSorter] Sorted! Missing: §cRespawn Anchor§7, "), chat);
        // Reading a restarted config shows the count was also saved.
        assertEquals(count + 1, ConfigTest.restarted().totalSortCount);
    }

    @Test
    void hudAnimationShowsForTheDisplayTimeAfterASort() throws Exception {
        run("wait 1000", "give 9 minecraft:end_crystal", "key r");
        assertTrue(drew("Inventory sorted!"));
        // 1300 ms is past the banner's display time, so the next frame draws no banner.
        run("wait 1300");
        assertFalse(drew("Inventory sorted!"));
    }

    @Test
    void tickHandlerKeepsTheCooldownSkipsOpenScreensAndCountsOnlySuccess() throws Exception {
        SorterConfig config = SorterConfig.get();
        List<String> chat = game.client.field_1724.chat;
        int count = config.totalSortCount;
        // addProfile is expected to make the new, empty profile active, so R gives the no-layout
        // message.
        config.addProfile("Empty");
        run("wait 1000", "key r");
        assertEquals(List.of("§c[CrystalSorter] No layout configured"), chat);
        config.activeProfileIndex = 0;
        // Still within the cooldown of the failed attempt, R does nothing even with a layout
        // active.
        run("key r");
        assertEquals(1, chat.size());
        run("wait 1000");
        // After the cooldown, R with a screen open is skipped, and neither the failure nor the
        // skip counts a sort.
        game.client.method_1507(new LayoutEditorScreen());
        run("key r");
        game.client.method_1507(null);
        assertEquals(1, chat.size());
        assertEquals(count, config.totalSortCount);
        run("key r");
        assertEquals(count + 1, config.totalSortCount);
    }

    @Test
    void stackAlreadyInPlaceIsLeftAndADisplacedStackGoesBackToTheSource() throws Exception {
        run("give 0 minecraft:end_crystal 5", "give 9 minecraft:end_crystal 3", "give 1 minecraft:obsidian", "give 20 minecraft:ender_pearl");
        class_1799 inPlace = game.stack(0);
        // Slot 0 already holds crystals and keeps the same stack object, not topped up from slot
        // 9; the pearl from 20 swaps into 1, sending obsidian to 20.
        sort(Map.of(0, "minecraft:end_crystal", 1, "minecraft:ender_pearl"));
        assertSame(inPlace, game.stack(0));
        assertEquals("minecraft:end_crystal", id(9));
        assertEquals("minecraft:ender_pearl", id(1));
        assertEquals("minecraft:obsidian", id(20));
        // Moves go through the player's screen handler, and nothing may stay on its cursor.
        assertTrue(game.client.field_1724.field_7498.method_34255().method_7960());
    }

    @Test
    void armourAndOffhandAreFilledThroughTheirOwnScreenSlots() throws Exception {
        run("give 10 minecraft:netherite_helmet", "give 11 minecraft:netherite_boots", "give 12 minecraft:shield");
        // These map to handler slots 5 (head), 8 (feet) and 45 (offhand).
        sort(Map.of(103, "minecraft:netherite_helmet", 100, "minecraft:netherite_boots", 150, "minecraft:shield"));
        assertEquals(List.of("minecraft:netherite_helmet", "minecraft:netherite_boots", "minecraft:shield"), List.of(id(103), id(100), id(150)));
    }

    @Test
    void missingItemsAreListedByNameAndTheSortStillSucceeds() throws Exception {
        run("give 15 minecraft:end_crystal");
        SortResult result = sort(Map.of(0, "minecraft:end_crystal", 1, "minecraft:ender_pearl"));
        assertTrue(result.success());
        assertEquals(List.of("Ender Pearl"), result.missing());
        assertEquals("Sorted! Missing: §cEnder Pearl", result.message());
        assertEquals("Inventory sorted!", sort(Map.of(0, "minecraft:end_crystal")).message());
    }

    @Test
    void aSettledSlotIsNotRobbedForALaterSlotWantingTheSameItem() throws Exception {
        run("give 20 minecraft:totem_of_undying", "give 25 minecraft:totem_of_undying");
        SortEngine.sort(SorterConfig.get().profiles.get(0));
        // The default profile is expected to want totems in slots 3 and 150; a totem once placed
        // must not be taken back for the other slot.
        assertEquals(List.of("minecraft:totem_of_undying", "minecraft:totem_of_undying"), List.of(id(3), id(150)));
    }
}

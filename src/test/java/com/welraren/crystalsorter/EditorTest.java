/*
 * Drives LayoutEditorScreen in ExampleGame's 960x540 window: each test sends clicks at fixed
 * points, typed text and key codes through run, then checks what the next frame drew with drew()
 * and what reached the file with savedNames() or restarted(). Before each test the file is
 * removed, the shared config reloaded to its default Crystal PvP profile and the editor opened
 * with G.
 */
package com.welraren.crystalsorter;

import static com.welraren.crystalsorter.ConfigTest.restarted;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welraren.crystalsorter.config.SorterConfig;
import com.welraren.crystalsorter.gui.LayoutEditorScreen;

import java.nio.file.Files;
import java.util.List;
import java.util.stream.StreamSupport;

import net.minecraft.class_437;
import net.minecraft.class_7923;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** At 960x540: hotbar 1 at (115, 160), helmet at (75, 70), the picker's first cell at (571, 125). */
class EditorTest extends GameTest {
    /**
     * Key codes 256 and 257 are GLFW's Escape and Enter; NEW, RENAME and DELETE share one button
     * row at y 470.
     */
    static final String PICK = "click 571 125", SEARCH = "click 600 105", NEW = "click 600 470", RENAME = "click 700 470",
        DELETE = "click 800 470", RENAME_FIELD = "click 200 35", ESC = "keycode 256", ENTER = "keycode 257";

    @BeforeEach
    void freshConfigAndEditor() throws Exception {
        Files.deleteIfExists(CONFIG);
        SorterConfig.get().profiles.clear();
        SorterConfig.get().load();
        // Any open screen is closed first, since G opens the editor only when no screen is open.
        game.client.method_1507(null);
        run("key g");
    }

    static void backspace(int times) throws Exception {
        for (int i = 0; i < times; i++) run("keycode 259");
    }

    static List<String> savedNames() {
        return restarted().profiles.stream().map(p -> p.name).toList();
    }

    @Test
    void editorKeyOpensTheEditorOnlyWhenNoScreenIsOpen() throws Exception {
        class_437 editor = game.client.field_1755;
        assertInstanceOf(LayoutEditorScreen.class, editor);
        assertEquals(0xFF0F131C, game.frame(null).image.getRGB(400, 300), "the panel, over the background");
        run("key g");
        assertSame(editor, game.client.field_1755);
    }

    @Test
    void pickerAssignsTheSelectedSlotAndRightClickEmptiesIt() throws Exception {
        run(PICK);
        assertTrue(drew("Select a slot first!"));
        // Select hotbar 1, focus the search box, filter and pick the first match; it is expected
        // in slot 0, with the selection moved on to Hotbar 2.
        run("click 115 160", SEARCH, "type ender pearl", PICK);
        assertEquals("minecraft:ender_pearl", restarted().getActiveProfile().slotMap.get(0));
        assertTrue(drew("✓ Hotbar 1 = Ender Pearl") && drew("Editing: Hotbar 2"));
        run("click 140 160");
        assertTrue(drew("Click a slot to select it"));
        run("click 115 160 1");
        assertFalse(restarted().getActiveProfile().slotMap.containsKey(0));
    }

    @Test
    void selectionMovesOnThroughArmourOffhandAndHotbarThenClears() throws Exception {
        run("click 75 70", SEARCH, "type dirt");
        // Each pick assigns dirt and moves on one slot, from Helmet through Offhand, then Hotbar 1
        // to 9; a pick on Hotbar 9 clears the selection.
        for (String next : List.of("Chestplate", "Leggings", "Boots", "Offhand", "Hotbar 1", "Hotbar 2", "Hotbar 3",
                "Hotbar 4", "Hotbar 5", "Hotbar 6", "Hotbar 7", "Hotbar 8", "Hotbar 9")) {
            run(PICK);
            assertTrue(drew("Editing: " + next), next);
        }
        run(PICK);
        assertTrue(drew("Click a slot to select it"));
        run("click 290 120", PICK);
        assertTrue(drew("Editing: Inv 35"));
        run(PICK);
        assertTrue(drew("Click a slot to select it"));
    }

    @Test
    void searchFiltersByNameAfterANewProfileAndTheWheelScrollsOneRow() throws Exception {
        // The picker's total is expected to be one less than the item registry's size.
        long all = StreamSupport.stream(class_7923.field_41178.spliterator(), false).count() - 1;
        // Upper-case PEARL is expected to find exactly one item.
        run(NEW, SEARCH, "type PEARL");
        assertTrue(drew("PEARL") && drew(" 1 / " + all + " items"));
        backspace(5);
        // With the filter cleared, slot 0 takes the cell one row below the first (y 150, not 125);
        // a scroll of -3 must shift the grid one row, so the first cell then shows that item and
        // slot 1 gets it too.
        run("click 115 160", "click 571 150", "scroll 600 150 -3", PICK);
        assertEquals(restarted().getActiveProfile().slotMap.get(0), restarted().getActiveProfile().slotMap.get(1));
        assertTrue(drew("↑"));
    }

    @Test
    void tabsNewRenameAndDeleteProfiles() throws Exception {
        run(NEW);
        assertEquals(List.of("Crystal PvP", "Profile 2"), savedNames());
        assertEquals(1, restarted().activeProfileIndex);
        run("click 100 35");
        assertEquals(0, restarted().activeProfileIndex);

        run(RENAME, RENAME_FIELD);
        // 11 backspaces clear "Crystal PvP", 7 + 1 + 3 characters.
        backspace(11);
        run("type Mine", ENTER, RENAME, RENAME_FIELD);
        // The second rename empties "Mine" and commits, the third types X and cancels with Escape;
        // the expected names show neither changed anything.
        backspace(4);
        run(ENTER, RENAME, RENAME_FIELD, "type X", ESC, ENTER);
        assertEquals(List.of("Mine", "Profile 2"), savedNames());

        run(DELETE);
        assertEquals(List.of("Profile 2"), savedNames());
        // Mine was active, so the first delete leaves Profile 2, and deleting that last profile is
        // refused.
        run(DELETE);
        assertTrue(drew("Cannot delete last profile!"));
        assertEquals(1, SorterConfig.get().profiles.size());
    }

    @Test
    void saveClearAllAndSortNow() throws Exception {
        Files.delete(CONFIG);
        run("click 600 500");
        assertTrue(Files.exists(CONFIG) && drew("Layout saved successfully!"));
        // The button at (800, 500) sorts with the default profile, moving the crystals from slot
        // 30 to slot 0 and reporting the missing Respawn Anchor.
        run("give 30 minecraft:end_crystal", "click 800 500");
        assertEquals("minecraft:end_crystal", id(0));
        assertTrue(drew("⚡ Sorted! Missing: §cRespawn Anchor"));
        run("click 700 500");
        assertTrue(restarted().getActiveProfile().slotMap.isEmpty());
    }

    @Test
    void tooltipsCloseButtonAndEscCancelsRenameThenSelectionThenCloses() throws Exception {
        run("move 75 70");
        assertTrue(drew("📌 Helmet") && drew("Netherite Helmet") && drew("ID: minecraft:netherite_helmet"));
        run("move 900 28");
        assertTrue(drew("Close Editor"));
        run("click 900 28");
        assertNull(game.client.field_1755);

        // Escape first closes the rename box, so X and Enter rename nothing and the helmet stays
        // selected; the next Escape clears the selection and the last closes the editor.
        run("key g", "click 75 70", RENAME, RENAME_FIELD, ESC, "type X", ENTER);
        assertEquals(List.of("Crystal PvP"), savedNames());
        assertTrue(drew("Editing: Helmet"));
        run(ESC);
        assertTrue(drew("Click a slot to select it"));
        run(ESC);
        assertNull(game.client.field_1755);
    }
}

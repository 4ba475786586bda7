/*
 * Checks that SorterConfig survives a restart through config/crystalsorter.json, what loading does
 * with bad entries or an unparsable file, that deleting profiles keeps at least one, and how
 * SortProfile maps item ids. restarted() stands for a restart: a fresh SorterConfig that knows
 * only what is on disk.
 */
package com.welraren.crystalsorter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.welraren.crystalsorter.config.SortProfile;
import com.welraren.crystalsorter.config.SorterConfig;

import java.nio.file.Files;
import java.util.Map;

import net.minecraft.class_1802;

import org.junit.jupiter.api.Test;

class ConfigTest extends GameTest {

    static SorterConfig restarted() {
        SorterConfig config = new SorterConfig();
        config.load();
        return config;
    }

    @Test
    void profilesActiveIndexAndCountSurviveARestart() {
        SorterConfig config = SorterConfig.get();
        config.addProfile("Second");
        // The added profile sits at index 1, after the single default one.
        config.profiles.get(1).slotMap.put(9, "minecraft:obsidian");
        config.activeProfileIndex = 0;
        config.totalSortCount = 7;
        config.save();

        SorterConfig after = restarted();
        assertEquals(config.profiles.stream().map(p -> p.name).toList(), after.profiles.stream().map(p -> p.name).toList());
        assertEquals(config.profiles.get(0).slotMap, after.profiles.get(0).slotMap);
        // JSON object keys are strings, so this passes only if loading turns "9" back into the
        // Integer 9.
        assertEquals(Map.of(9, "minecraft:obsidian"), after.profiles.get(1).slotMap);
        assertEquals(0, after.activeProfileIndex);
        assertEquals(7, after.totalSortCount);
    }

    @Test
    void unreadableEntryIsSkippedAndUnreadableFileGivesTheDefault() throws Exception {
        // Of the three slots, "x" is no number and "4" holds an object instead of an id, so only
        // slot 5 is expected to survive.
        Files.writeString(CONFIG, "{\"profiles\": [{\"name\": \"P\", \"slots\": "
            + "{\"x\": \"minecraft:dirt\", \"4\": {}, \"5\": \"minecraft:stone\"}}]}");
        assertEquals(Map.of(5, "minecraft:stone"), restarted().getActiveProfile().slotMap);

        // With text that does not parse, the whole default config is expected back.
        Files.writeString(CONFIG, "{ not json");
        SorterConfig fallback = restarted();
        assertEquals(1, fallback.profiles.size());
        assertEquals("Crystal PvP", fallback.getActiveProfile().name);
        assertEquals("minecraft:end_crystal", fallback.getActiveProfile().slotMap.get(0));
    }

    @Test
    void lastProfileIsKeptAndActiveIndexStaysInRange() {
        SorterConfig config = restarted();
        config.profiles.clear();
        config.addProfile("Only");
        config.deleteProfile(0);
        assertEquals(1, config.profiles.size());

        config.addProfile("Two");
        config.addProfile("Three");
        // Of Only, Two and Three, deleting index 2 must leave the active index on an existing
        // profile; here 1, Two.
        config.deleteProfile(2);
        assertEquals(1, config.activeProfileIndex);
        assertEquals("Two", config.getActiveProfile().name);
    }

    @Test
    void unknownItemIdReadsAsAirAndSettingAirRemovesTheSlot() {
        SortProfile profile = new SortProfile("P");
        profile.slotMap.put(0, "minecraft:no_such_item");
        assertSame(class_1802.field_8162, profile.getItem(0));
        // Copying air (class_1802.field_8162) into slot 1 must add no entry, and setting air in
        // slot 0 must drop its unknown id.
        profile.setItem(1, profile.getItem(0));
        profile.setItem(0, class_1802.field_8162);
        assertFalse(profile.slotMap.containsKey(0) || profile.slotMap.containsKey(1));
    }
}

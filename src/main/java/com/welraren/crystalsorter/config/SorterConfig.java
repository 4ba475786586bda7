/*
 * Keeps the mod's persistent state in a lazily created singleton: the sort profiles, which one is
 * active and a running sort count. All of it is stored as pretty-printed JSON in
 * crystalsorter.json under the loader's config directory. The first get() builds the instance and
 * loads the file. It falls back to a built-in single-profile layout when the file is missing,
 * holds no profiles or cannot be read. addProfile, deleteProfile and renameProfile save right
 * away. Callers that edit public fields directly, like the sort-count bump in the tick handler,
 * must call save() themselves.
 */
package com.welraren.crystalsorter.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SorterConfig {

    private static final Logger LOG = LoggerFactory.getLogger("CrystalSorter");
    private static final Path CONFIG_PATH =
        FabricLoader.getInstance().getConfigDir().resolve("crystalsorter.json");
    private static final Gson GSON =
        new GsonBuilder().setPrettyPrinting().create();

    public final List<SortProfile> profiles = new ArrayList<>();
    /**
     * Kept exactly as read from the file; getActiveProfile caps it at the last index when used.
     */
    public int activeProfileIndex = 0;
    public int totalSortCount = 0; // persists across sessions

    private static SorterConfig INSTANCE;

    public static SorterConfig get() {
        if (INSTANCE == null) { INSTANCE = new SorterConfig(); INSTANCE.load(); }
        return INSTANCE;
    }

    public SortProfile getActiveProfile() {
        // An empty list gets a bare profile with no slots, unlike createDefault, so there is
        // always something to return; the index is then capped, e.g. index 5 with 3 profiles
        // returns profiles.get(2).
        if (profiles.isEmpty()) { profiles.add(new SortProfile("Crystal PvP")); activeProfileIndex = 0; }
        return profiles.get(Math.min(activeProfileIndex, profiles.size() - 1));
    }

    public void addProfile(String name) {
        profiles.add(new SortProfile(name));
        // A newly added profile becomes the active one at once.
        activeProfileIndex = profiles.size() - 1;
        save();
    }

    /**
     * The last remaining profile can never be deleted. After removal the active index follows its
     * profile down when an earlier one went, and is clamped into range, e.g. active 2 of 3
     * profiles, delete one → active becomes 1.
     */
    public void deleteProfile(int index) {
        if (profiles.size() <= 1) return;
        profiles.remove(index);
        // Deleting the active profile itself leaves the index alone, so the next profile takes its
        // place; deleting the last entry while it is active is caught by the clamp below.
        if (index < activeProfileIndex) activeProfileIndex--;
        activeProfileIndex = Math.max(0, Math.min(activeProfileIndex, profiles.size() - 1));
        save();
    }

    public void renameProfile(int index, String newName) {
        // Out-of-range indexes are ignored and nothing is saved.
        if (index >= 0 && index < profiles.size()) {
            profiles.get(index).name = newName;
            save();
        }
    }

    /**
     * Rewrites the whole file from memory each time; an IO failure is only logged, so unsaved
     * changes then live in memory alone.
     */
    public void save() {
        try (JsonWriter w = GSON.newJsonWriter(
                new OutputStreamWriter(Files.newOutputStream(CONFIG_PATH)))) {
            JsonObject root = new JsonObject();
            root.addProperty("activeProfileIndex", activeProfileIndex);
            root.addProperty("totalSortCount", totalSortCount);
            JsonArray arr = new JsonArray();
            // Profiles are written in list order so their positions, and with them
            // activeProfileIndex, survive a reload.
            profiles.forEach(p -> arr.add(p.toJson()));
            root.add("profiles", arr);
            GSON.toJson(root, w);
        } catch (IOException e) { LOG.error("Failed to save CrystalSorter config", e); }
    }

    public void load() {
        // On first run the default layout is written out at once, so the file exists from then on.
        if (!Files.exists(CONFIG_PATH)) { createDefault(); save(); return; }
        // Any failure here, such as a non-object root or a bad profile element, lands in the
        // catch, which drops partly loaded profiles and restores the default. activeProfileIndex
        // resets to 0, but totalSortCount keeps whatever was read before the failure. Nothing is
        // written back, so the bad file stays on disk.
        try (Reader r = Files.newBufferedReader(CONFIG_PATH)) {
            JsonObject root = JsonParser.parseReader(r).getAsJsonObject();
            activeProfileIndex = root.has("activeProfileIndex") ? root.get("activeProfileIndex").getAsInt() : 0;
            totalSortCount = root.has("totalSortCount") ? root.get("totalSortCount").getAsInt() : 0;
            profiles.clear();
            if (root.has("profiles"))
                root.getAsJsonArray("profiles").forEach(el -> profiles.add(SortProfile.fromJson(el.getAsJsonObject())));
            // An empty or absent profiles array still yields the default, so at least one profile
            // always exists after loading.
            if (profiles.isEmpty()) createDefault();
        } catch (Exception e) { LOG.error("Failed to load CrystalSorter config", e); profiles.clear(); createDefault(); }
    }

    /**
     * Builds the built-in layout covering hotbar slots 0–8, all four armor slots and the offhand,
     * and makes it active; callers decide whether to save.
     */
    private void createDefault() {
        SortProfile p = new SortProfile("Crystal PvP");
        p.slotMap.put(0,   "minecraft:end_crystal");
        p.slotMap.put(1,   "minecraft:respawn_anchor");
        p.slotMap.put(2,   "minecraft:obsidian");
        p.slotMap.put(3,   "minecraft:totem_of_undying");
        p.slotMap.put(4,   "minecraft:golden_apple");
        p.slotMap.put(5,   "minecraft:chorus_fruit");
        p.slotMap.put(6,   "minecraft:ender_pearl");
        p.slotMap.put(7,   "minecraft:netherite_sword");
        p.slotMap.put(8,   "minecraft:netherite_pickaxe");
        p.slotMap.put(SortProfile.SLOT_HELMET, "minecraft:netherite_helmet");
        p.slotMap.put(SortProfile.SLOT_CHESTPLATE, "minecraft:netherite_chestplate");
        p.slotMap.put(SortProfile.SLOT_LEGGINGS, "minecraft:netherite_leggings");
        p.slotMap.put(SortProfile.SLOT_BOOTS, "minecraft:netherite_boots");
        p.slotMap.put(SortProfile.SLOT_OFFHAND, "minecraft:totem_of_undying");
        profiles.add(p);
        activeProfileIndex = 0;
    }
}

/*
 * Holds one named layout that maps slot numbers to item registry ID strings, with fixed numbers
 * above the 0–35 range for the armor slots and offhand. Items are stored as ID text, so every
 * lookup goes through the item registry. getItem resolves an ID back to an item and falls back to
 * class_1802.field_8162 when the ID is absent or unusable. setItem removes the slot instead of
 * storing that same item. toJson and fromJson convert to and from the name-plus-slots object that
 * SorterConfig writes inside its profiles array.
 */
package com.welraren.crystalsorter.config;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class SortProfile {

    public String name;

    /**
     * slotMap: slot index → item registry ID string.
     * 0–8  = hotbar
     * 9–35 = main inventory
     * 100  = boots
     * 101  = leggings
     * 102  = chestplate
     * 103  = helmet
     * 150  = offhand
     */
    public final Map<Integer, String> slotMap = new LinkedHashMap<>();

    public SortProfile(String name) { this.name = name; }

    public static final int SLOT_BOOTS      = 100;
    public static final int SLOT_LEGGINGS   = 101;
    public static final int SLOT_CHESTPLATE = 102;
    public static final int SLOT_HELMET     = 103;
    public static final int SLOT_OFFHAND    = 150;

    /**
     * Unlisted numbers are labeled by range alone: anything up to 8, negatives included, gets a
     * 1-based hotbar label (3 → "Hotbar 4"), and anything else, such as 20 or 120, becomes "Inv
     * 20" or "Inv 120".
     */
    public static String slotLabel(int slot) {
        return switch (slot) {
            case SLOT_BOOTS      -> "Boots";
            case SLOT_LEGGINGS   -> "Leggings";
            case SLOT_CHESTPLATE -> "Chestplate";
            case SLOT_HELMET     -> "Helmet";
            case SLOT_OFFHAND    -> "Offhand";
            default              -> slot <= 8 ? "Hotbar " + (slot + 1) : "Inv " + slot;
        };
    }

    public class_1792 getItem(int slot) {
        String id = slotMap.get(slot);
        if (id == null) return class_1802.field_8162;
        // Any exception while parsing or looking up a saved string is swallowed, so a bad ID
        // yields the fallback item instead of an error.
        try {
            class_2960 ident = class_2960.method_60654(id);
            // Returns a registry entry only when method_10250 accepts the ID; otherwise control
            // falls through to the fallback.
            if (class_7923.field_41178.method_10250(ident)) return class_7923.field_41178.method_10223(ident);
        } catch (Exception ignored) {}
        return class_1802.field_8162;
    }

    public void setItem(int slot, class_1792 item) {
        // Clearing removes the entry instead of storing the fallback item, so empty slots never
        // reach the saved JSON.
        if (item == null || item == class_1802.field_8162) { slotMap.remove(slot); return; }
        class_2960 id = class_7923.field_41178.method_10221(item);
        // A null ID leaves any earlier mapping for this slot untouched.
        if (id != null) slotMap.put(slot, id.toString());
    }

    public void clear() { slotMap.clear(); }

    public JsonObject toJson() {
        JsonObject obj = new JsonObject();
        JsonObject slots = new JsonObject();
        obj.addProperty("name", name);
        // Integer keys are written as strings because JSON object keys must be strings; fromJson
        // parses them back.
        slotMap.forEach((k, v) -> slots.addProperty(String.valueOf(k), v));
        obj.add("slots", slots);
        return obj;
    }

    public static SortProfile fromJson(JsonObject obj) {
        SortProfile p = new SortProfile(obj.has("name") ? obj.get("name").getAsString() : "Profile");
        if (obj.has("slots") && obj.get("slots").isJsonObject())
            obj.getAsJsonObject("slots").entrySet().forEach(e -> {
                // Bad entries are dropped one at a time, so a non-numeric key or non-string value
                // loses only that slot; values are not checked against the registry here, and
                // getItem handles unknown IDs later.
                try { p.slotMap.put(Integer.parseInt(e.getKey()), e.getValue().getAsString()); }
                catch (Exception ignored) {}
            });
        return p;
    }
}

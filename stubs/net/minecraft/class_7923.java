// Stand-in for the game's Registries (class_7923): the item registry, filled at start from a plain
// list of item ids, with air as its default entry.
package net.minecraft;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_7923 {
    /**
     * Only these ids are registered, a small part of the game's item registry, so any other id
     * reads as air.
     */
    private static final String ITEM_IDS = """
        air end_crystal respawn_anchor glowstone obsidian totem_of_undying golden_apple
        enchanted_golden_apple chorus_fruit ender_pearl experience_bottle netherite_sword netherite_axe
        netherite_pickaxe netherite_shovel netherite_helmet netherite_chestplate netherite_leggings
        netherite_boots diamond_sword diamond_axe diamond_pickaxe diamond_shovel diamond_helmet
        diamond_chestplate diamond_leggings diamond_boots elytra firework_rocket shield bow crossbow
        arrow spectral_arrow trident mace wind_charge cobweb lava_bucket water_bucket milk_bucket
        flint_and_steel tnt tnt_minecart rail cooked_beef golden_carrot bread potion splash_potion
        lingering_potion ender_chest shulker_box crafting_table anvil cobblestone stone dirt oak_planks
        oak_log torch ladder scaffolding slime_block honey_block sand gravel fishing_rod snowball egg
        iron_ingot gold_ingot diamond emerald netherite_ingot""";

    public static final class_7922<class_1792> field_41178 = new class_7922<>() {
        private final Map<String, class_1792> items = new LinkedHashMap<>();
        {
            for (String path : ITEM_IDS.split("\\s+")) items.put("minecraft:" + path, new class_1792("minecraft:" + path));
        }

        @Override
        public boolean method_10250(class_2960 id) { return items.containsKey(id.toString()); }

        @Override
        public class_1792 method_10223(class_2960 id) { return items.getOrDefault(id.toString(), items.get("minecraft:air")); }

        @Override
        public class_2960 method_10221(class_1792 item) { return class_2960.method_60654(item.id); }

        @Override
        public Iterator<class_1792> iterator() { return items.values().iterator(); }
    };
}

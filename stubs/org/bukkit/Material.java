// Stand-in for the Bukkit 1.8.8 API: the materials that the plug-in, its settings and its tests name.
package org.bukkit;

public enum Material {
    AIR, BED_BLOCK, STONE, POTION, GLASS_BOTTLE, FIREBALL, IRON_INGOT, GOLD_INGOT, DIAMOND,
    IRON_HELMET, IRON_CHESTPLATE, IRON_LEGGINGS, IRON_BOOTS
}

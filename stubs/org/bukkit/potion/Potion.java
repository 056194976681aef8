// Stand-in for the Bukkit 1.8.8 API: a potion as its data value tells it.
package org.bukkit.potion;

import org.bukkit.inventory.ItemStack;

public class Potion {
    private final PotionType type;

    public Potion(PotionType type) {
        this.type = type;
    }

    /** The low four bits of a potion's data value give its type. */
    public static Potion fromItemStack(ItemStack item) {
        return new Potion(PotionType.getByDamageValue(item.getDurability() & 15));
    }

    public PotionType getType() {
        return type;
    }
}

// Stand-in for the Bukkit 1.8.8 API: potion types by their data value.
package org.bukkit.potion;

public enum PotionType {
    WATER(0), SPEED(2), INVISIBILITY(14);

    private final int damageValue;

    PotionType(int damageValue) {
        this.damageValue = damageValue;
    }

    public static PotionType getByDamageValue(int damageValue) {
        for (PotionType type : values())
            if (type.damageValue == damageValue)
                return type;
        return null;
    }
}

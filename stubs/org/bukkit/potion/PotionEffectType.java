// Stand-in for the Bukkit 1.8.8 API: effect types, each one instance.
package org.bukkit.potion;

public class PotionEffectType {
    public static final PotionEffectType INVISIBILITY = new PotionEffectType();

    private PotionEffectType() {
    }
}

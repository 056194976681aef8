// Stand-in for the Bukkit 1.8.8 API: an entity with full health and eyes, such as a player or a skeleton.
package org.bukkit.entity;

import org.bukkit.Location;

public class LivingEntity extends Entity {
    private final double health = 20;

    public LivingEntity(Location location) {
        super(location);
    }

    public double getHealth() {
        return health;
    }

    public Location getEyeLocation() {
        return getLocation().add(0, 1.62, 0);
    }
}

// Stand-in for the Bukkit 1.8.8 API.
package org.bukkit.entity;

import org.bukkit.Location;

public class LightningStrike extends Entity {
    private final boolean effect;

    public LightningStrike(Location location, boolean effect) {
        super(location);
        this.effect = effect;
    }

    /** True for lightning that only shows. */
    public boolean isEffect() {
        return effect;
    }
}

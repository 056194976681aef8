// Stand-in for the Bukkit 1.8.8 API: primed TNT with its fuse and the radius of its explosion.
package org.bukkit.entity;

import org.bukkit.Location;

public class TNTPrimed extends Entity {
    private int fuseTicks = 80;
    private float yield = 4;

    public TNTPrimed(Location location) {
        super(location);
    }

    public int getFuseTicks() {
        return fuseTicks;
    }

    public void setFuseTicks(int fuseTicks) {
        this.fuseTicks = fuseTicks;
    }

    public float getYield() {
        return yield;
    }

    public void setYield(float yield) {
        this.yield = yield;
    }
}

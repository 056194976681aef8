// Stand-in for the Bukkit 1.8.8 API: the server's fireball (CraftFireball) holds the direction.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.util.Vector;

public abstract class Fireball extends Projectile {
    private boolean incendiary = true;

    protected Fireball(Location location, LivingEntity shooter) {
        super(location, shooter);
    }

    public abstract Vector getDirection();

    public boolean isIncendiary() {
        return incendiary;
    }

    public void setIsIncendiary(boolean incendiary) {
        this.incendiary = incendiary;
    }
}

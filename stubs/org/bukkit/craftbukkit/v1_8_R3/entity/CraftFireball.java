// Stand-in for the server's fireball: its handle holds the direction that Main.setDirection writes by reflection.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.EntityFireball;
import org.bukkit.Location;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.LivingEntity;
import org.bukkit.util.Vector;

public class CraftFireball extends Fireball {
    private final EntityFireball handle = new EntityFireball();

    public CraftFireball(Location location, LivingEntity shooter) {
        super(location, shooter);
    }

    public EntityFireball getHandle() {
        return handle;
    }

    @Override
    public Vector getDirection() {
        return new Vector(handle.dirX, handle.dirY, handle.dirZ);
    }
}

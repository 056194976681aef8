// Stand-in for the Bukkit 1.8.8 API: a position and a look in a world.
package org.bukkit;

import org.bukkit.util.Vector;

public class Location {
    private final World world;
    private final double x, y, z;
    private final float yaw, pitch;

    public Location(World world, double x, double y, double z) {
        this(world, x, y, z, 0, 0);
    }

    public Location(World world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public World getWorld() {
        return world;
    }

    /** The unit vector of the look: yaw turns it about the vertical axis, pitch tilts it down. */
    public Vector getDirection() {
        double horizontal = Math.cos(Math.toRadians(pitch));
        return new Vector(-horizontal * Math.sin(Math.toRadians(yaw)), -Math.sin(Math.toRadians(pitch)),
                horizontal * Math.cos(Math.toRadians(yaw)));
    }

    public Location add(double x, double y, double z) {
        return new Location(world, this.x + x, this.y + y, this.z + z, yaw, pitch);
    }

    public Vector toVector() {
        return new Vector(x, y, z);
    }

    public double distance(Location other) {
        return toVector().subtract(other.toVector()).length();
    }
}

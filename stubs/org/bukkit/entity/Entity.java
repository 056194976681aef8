// Stand-in for the Bukkit 1.8.8 API: an entity in a world, with an id, an age, a velocity and metadata.
package org.bukkit.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.Vector;

public class Entity {
    private static int lastId;
    private final int id = ++lastId;
    private final UUID uniqueId = UUID.randomUUID();
    private final Map<String, FixedMetadataValue> metadata = new HashMap<>();
    private final Location location;
    /**
     * The velocity is only stored: ticks never move the entity, whose location stays fixed.
     */
    private Vector velocity = new Vector(0, 0, 0);
    private int ticksLived;

    /** Spawns the entity into the location's world. */
    public Entity(Location location) {
        this.location = location;
        location.getWorld().getEntities().add(this);
    }

    public int getEntityId() {
        return id;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Location getLocation() {
        return location;
    }

    public Vector getVelocity() {
        return velocity;
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
    }

    public int getTicksLived() {
        return ticksLived;
    }

    public void setTicksLived(int ticksLived) {
        this.ticksLived = ticksLived;
    }

    public void remove() {
        getWorld().getEntities().remove(this);
    }

    public void setMetadata(String key, FixedMetadataValue value) {
        // One value per key here; Bukkit keeps one per plug-in.
        metadata.put(key, value);
    }

    public boolean hasMetadata(String key) {
        return metadata.containsKey(key);
    }

    /** Removes the value only where that plug-in set it. */
    public void removeMetadata(String key, Plugin plugin) {
        if (hasMetadata(key) && metadata.get(key).getOwningPlugin() == plugin)
            metadata.remove(key);
    }
}

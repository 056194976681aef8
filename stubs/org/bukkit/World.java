// Stand-in for the Bukkit 1.8.8 API: a world holding its entities.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LightningStrike;

public class World {
    private final List<Entity> entities = new ArrayList<>();

    /** The live list: entities add themselves when spawned and leave it when removed. */
    public List<Entity> getEntities() {
        return entities;
    }

    /** Lightning that only shows: it does no damage and lights no fire. */
    public LightningStrike strikeLightningEffect(Location location) {
        return new LightningStrike(location, true);
    }
}

// Stand-in for the Bukkit 1.8.8 API: after it, the picked-up item goes into the player's inventory.
package org.bukkit.event.player;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;

public class PlayerPickupItemEvent extends PlayerEvent {
    private final Item item;

    public PlayerPickupItemEvent(Player player, Item item) {
        super(player);
        this.item = item;
    }

    public Item getItem() {
        return item;
    }
}

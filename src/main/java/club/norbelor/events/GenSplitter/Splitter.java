package club.norbelor.events.GenSplitter;

import club.norbelor.Main;

import de.marcely.bedwars.api.Arena;
import de.marcely.bedwars.api.BedwarsAPI;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;

public class Splitter implements Listener {
    /**
     * A generator material picked up in an arena, and not thrown by a player, is given as well to
     * every other player of that arena within 2 blocks.
     */
    @EventHandler
    public void onPickup(PlayerPickupItemEvent e) {
        Player p = e.getPlayer();
        Arena arena = BedwarsAPI.getArena(p);
        ItemStack item = e.getItem().getItemStack();
        if (arena == null || e.getItem().hasMetadata(ThrownMaterials.THROWN)
                || !Main.plugin.getSplitMaterials().contains(item.getType().name())) {
            return;
        }
        for (Player other : arena.getPlayers()) {
            if (other != p && other.getWorld() == p.getWorld() && other.getLocation().distance(p.getLocation()) <= 2) {
                other.getInventory().addItem(item.clone());
            }
        }
    }
}

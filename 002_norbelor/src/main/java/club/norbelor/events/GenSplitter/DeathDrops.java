package club.norbelor.events.GenSplitter;

import club.norbelor.Main;

import de.marcely.bedwars.api.Arena;
import de.marcely.bedwars.api.BedwarsAPI;

import java.util.Iterator;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;

public class DeathDrops implements Listener {
    
    /**
     * LOW runs before higher-priority listeners, so those later listeners see the drop list
     * already emptied.
     */
    @EventHandler(priority = EventPriority.LOW)
    public void onPlayerDeath(PlayerDeathEvent e) {
        Iterator<ItemStack> it = e.getDrops().iterator();
        Main plugin = Main.getInstance();
        Player k = e.getEntity().getKiller();
        Player p = e.getEntity();
        Arena arena =BedwarsAPI.getArena(p);
        boolean DirectCollect = plugin.getConfig().getBoolean("Direct-Collect");
        if (k != null && arena != null && DirectCollect) {
            while (it.hasNext()) {
                ItemStack item = it.next();
                // Items that addItem cannot fit are not kept anywhere, because each one is still
                // removed from the drops below.
                k.getInventory().addItem(item);
                // Removing through the iterator keeps the item from also falling on the ground.
                it.remove();
            }
            return;
        }
    }


}

/*
 * When a player dies in a Bedwars arena with a killer and the Direct-Collect config flag is on,
 * the dropped items go straight into the killer's inventory instead of onto the ground.
 */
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
    
    @EventHandler(priority = EventPriority.LOW)
    public void onPlayerDeath(PlayerDeathEvent e) {
        Iterator<ItemStack> it = e.getDrops().iterator();
        Main plugin = Main.getInstance();
        Player k = e.getEntity().getKiller();
        Player p = e.getEntity();
        Arena arena =BedwarsAPI.getArena(p);
        boolean directCollect = plugin.getConfig().getBoolean("Direct-Collect");
        // All three conditions must hold; otherwise the drops stay as they are and fall normally.
        if (k != null && arena != null && directCollect) {
            while (it.hasNext()) {
                ItemStack item = it.next();
                // What addItem cannot fit stays in the drops and falls on the ground.
                ItemStack left = k.getInventory().addItem(item).get(0);
                // addItem maps each argument index to the part that did not fit, so key 0 is this
                // item's leftover and null means it all fit. For example, 20 iron with room for 15
                // leaves 5, so the drop shrinks to 5.
                if (left == null) {
                    it.remove();
                } else {
                    item.setAmount(left.getAmount());
                }
            }
            return;
        }
    }


}

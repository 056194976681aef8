package club.norbelor.events.GenSplitter;

import club.norbelor.Main;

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

		Player killer = e.getEntity().getKiller();
		

		boolean directCollect = plugin.getConfig().getBoolean("Direct-Collect");
		
		// Only kills by a player are handled; otherwise the drops fall as usual.
		if (killer == null)
			return;
		if (!directCollect)
			return;
		
		while (it.hasNext()) {
			ItemStack item = it.next();
			ItemStack left = killer.getInventory().addItem(item).get(0);
			// Removing via the iterator keeps the item from also dropping on the ground; what
			// does not fit stays in the drops.
			if (left == null)
				it.remove();
			else
				item.setAmount(left.getAmount());
		}
	}
	
}

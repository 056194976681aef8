package club.norbelor.Effects;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

/**
 * A broken bed is struck by a lightning effect, which does no damage and lights no fire.
 */
public class BedBreakEffect implements Listener {
    @EventHandler
    public void onDestroy(final BlockBreakEvent event){
        if (event.getBlock().getType() == Material.BED_BLOCK) {
            event.getBlock().getWorld().strikeLightningEffect(event.getBlock().getLocation());
        }
    }
}

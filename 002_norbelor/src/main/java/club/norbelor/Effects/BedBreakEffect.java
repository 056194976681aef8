package club.norbelor.Effects;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

/**
 * Registered in Main, but the handler has no body, so block breaking is unaffected.
 */
public class BedBreakEffect implements Listener {
    @EventHandler
    public void onDestroy(final BlockBreakEvent event){

    }
}

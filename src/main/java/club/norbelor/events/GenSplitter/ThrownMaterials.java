package club.norbelor.events.GenSplitter;

import club.norbelor.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.metadata.FixedMetadataValue;

public class ThrownMaterials implements Listener {
    /** Metadata key of items that a player dropped; Splitter does not split them. */
    public static final String THROWN = "thrown";

    @EventHandler
    public void onDrop(PlayerDropItemEvent e) {
        e.getItemDrop().setMetadata(THROWN, new FixedMetadataValue(Main.plugin, true));
    }
}

/*
 * Swaps the normal right-click use of a held fireball for a launch the plugin makes itself. The
 * interact handler cancels the click and sets a "fireball" tag on the player only around its own
 * launchProjectile call. It then applies the eye direction, sets the speed to five times the
 * direction and makes the fireball non-incendiary. The launch handler cancels any projectile
 * launched by a player holding a fireball unless that tag is present.
 */
package club.norbelor.fixes;

import club.norbelor.Main;

import org.bukkit.Material;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.util.Vector;

public class FireBallFixed implements Listener {

    @EventHandler(priority = EventPriority.LOWEST)
    public void spawnFireball(PlayerInteractEvent event) {

        final Player p = event.getPlayer();
        final Action action = event.getAction();

        if (action == Action.RIGHT_CLICK_AIR || action == Action.RIGHT_CLICK_BLOCK) {

            if (p.getItemInHand().getType().equals(Material.FIREBALL)) {

                event.setCancelled(true);

                // Marks this launch as plugin-made so onFireball lets it through
                p.setMetadata("fireball", new FixedMetadataValue(Main.plugin, "yep"));

                Vector direction = p.getEyeLocation().getDirection();

                Fireball f = p.launchProjectile(Fireball.class);

                // Dropping the tag right after launching means no later launch can pass the check
                // in onFireball.
                p.removeMetadata("fireball", Main.plugin);

                Main.setDirection(f, direction);

                // The speed is the fireball's direction vector scaled by five.
                f.setVelocity(f.getDirection().multiply(5));

                f.setIsIncendiary(false);

            }
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onFireball(ProjectileLaunchEvent event) {

        if (event.getEntity().getShooter() instanceof Player) {

            final Player p = (Player) event.getEntity().getShooter();

            if (p.getItemInHand().getType().equals(Material.FIREBALL)) {

                if (p.hasMetadata("fireball"))
                    return;

                event.setCancelled(true);
            }
        }
    }
}

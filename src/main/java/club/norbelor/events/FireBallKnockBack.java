package club.norbelor.events;

import club.norbelor.Main;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class FireBallKnockBack implements Listener {
    @EventHandler
    public void onFireBallDamage(EntityDamageByEntityEvent e) {
        knockBack(e, Fireball.class, "FireBallJump");
    }

    /**
     * A player damaged by a damager of the given type is pushed away from it: along the line from
     * the damager to the player, scaled by section.horizontal, with section.vertical as its upward
     * part.
     */
    static void knockBack(EntityDamageByEntityEvent e, Class<? extends Entity> damager, String section) {
        if (!(e.getEntity() instanceof Player) || !damager.isInstance(e.getDamager())) {
            return;
        }
        FileConfiguration config = Main.plugin.getConfig();
        e.getEntity().setVelocity(e.getEntity().getLocation().toVector().subtract(e.getDamager().getLocation().toVector())
                .normalize().multiply(config.getDouble(section + ".horizontal")).setY(config.getDouble(section + ".vertical")));
    }
}

/*
 * Tells a player who hits another player with an arrow how much health the target has left, using
 * the BowDamage-Messages.health line of the messages config with & turned into colour codes.
 */
package club.norbelor.events;

import club.norbelor.Main;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class BowDamageIndicator implements Listener {
    @EventHandler(priority = EventPriority.MONITOR)
    public void onArrowHit(EntityDamageByEntityEvent e) {
        if (!(e.getEntity() instanceof Player) || !(e.getDamager() instanceof Arrow)
                || !(((Arrow) e.getDamager()).getShooter() instanceof Player)) {
            return;
        }
        Player hit = (Player) e.getEntity();
        Player shooter = (Player) ((Arrow) e.getDamager()).getShooter();
        // The health left after this hit, never below 0, to one decimal.
        double health = Math.round(Math.max(0, hit.getHealth() - e.getFinalDamage()) * 10) / 10.0;
        // With 20 health and 4.45 damage, about 15.55 times 10 rounds to 156, so %health% reads
        // 15.6; 30 damage is clamped to 0.0.
        shooter.sendMessage(Main.plugin.getMessagesConfig().getString("BowDamage-Messages.health").replace("&", "§")
                .replace("%player%", hit.getName()).replace("%health%", String.valueOf(health)));
    }
}

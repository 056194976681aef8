/*
 * Pushes a player damaged by primed TNT away from it, as fireballs do, with the horizontal and
 * vertical strengths of the TNTJump section.
 */
package club.norbelor.events;

import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class TNTKnockBack implements Listener {
    @EventHandler
    public void onTNTDamage(EntityDamageByEntityEvent e) {
        FireBallKnockBack.knockBack(e, TNTPrimed.class, "TNTJump");
    }
}

/*
 * When Addons.BottleRemove is true in addons.yml, drinking a potion is followed one tick later by
 * removing the glass bottle it leaves behind.
 */
package club.norbelor.events;

import club.norbelor.Main;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;

public class BottleListener implements Listener {


    @EventHandler
    public void onConsume(PlayerItemConsumeEvent e) {
        if(!Main.plugin.getAddonsConfig().getBoolean("Addons.BottleRemove")){
            return;
        }else{
            if(e.getItem().getType() != Material.POTION){
                return;
        }else{
                // The task runs on the next tick, after the consumed potion has been replaced, so
                // the hand then shows what drinking left.
                Bukkit.getServer().getScheduler().runTask(Main.getPlugin(Main.class), () -> {
                    Player p = e.getPlayer();
                    final int amount = p.getItemInHand().getAmount();
                    // A single potion turns into a glass bottle in hand, which is cleared. With a
                    // stack of potions the hand keeps the rest, so stacks equal to one glass
                    // bottle are removed from the inventory instead.
                    if (amount == 1 && p.getItemInHand().getType() == Material.GLASS_BOTTLE) {
                        p.setItemInHand(new ItemStack(Material.AIR));
                    } else if (amount != 1) {
                        final ItemStack toRemove = new ItemStack(Material.GLASS_BOTTLE);
                        toRemove.setAmount(1);
                        p.getInventory().remove(toRemove);
                    }
                });
            }
        }
    }
}

/*
 * When BedWars reports a broken bed and the Coins plugin is loaded, the breaker gets
 * Coins-Settings.CoinsForBedBreak coins from config.yml. They also get the Coins.CoinsGetBedBreak
 * text from messages.yml, with & codes turned into § formatting.
 */
package club.norbelor.events;

import club.norbelor.Main;

import de.marcely.bedwars.api.event.BedBreakEvent;

import net.nifheim.beelzebu.coins.CoinsAPI;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class BedBreak implements Listener {
    @EventHandler
    public void onBedBreak(BedBreakEvent e) {
        Player p = e.getPlayer();
        int coins = Main.main.getConfig().getInt("Coins-Settings.CoinsForBedBreak");
        if (Bukkit.getServer().getPluginManager().getPlugin("Coins") != null) {
            CoinsAPI.addCoins(p.getUniqueId(), coins, true);
            String msg = Main.main.getMessagesConfig().getString("Coins.CoinsGetBedBreak").replace("&","§");
            p.sendMessage(msg);
        }
    }
}

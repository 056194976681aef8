/*
 * At the end of a BedWars round, every nicked arena player is unnicked when EazyNick is loaded.
 * Each winner receives Coins-Settings.CoinsForWin coins and the Coins.CoinsGetWin message when the
 * Coins plugin is loaded.
 */
package club.norbelor.events;

import club.norbelor.Main;

import de.marcely.bedwars.api.event.RoundEndEvent;

import net.dev.eazynick.api.NickManager;
import net.nifheim.beelzebu.coins.CoinsAPI;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class RoundEnd implements Listener {
    @EventHandler
    public void onRoundEnd(RoundEndEvent e){
        if (Bukkit.getServer().getPluginManager().getPlugin("EazyNick") != null) {
        for (Player player : e.getArena().getPlayers()){
            NickManager api = new NickManager(player);
            if (api.isNicked()){
                api.unnickPlayer();
            }
        }
        }

        // The coin amount is read again for each winner, and an empty winner list pays nothing.
        for(Player p : e.getWinners()){
            int coins = Main.main.getConfig().getInt("Coins-Settings.CoinsForWin");
            if (Bukkit.getServer().getPluginManager().getPlugin("Coins") != null){
                CoinsAPI.addCoins(p.getUniqueId(),coins, true);
                String msg = Main.main.getMessagesConfig().getString("Coins.CoinsGetWin").replace("&","§");
                p.sendMessage(msg);
            }
        }
    }
}

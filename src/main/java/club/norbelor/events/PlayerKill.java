package club.norbelor.events;

import club.norbelor.Main;

import de.marcely.bedwars.api.event.PlayerKillPlayerEvent;

import net.nifheim.beelzebu.coins.CoinsAPI;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PlayerKill implements Listener {
    @EventHandler
    public void onPlayerKill(PlayerKillPlayerEvent e){
        Player p = e.getPlayer();
        // The coins go to p's killer as Bukkit records it, not to p.
        Player k = p.getKiller();
        int coins = Main.main.getConfig().getInt("Coins-Settings.CoinsForKill");
        // CoinsAPI is touched only when Bukkit recorded a killer and the Coins plugin is loaded,
        // and the amount is read from config.yml.
        if (k != null && Bukkit.getServer().getPluginManager().getPlugin("Coins") != null){
            CoinsAPI.addCoins(k.getUniqueId(), coins, true);
            String msg = Main.main.getMessagesConfig().getString("Coins.CoinsGetKill").replace("&","§");
            k.sendMessage(msg);
        }
    }
}

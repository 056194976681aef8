/*
 * Hides an invisible player's armor from other clients and shows it again when another player hits
 * them. Drinking an invisibility potion sends equipment packets that blank slots 1 to 4 to each
 * player tracking the drinker, and records the drinker's UUID in invisList. A player-on-player hit
 * on a listed player removes the UUID, resends the real armor from the inventory and removes the
 * invisibility effect. Quitting also drops the UUID, so invisList only holds players in the hidden
 * state.
 */
package club.norbelor.events.Invisible;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.PacketContainer;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.Potion;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.potion.PotionType;
import org.bukkit.scoreboard.NameTagVisibility;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class InvisibleArmor implements Listener {
	/**
	 * hideArmor adds each player once, so a repeat drink stores no second entry.
	 */
	public static ArrayList<UUID> invisList = new ArrayList<UUID>();

	/**
	 * Only potion items whose type is invisibility trigger hiding. Lowest priority makes this run
	 * before other listeners of the same event.
	 */
	@EventHandler(priority=EventPriority.LOWEST)
	public void onPotion(PlayerItemConsumeEvent e) {
		if(e.getItem().getType() == Material.POTION) {
			Potion pot = Potion.fromItemStack(e.getItem());
			if(pot.getType() == PotionType.INVISIBILITY) {
				Player p = e.getPlayer();
				hideArmor(p);
				Scoreboard b = Bukkit.getScoreboardManager().getNewScoreboard();
				Team tm = b.registerNewTeam("Invisible");
				tm.setNameTagVisibility(NameTagVisibility.NEVER);
				tm.addEntry(p.getName());
				p.sendMessage(ChatColor.GREEN + "you will become visible if you are attacked while you are invisible.");
			}
		}
	}
	
	@EventHandler(priority=EventPriority.LOWEST)
	public void onDamage(EntityDamageByEntityEvent e) {
		// Only hits whose damager is itself a Player count, so mob damage leaves the armor hidden.
		if(e.getEntity() instanceof Player) {
			if(e.getDamager() instanceof Player) {
				Player p = (Player)e.getEntity();
				// Unlisted players are skipped, so only the first hit restores armor; restoreArmor
				// removes the UUID before later hits arrive.
				if(invisList.contains(p.getUniqueId())) {
					p.sendMessage(ChatColor.RED + "You took damage from another player, you are now visible!");
					restoreArmor(p);
					for(PotionEffect effect : p.getActivePotionEffects()) {
						effect.getType();
						p.removePotionEffect(PotionEffectType.INVISIBILITY);
					}
					Scoreboard b = Bukkit.getScoreboardManager().getNewScoreboard();
					Team tm = b.registerNewTeam("Visible");
					tm.setNameTagVisibility(NameTagVisibility.ALWAYS);
					tm.addEntry(p.getName());
				}
			}
		}
	}
	
	
	/**
	 * Clearing the UUID on quit stops a departed player from staying listed.
	 */
	@EventHandler(priority=EventPriority.HIGHEST)
	public void onQuit(PlayerQuitEvent e) {
		invisList.remove(e.getPlayer().getUniqueId());
	}
	
	
	/*
	 * Sends empty armor slots (1-4) to everyone tracking the player.
	 */
	private void hideArmor(Player p) {
		broadcastNearby(p, setAir(p, 1));
		broadcastNearby(p, setAir(p, 2));
		broadcastNearby(p, setAir(p, 3));
		broadcastNearby(p, setAir(p, 4));
		if(!invisList.contains(p.getUniqueId()))
			invisList.add(p.getUniqueId());
		
		
	}
	/**
	 * The UUID is removed first, then each real armor piece is resent in slot order: 1 boots, 2
	 * leggings, 3 chestplate, 4 helmet. These are the same slots hideArmor blanks.
	 */
	public static void restoreArmor(Player p) {
		invisList.remove(p.getUniqueId());
		broadcastNearby(p, setItem(p, p.getInventory().getBoots(), 1));
		broadcastNearby(p, setItem(p, p.getInventory().getLeggings(), 2));
		broadcastNearby(p, setItem(p, p.getInventory().getChestplate(), 3));
		broadcastNearby(p, setItem(p, p.getInventory().getHelmet(), 4));
		
	}
	
	/**
	 * One packet is sent to each player that ProtocolLib reports as tracking p. A failed send is
	 * rethrown unchecked, so players later in the list get nothing.
	 */
	private static void broadcastNearby(Player p, PacketContainer packet) {
		ProtocolManager pm = ProtocolLibrary.getProtocolManager();
		List<Player> players = pm.getEntityTrackers(p);
		for(Player o : players) {
			try {
				pm.sendServerPacket(o, packet);
			} catch (InvocationTargetException e) {
				throw new RuntimeException("Cannot send packet.", e);
			}
		}
	}
	/**
	 * Field layout: entity 0 is the player, integer 1 is the slot, item 0 is air. Viewers see that
	 * slot empty while the real inventory stays unchanged.
	 */
	private PacketContainer setAir(Player p, int slot) {
		PacketContainer packet = new PacketContainer(PacketType.Play.Server.ENTITY_EQUIPMENT);
		packet.getEntityModifier(p.getWorld()).write(0, p);
		packet.getIntegers().write(1, slot);
		packet.getItemModifier().write(0, new ItemStack(Material.AIR));
		return packet;
	}
	
	/**
	 * Uses the same layout as setAir but with the given stack, for example slot 4 with the helmet.
	 */
	private static PacketContainer setItem(Player p, ItemStack i, int slot) {
		PacketContainer packet = new PacketContainer(PacketType.Play.Server.ENTITY_EQUIPMENT);
		packet.getEntityModifier(p.getWorld()).write(0, p);
		packet.getIntegers().write(1, slot);
		packet.getItemModifier().write(0, i);
		return packet;
	}
	
}

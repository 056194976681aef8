/*
 * Hides a player's worn armor from other players while the player is invisible from a potion, and
 * shows it again once another player hits them. Drinking the potion sends packets that set each
 * armor slot to air to every player tracking the drinker, and stores the drinker's UUID in
 * invisList. A player-on-player hit on a listed player sends the real armor back, removes the
 * invisibility effect and drops the UUID. Quitting only drops the UUID, and both game handlers do
 * nothing while the Addons.Invisibility flag is off.
 */
package club.norbelor.events.Invisible;

import club.norbelor.Main;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.PacketContainer;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

import org.bukkit.Bukkit;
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

public class Invisibility
implements Listener {
    /**
     * Shared static list of players whose armor is hidden. hideArmor adds to it without
     * duplicates, restoreArmor and onQuit remove from it, and onDamage acts only on listed
     * players.
     */
    public static ArrayList<UUID> invisList = new ArrayList<>();

	@EventHandler(priority = EventPriority.LOWEST)
	public void onPotion(PlayerItemConsumeEvent event) {
		//si el addon esta desactivado -> no hacer nada
		if(!Main.plugin.getAddonsConfig().getBoolean("Addons.Invisibility")){
			return;
		}
		// Only a potion whose type reads as invisibility counts; any other consumed item changes
		// nothing.
		if (event.getItem().getType() == Material.POTION && Potion.fromItemStack(event.getItem()).getType() == PotionType.INVISIBILITY) {
			Player player = event.getPlayer();
			hideArmor(player);
			// Replacing & with § lets color codes written in the messages config show in game.
			player.sendMessage(Main.plugin.getMessagesConfig().getString("Invisibility-Messages.invisible").replace("&", "§"));
			Scoreboard board = Bukkit.getScoreboardManager().getNewScoreboard();
			Team team = board.registerNewTeam("Invisible");
			team.setNameTagVisibility(NameTagVisibility.NEVER);
			team.addEntry(player.getName());
		}
	}

	@EventHandler(priority=EventPriority.LOWEST)
	public void onDamage(EntityDamageByEntityEvent event) {
		//si el addon esta desactivado -> no hacer nada
		if(!Main.plugin.getAddonsConfig().getBoolean("Addons.Invisibility")){
			return;
		}
		// Only a player hurt directly by another player becomes visible; damage from mobs or other
		// sources is ignored.
		if (!(event.getEntity() instanceof Player) || !(event.getDamager() instanceof Player)) {
			return;
		}
		Player player = (Player)event.getEntity();
		if (invisList.contains(player.getUniqueId())) {
			player.sendMessage(Main.plugin.getMessagesConfig().getString("Invisibility-Messages.visible").replace("&", "§"));
			restoreArmor(player);
			for (PotionEffect eff : player.getActivePotionEffects()) {
				eff.getType();
				player.removePotionEffect(PotionEffectType.INVISIBILITY);
			}
			Scoreboard board = Bukkit.getScoreboardManager().getNewScoreboard();
			Team team = board.registerNewTeam("Visible");
			team.setNameTagVisibility(NameTagVisibility.ALWAYS);
			team.addEntry(player.getName());
		}
	}

	@EventHandler(priority=EventPriority.HIGHEST)
	public void onQuit(PlayerQuitEvent event) {
		// Clears the entry so that a player who rejoins is not treated as hidden by onDamage.
		invisList.remove(event.getPlayer().getUniqueId());
	}

	/**
	 * Slots 1 to 4 are the same boots, leggings, chestplate and helmet order that restoreArmor
	 * uses.
	 */
	private void hideArmor(Player p) {
		Invisibility.broadcastNearby(p, setAir(p, 1));
		Invisibility.broadcastNearby(p, setAir(p, 2));
		Invisibility.broadcastNearby(p, setAir(p, 3));
		Invisibility.broadcastNearby(p, setAir(p, 4));
		if (!invisList.contains(p.getUniqueId())) {
			invisList.add(p.getUniqueId());
		}
	}

	/**
	 * The UUID is removed first, then the armor the player wears now is resent, so armor changed
	 * while hidden shows up as it currently is.
	 */
	public static void restoreArmor(Player p) {
		invisList.remove(p.getUniqueId());
		Invisibility.broadcastNearby(p, setItem(p, p.getInventory().getBoots(), 1));
		Invisibility.broadcastNearby(p, setItem(p, p.getInventory().getLeggings(), 2));
		Invisibility.broadcastNearby(p, setItem(p, p.getInventory().getChestplate(), 3));
		Invisibility.broadcastNearby(p, setItem(p, p.getInventory().getHelmet(), 4));
	}

	/**
	 * A failed send is rethrown as an unchecked exception, which ends the loop, so trackers not
	 * yet reached do not get the packet.
	 */
	private static void broadcastNearby(Player player, PacketContainer packet) {
		ProtocolManager manager = ProtocolLibrary.getProtocolManager();
		Iterator<Player> iterator = manager.getEntityTrackers(player).iterator();
		while (iterator.hasNext()) {
			Player iPlayer = iterator.next();
			try {
				manager.sendServerPacket(iPlayer, packet);
			}
			catch (InvocationTargetException e) {
				throw new RuntimeException("Cannot send packet.", e);
			}
		}
	}

	/**
	 * The packet targets this player's entity, with integer index 1 holding the slot; setItem
	 * builds the same packet but writes the given item instead of air.
	 */
	private PacketContainer setAir(Player player, int slot) {
		PacketContainer equipment = new PacketContainer(PacketType.Play.Server.ENTITY_EQUIPMENT);
		equipment.getEntityModifier(player.getWorld()).write(0, player);
		equipment.getIntegers().write(1, slot);
		equipment.getItemModifier().write(0, new ItemStack(Material.AIR));
		return equipment;
	}

	private static PacketContainer setItem(Player player, ItemStack item, int slot) {
		PacketContainer equipment = new PacketContainer(PacketType.Play.Server.ENTITY_EQUIPMENT);
		equipment.getEntityModifier(player.getWorld()).write(0, player);
		equipment.getIntegers().write(1, slot);
		equipment.getItemModifier().write(0, item);
		return equipment;
	}

}

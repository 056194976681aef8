/*
 * Checks the plug-in's in-game listeners by firing Bukkit events into a freshly started server and
 * reading back messages, inventories, velocities, coins and the packets players received. Each
 * test calls start first; helpers build players on the x axis of one world, fire events, drink
 * potions and list the equipment packets a viewer got. The invisibility tests share
 * Invisibility.invisList and the one ProtocolManager with the plug-in, so they check both the list
 * and the packets.
 */
package club.norbelor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import club.norbelor.events.Invisible.Invisibility;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.PacketContainer;

import de.marcely.bedwars.api.Arena;
import de.marcely.bedwars.api.BedwarsAPI;
import de.marcely.bedwars.api.event.BedBreakEvent;
import de.marcely.bedwars.api.event.PlayerKillPlayerEvent;
import de.marcely.bedwars.api.event.RoundEndEvent;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import net.dev.eazynick.api.NickManager;
import net.nifheim.beelzebu.coins.CoinsAPI;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftFireball;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

/** The in-game jobs, from events fired on the stand-in server with the plug-in enabled. */
class ListenerTest extends ServerTest {
    /**
     * Potion data values that drink stores in the item's durability; the tests rely on 14 being
     * treated as invisibility.
     */
    static final short INVISIBILITY = 14, SPEED = 2;
    /**
     * One static manager serves the whole run; received packets are kept per Player object and
     * every test makes new players, so packets from earlier tests never appear in equipment.
     */
    final ProtocolManager packets = ProtocolLibrary.getProtocolManager();

    <T extends Event> T call(T event) {
        // callEvent runs the listeners before returning, so cancellation and changed drops can be
        // read from the returned event straight away.
        server.getPluginManager().callEvent(event);
        return event;
    }

    /** The player drinks a potion of that data value; then the server leaves a glass bottle in the hand. */
    void drink(Player player, short potion) {
        // The potion kind travels in the item's durability, which reaches the plug-in through the
        // consumed item.
        player.setItemInHand(new ItemStack(Material.POTION, 1, potion));
        call(new PlayerItemConsumeEvent(player, player.getItemInHand()));
        // Swapped in after the event, as the server would do; the test that ticks once afterwards
        // checks that the plug-in takes this bottle away.
        player.setItemInHand(new ItemStack(Material.GLASS_BOTTLE));
    }

    /** The equipment packets that reached the viewer, as slot:material. */
    List<String> equipment(Player viewer) {
        // Integer 1 of an equipment packet is the slot, so entries read like 4:IRON_HELMET;
        // packets of other types, such as effect removals, are left out.
        return packets.getReceived(viewer).stream().filter(p -> p.getType() == PacketType.Play.Server.ENTITY_EQUIPMENT)
                .map(p -> p.getIntegers().read(1) + ":" + p.getItemModifier().read(0).getType()).collect(Collectors.toList());
    }

    Player armoured(String name) {
        Player player = player(name, 0);
        // Armour contents go boots first, so this array and the packets for slots 1 to 4 both run
        // from boots to helmet, matching ARMOUR.
        player.getInventory().setArmorContents(new ItemStack[] {new ItemStack(Material.IRON_BOOTS),
                new ItemStack(Material.IRON_LEGGINGS), new ItemStack(Material.IRON_CHESTPLATE), new ItemStack(Material.IRON_HELMET)});
        // The effect is set directly because drink only fires the consume event; the hit test
        // checks that being attacked takes it away.
        player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 600, 0));
        return player;
    }

    /**
     * What a watcher gets while the armour is hidden: all four armour slots as air.
     */
    static final List<String> AIR = Arrays.asList("1:AIR", "2:AIR", "3:AIR", "4:AIR");
    /**
     * What a watcher gets once the armour is shown again.
     */
    static final List<String> ARMOUR = Arrays.asList("1:IRON_BOOTS", "2:IRON_LEGGINGS", "3:IRON_CHESTPLATE", "4:IRON_HELMET");

    @Test
    void invisibilityHidesTheArmourUntilAPlayerHits() throws Exception {
        start();
        // The watcher stands 3 blocks away in the same world, so the manager counts it among the
        // players tracking the drinker.
        Player drinker = armoured("Drinker"), watcher = player("Watcher", 3);
        drink(drinker, INVISIBILITY);
        assertEquals("§aYou will become visible if you are attacked while you are invisible.", last(drinker.getMessages()));
        assertTrue(Invisibility.invisList.contains(drinker.getUniqueId()));
        // So far only the four hiding packets, one per armour slot.
        assertEquals(AIR, equipment(watcher));
        // The watcher is the damager and the drinker the one hit.
        call(new EntityDamageByEntityEvent(watcher, drinker, 1));
        assertEquals("§cYou took damage from another player, you are now visible!", last(drinker.getMessages()));
        // The first four entries are the air packets from drinking; the next four put the real
        // armour back.
        assertEquals(ARMOUR, equipment(watcher).subList(4, 8));
        assertTrue(drinker.getActivePotionEffects().isEmpty());
        assertFalse(Invisibility.invisList.contains(drinker.getUniqueId()));
    }

    @Test
    void invisibilityLeavesOtherPotionsAndASwitchedOffAddonAlone() throws Exception {
        start();
        Player drinker = armoured("Drinker"), watcher = player("Watcher", 3);
        drink(drinker, SPEED);
        // Changed in memory only; the later invisibility potion must then be ignored as well.
        plugin.getAddonsConfig().set("Addons.Invisibility", false);
        drink(drinker, INVISIBILITY);
        // Empty after both drinks: neither potion hid anything.
        assertTrue(equipment(watcher).isEmpty());
        assertFalse(Invisibility.invisList.contains(drinker.getUniqueId()));
    }

    @Test
    void quittingClearsTheInvisiblePlayer() throws Exception {
        start();
        Player drinker = armoured("Drinker");
        drink(drinker, INVISIBILITY);
        // Quitting without ever being hit must still remove the entry.
        call(new PlayerQuitEvent(drinker));
        assertFalse(Invisibility.invisList.contains(drinker.getUniqueId()));
    }

    /**
     * One helper for both packet types: integer 0 takes the entity's id through the world lookup,
     * integer 1 the slot or effect id, and the item field a helmet whatever the type.
     */
    PacketContainer packet(PacketType type, Player about, int value) {
        PacketContainer packet = new PacketContainer(type);
        packet.getEntityModifier(world).write(0, about);
        packet.getIntegers().write(1, value);
        packet.getItemModifier().write(0, new ItemStack(Material.IRON_HELMET));
        return packet;
    }

    @Test
    void packetListenersKeepTheArmourOfInvisiblePlayersHidden() throws Exception {
        start();
        Player drinker = armoured("Drinker"), watcher = player("Watcher", 3);
        // Listed by hand, so no drink and no hiding packets come first and the watcher's list
        // starts empty.
        Invisibility.invisList.add(drinker.getUniqueId());
        // Helmet slot sent to another player while the drinker is listed: the plug-in cancels it.
        packets.sendServerPacket(watcher, packet(PacketType.Play.Server.ENTITY_EQUIPMENT, drinker, 4));
        // Slot 0 is not armour, so it gets through.
        packets.sendServerPacket(watcher, packet(PacketType.Play.Server.ENTITY_EQUIPMENT, drinker, 0));
        // Sent to the invisible player about itself, so it gets through and the player still sees
        // their own armour.
        packets.sendServerPacket(drinker, packet(PacketType.Play.Server.ENTITY_EQUIPMENT, drinker, 4));
        assertEquals(Collections.singletonList("0:IRON_HELMET"), equipment(watcher));
        assertEquals(Collections.singletonList("4:IRON_HELMET"), equipment(drinker));
        // Removing effect 1 keeps the player listed; only the removal of effect 14, sent next,
        // ends the invisibility.
        packets.sendServerPacket(drinker, packet(PacketType.Play.Server.REMOVE_ENTITY_EFFECT, drinker, 1));
        assertTrue(Invisibility.invisList.contains(drinker.getUniqueId()));
        packets.sendServerPacket(drinker, packet(PacketType.Play.Server.REMOVE_ENTITY_EFFECT, drinker, 14));
        assertFalse(Invisibility.invisList.contains(drinker.getUniqueId()));
        // Index 0 is the slot-0 packet that got through; the four after it are the armour sent
        // again once invisibility ended.
        assertEquals(ARMOUR, equipment(watcher).subList(1, 5));
    }

    @Test
    void theEmptyBottleIsTakenATickAfterDrinking() throws Exception {
        start();
        Player drinker = player("Drinker", 0);
        drink(drinker, SPEED);
        // One tick runs what the plug-in scheduled during the consume event; by then drink has put
        // the bottle in the hand, and it must be gone.
        server.tick();
        assertEquals(Material.AIR, drinker.getItemInHand().getType());
    }

    @Test
    void aKillersGetsTheDropsInAnArenaOnly() throws Exception {
        start();
        Player victim = player("Victim", 0), killer = player("Killer", 1), outsider = player("Outsider", 2);
        // Only victim and killer join the arena; the outsider does not.
        Arena arena = new Arena();
        arena.getPlayers().addAll(Arrays.asList(victim, killer));
        // Registered so that looking up a player's arena finds it.
        BedwarsAPI.getArenas().add(arena);
        victim.setKiller(killer);
        // The outsider has a killer too, so only arena membership separates its death from the
        // victim's.
        outsider.setKiller(killer);
        // In the arena with a killer: the 3 ingots go to the killer's first slot and nothing is
        // dropped.
        PlayerDeathEvent inArena = call(new PlayerDeathEvent(victim, new ArrayList<>(Arrays.asList(new ItemStack(Material.IRON_INGOT, 3)))));
        assertTrue(inArena.getDrops().isEmpty());
        assertEquals(new ItemStack(Material.IRON_INGOT, 3), killer.getInventory().getItem(0));
        // Slots 1 to 35 are filled, leaving 64 - 3 = 61 free in slot 0.
        for (int slot = 1; slot < 36; slot++)
            killer.getInventory().setItem(slot, new ItemStack(Material.STONE, 64));
        // Of 63 ingots, 61 fit into slot 0 and bring it to 64; the 2 left over stay as drops.
        assertEquals(Arrays.asList(new ItemStack(Material.IRON_INGOT, 2)),
                call(new PlayerDeathEvent(victim, new ArrayList<>(Arrays.asList(new ItemStack(Material.IRON_INGOT, 63))))).getDrops());
        assertEquals(64, killer.getInventory().getItem(0).getAmount());
        // With no killer the drops stay where they are.
        victim.setKiller(null);
        assertEquals(1, call(new PlayerDeathEvent(victim, new ArrayList<>(Arrays.asList(new ItemStack(Material.STONE))))).getDrops().size());
        // Outside any arena the drops stay, even though a killer is set.
        assertEquals(1, call(new PlayerDeathEvent(outsider, new ArrayList<>(Arrays.asList(new ItemStack(Material.STONE))))).getDrops().size());
    }

    @Test
    void aBedBreakPaysCoins() throws Exception {
        start();
        Player breaker = player("Breaker", 0);
        // A bed break pays the breaker 10 coins and tells them so.
        call(new BedBreakEvent(breaker));
        assertEquals(10, CoinsAPI.getCoins(breaker.getUniqueId()));
        assertEquals("§6You got coins for breaking a bed!", last(breaker.getMessages()));
    }

    @Test
    void noCoinsWithoutTheCoinsPlugin() throws Exception {
        // Coins is left out of the present plug-ins, so nothing may be paid; getCoins still
        // answers 0.
        start("1.0", "ProtocolLib", "Bedwars");
        Player breaker = player("Breaker", 0);
        call(new BedBreakEvent(breaker));
        assertEquals(0, CoinsAPI.getCoins(breaker.getUniqueId()));
    }

    @Test
    void aKillPaysTheKiller() throws Exception {
        start();
        Player victim = player("Victim", 0), killer = player("Killer", 1);
        victim.setKiller(killer);
        // Fired for the victim; the coins go to its killer, 5 of them.
        call(new PlayerKillPlayerEvent(victim));
        assertEquals(5, CoinsAPI.getCoins(killer.getUniqueId()));
        assertEquals("§6You got coins for a kill!", last(killer.getMessages()));
        // The killer has no killer of its own; error output is captured to check that this case
        // goes through without printing anything there.
        PrintStream err = System.err;
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        System.setErr(new PrintStream(errors));
        call(new PlayerKillPlayerEvent(killer));
        // Put back before asserting, so later output reaches the console again.
        System.setErr(err);
        assertEquals("", errors.toString());
    }

    @Test
    void theRoundEndPaysTheWinnersAndUnnicksTheArena() throws Exception {
        start();
        Player winner = player("Winner", 0), loser = player("Loser", 1);
        Arena arena = new Arena();
        arena.getPlayers().addAll(Arrays.asList(winner, loser));
        // The loser is nicked and is not among the winners.
        new NickManager(loser).nickPlayer("Nick");
        // The arena arrives with the event and is not registered with BedwarsAPI.
        call(new RoundEndEvent(arena, Collections.singletonList(winner)));
        // Winners get 20 coins each; the loser gets none.
        assertEquals(20, CoinsAPI.getCoins(winner.getUniqueId()));
        assertEquals("§6You got coins for winning!", last(winner.getMessages()));
        assertEquals(0, CoinsAPI.getCoins(loser.getUniqueId()));
        // The nick is removed from every player in the arena, the loser included.
        assertFalse(new NickManager(loser).isNicked());
    }

    @Test
    void aRightClickWithAFireballLaunchesOneWhereThePlayerLooks() throws Exception {
        start();
        // Yaw 90 with pitch 0 looks along -x, so the look vector is (-1, 0, 0); the fireball's
        // direction is expected at a tenth of it and its velocity at half.
        Player thrower = new Player(new Location(world, 0, 64, 0, 90, 0), "Thrower");
        thrower.setItemInHand(new ItemStack(Material.FIREBALL));
        // The right click itself is cancelled once the fireball is launched.
        assertTrue(call(new PlayerInteractEvent(thrower, Action.RIGHT_CLICK_AIR)).isCancelled());
        Fireball fireball = (Fireball) world.getEntities().stream().filter(e -> e instanceof Fireball).findFirst().get();
        assertEquals(-0.1, fireball.getDirection().getX(), 1e-9);
        assertEquals(-0.5, fireball.getVelocity().getX(), 1e-9);
        // The fireball must not set fires, and afterwards the thrower carries no fireball
        // metadata.
        assertFalse(fireball.isIncendiary());
        assertFalse(thrower.hasMetadata("fireball"));
        // With no such metadata on the thrower, a separate launch event for a fireball the player
        // shot is cancelled.
        assertTrue(call(new ProjectileLaunchEvent(new CraftFireball(thrower.getEyeLocation(), thrower))).isCancelled());
    }

    @Test
    void aBrokenBedIsStruckByALightningEffect() throws Exception {
        start();
        Location at = new Location(world, 4, 64, 4);
        // Breaking stone spawns nothing; no player is given.
        call(new BlockBreakEvent(new Block(at, Material.STONE), null));
        assertTrue(world.getEntities().isEmpty());
        // A bed block gets a lightning strike that is only an effect, placed at the block's own
        // location.
        call(new BlockBreakEvent(new Block(at, Material.BED_BLOCK), null));
        LightningStrike lightning = (LightningStrike) world.getEntities().get(0);
        assertTrue(lightning.isEffect());
        assertEquals(at, lightning.getLocation());
    }

    @Test
    void anArrowFromAPlayerTellsTheHealthLeft() throws Exception {
        start();
        Player shooter = player("Shooter", 0), target = player("Target", 9);
        // 20 health minus 4.45 leaves about 15.55, shown to one decimal as 15.6.
        call(new EntityDamageByEntityEvent(new Arrow(target.getLocation(), shooter), target, 4.45));
        assertEquals("§eTarget §7has §c15.6 §7health left.", last(shooter.getMessages()));
        // 30 damage would go below zero, so 0.0 is shown.
        call(new EntityDamageByEntityEvent(new Arrow(target.getLocation(), shooter), target, 30));
        assertEquals("§eTarget §7has §c0.0 §7health left.", last(shooter.getMessages()));
        // Here the shooter is a living entity that is not a player, so no third message is sent.
        call(new EntityDamageByEntityEvent(new Arrow(target.getLocation(), new LivingEntity(shooter.getLocation())), target, 4));
        assertEquals(2, shooter.getMessages().size());
    }

    @Test
    void aFireballPushesThePlayerAway() throws Exception {
        start();
        Player player = player("Player", 2);
        // Fireball at x 0 and player at x 2 share y 64, so the unit vector is (1, 0, 0); the
        // asserts expect it scaled to 1.5 by the horizontal strength, with y set to 0.8.
        call(new EntityDamageByEntityEvent(new CraftFireball(new Location(world, 0, 64, 0), null), player, 4));
        assertEquals(1.5, player.getVelocity().getX(), 1e-9);
        assertEquals(0.8, player.getVelocity().getY(), 1e-9);
    }

    @Test
    void primedTntPushesThePlayerAway() throws Exception {
        start();
        Player player = player("Player", -2);
        // The player is on the -x side, so the push is (-1, 0, 0) times the horizontal strength,
        // -1.5, with 0.8 upward.
        call(new EntityDamageByEntityEvent(new TNTPrimed(new Location(world, 0, 64, 0)), player, 4));
        assertEquals(-1.5, player.getVelocity().getX(), 1e-9);
        assertEquals(0.8, player.getVelocity().getY(), 1e-9);
    }

    @Test
    void aGeneratorPickupIsSharedWithArenaPlayersNearby() throws Exception {
        start();
        // Near is 1.5 blocks from the picker, inside the 2-block reach; far is 5 blocks away.
        Player picker = player("Picker", 0), near = player("Near", 1.5), far = player("Far", 5);
        Arena arena = new Arena();
        arena.getPlayers().addAll(Arrays.asList(picker, near, far));
        BedwarsAPI.getArenas().add(arena);
        // The pickup event is only fired, not carried out, so the picker's inventory stays empty;
        // only the copy for near lands.
        call(new PlayerPickupItemEvent(picker, new Item(picker.getLocation(), new ItemStack(Material.IRON_INGOT, 2))));
        assertEquals(new ItemStack(Material.IRON_INGOT, 2), near.getInventory().getItem(0));
        assertNull(far.getInventory().getItem(0));
        assertNull(picker.getInventory().getItem(0));
        // Diamond is not a split material, so near gets nothing more.
        call(new PlayerPickupItemEvent(picker, new Item(picker.getLocation(), new ItemStack(Material.DIAMOND))));
        Item thrown = new Item(picker.getLocation(), new ItemStack(Material.IRON_INGOT));
        // The drop event marks the item as thrown, so picking it up afterwards is not split.
        call(new PlayerDropItemEvent(near, thrown));
        call(new PlayerPickupItemEvent(picker, thrown));
        // Near still holds only the first 2 ingots: neither the diamond nor the thrown ingot
        // reached it.
        assertEquals(Collections.singletonList(new ItemStack(Material.IRON_INGOT, 2)),
                Arrays.stream(near.getInventory().getContents()).filter(i -> i != null).collect(Collectors.toList()));
    }
}

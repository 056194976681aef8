/*
 * Runs a Bedwars add-on plugin on top of ProtocolLib and links its listeners, configs and
 * commands. On enable it registers the gameplay listeners, loads addons.yml and messages.yml, and
 * then, only if ProtocolLib is installed, adds two outgoing-packet filters. Both filters read the
 * shared Invisibility.invisList. It also starts a repeating task that applies the TNT fuse and
 * radius stored in the main config, and it runs an update check. The two TNT commands write those
 * config values, which the task reads on its next pass. A static block finds server-internal
 * fireball members by reflection so that setDirection can overwrite a fireball's stored direction.
 */
package club.norbelor;

import club.norbelor.Effects.BedBreakEffect;
import club.norbelor.events.BedBreak;
import club.norbelor.events.BottleListener;
import club.norbelor.events.BowDamageIndicator;
import club.norbelor.events.FireBallKnockBack;
import club.norbelor.events.GenSplitter.DeathDrops;
import club.norbelor.events.GenSplitter.Splitter;
import club.norbelor.events.GenSplitter.ThrownMaterials;
import club.norbelor.events.Invisible.Invisibility;
import club.norbelor.events.PlayerKill;
import club.norbelor.events.RoundEnd;
import club.norbelor.events.TNTKnockBack;
import club.norbelor.fixes.FireBallFixed;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class Main extends JavaPlugin implements CommandExecutor, Listener {
	private final ConsoleCommandSender console = Bukkit.getConsoleSender();
	private static Main instance;
	private final Server server = getServer();
	/**
	 * Read once, when the plugin object is built, so later edits to Split-Spawners are not
	 * reflected in this list.
	 */
	private final List<String> splitMaterials = getConfig().getStringList("Split-Spawners");
	/**
	 * main, plugin and the private instance all point to the same object once onEnable has
	 * assigned them, and they are null before that.
	 */
	public static Main main;
	public static Main plugin;
	private static Field fieldFireballDirX;
	private static Field fieldFireballDirY;
	private static Field fieldFireballDirZ;
	private static Method craftFireballHandle;

	/**
	 * Holds the configuration object from plugin construction time, while the command and TNT code
	 * call getConfig() directly each time.
	 */
	public FileConfiguration config = getConfig();

	public File addonsConfigFile;
	public File messagesConfigFile;
	public FileConfiguration addonsConfig;
	public FileConfiguration messagesConfig;

	@Override
	public void onEnable() {
		// Listeners are created and registered before the config files are loaded and before the
		// static instance fields are assigned.
		registerEvents();
		createNewConfig();
		main = this;
		Main.instance = this;
		Main.plugin = this;

		// Everything down to the update check, including both packet listeners and the TNT task,
		// needs ProtocolLib; without it the plugin disables itself in the else branch.
		if (Bukkit.getServer().getPluginManager().getPlugin("ProtocolLib") != null) {
			getServer().getConsoleSender().sendMessage(ChatColor.RED + "================================");
			System.out.println(" ");
			getServer().getConsoleSender().sendMessage(ChatColor.AQUA + "LBedwars by ExampleAuthor");
			if (Bukkit.getServer().getPluginManager().getPlugin("Bedwars") == null) {
				Bukkit.getConsoleSender().sendMessage("§cPlugin BedWars Not Found, Disabling Plugin...");

			} else
				Bukkit.getConsoleSender().sendMessage("§aPlugin BedWars Found, Addon has enabled successfully");
			// Copies defaults from the bundled config.yml into the live config, so the TNTJump
			// keys exist for the task and commands.
			getConfig().options().copyDefaults(true);
			saveDefaultConfig();

			ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(this,
					PacketType.Play.Server.REMOVE_ENTITY_EFFECT) {
				@SuppressWarnings("deprecation")
				@Override
				public void onPacketSending(PacketEvent event) {
					// Resolves the packet's entity ID against the receiving player's world, so an
					// entity in another world reads as null and fails the instanceof checks below.
					Entity entity = event.getPacket().getEntityModifier(event.getPlayer().getWorld())
							.read(0);

					// Compares the packet's second integer field with 14; for a tracked player the
					// listener calls Invisibility.restoreArmor as the packet goes out.
					if (event.getPacket().getIntegers().read(1) == 14 && entity instanceof Player) {
						Player player = (Player) entity;

						if (Invisibility.invisList.contains(player.getUniqueId()))
							Invisibility.restoreArmor(player);
					}
				}
			});

			// Hides equipment on invisible players from every viewer except themselves by
			// cancelling their outgoing equipment packets.
			ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(this,
					PacketType.Play.Server.ENTITY_EQUIPMENT) {
				@Override
				public void onPacketSending(PacketEvent event) {
					Entity entity = event.getPacket().getEntityModifier(event.getPlayer().getWorld())
							.read(0);

					if (entity instanceof Player) {
						Player player = (Player) entity;

						// A player's own equipment packets pass unchanged, so they still see their
						// own gear.
						if (player != event.getPlayer()) {
							if (Invisibility.invisList.contains(player.getUniqueId())) {
								// Only packets whose second integer is non-zero are cancelled;
								// those with zero are still delivered.
								if (event.getPacket().getIntegers().read(1) != 0)
									event.setCancelled(true);
							}
						}
					}
				}
			});

			// Apply the configured fuse time and explosion radius to freshly primed TNT
			new BukkitRunnable() {
				// Runs every 5 ticks after a 5-tick delay and scans every entity in every loaded
				// world.
				public void run() {
					for (World w : Bukkit.getWorlds()) {
						for (Entity e : w.getEntities()) {
							if (e instanceof TNTPrimed) {
								// A window of ticks lived from 0 to 5 is wider than the 5-tick
								// period, so a new TNT is caught by a pass before it ages out,
								// while older TNT keeps the values it already got.
								if (e.getTicksLived() < 6) {

									((TNTPrimed) e).setFuseTicks(getConfig().getInt("TNTJump.tnttime"));
									((TNTPrimed) e).setYield(getConfig().getInt("TNTJump.tntradius"));

								}
							}
						}
					}
				}
			}.runTaskTimer(this, 5L, 5L);
			getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "Addons Has been Enabled!");
			System.out.println(" ");
			getServer().getConsoleSender().sendMessage(ChatColor.RED + "================================");
                        // Any exception in the update check, whether from the network or from
                        // parsing, falls into the catch block and disables this plugin.
                        try {
               Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN +"Checking for updates LBedWars...");
                UpdateChecker updater = new UpdateChecker(plugin, 92095);
                // The first branch prints a download notice; the other reports the plugin as
                // current.
                if (updater.checkForUpdates()) {
                    Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN+ "I Found a Update!"+ChatColor.GOLD +" Download Here:");
                    Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW+"https://www.spigotmc.org/resources/%E2%9C%A8-lbedwars-%E2%9C%A8-best-addon-for-bedwars.92095/");

                } else {
                    Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "Yey!, You are running the last version from this plugin." );
                }
   } catch (Exception e) {
                        Bukkit.getConsoleSender().sendMessage(ChatColor.RED+"Could not proceed update-checking, plugin disabled!");
                        Bukkit.getPluginManager().disablePlugin(plugin);
                   }
		} else {
			Bukkit.getConsoleSender()
					.sendMessage("§4You Dont have BedWars Plugin compatible on this server, check resource page for view compatible plugins..");
			Bukkit.getServer().getPluginManager().disablePlugin(this);

		}
	}

	@Override
	public void onDisable() {
		getServer().getConsoleSender().sendMessage(ChatColor.RED + "================================");
		System.out.println(" ");
		getServer().getConsoleSender().sendMessage(ChatColor.AQUA + "LBedWars by ExampleAuthor");
		getServer().getConsoleSender().sendMessage(ChatColor.GOLD + "Thanks for use my bedwars addon!");
		System.out.println(" ");
		getServer().getConsoleSender().sendMessage(ChatColor.RED + "================================");
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("tntexplosiontime")) {
			// A non-numeric argument gets the error message too.
			if (args.length == 1 && args[0].matches("-?\\d{1,9}")) {
				// The pattern allows an optional minus sign and at most nine digits, so parseInt
				// cannot overflow; for example "-12" is accepted and "1234567890" goes to the
				// error branch.
				this.getConfig().set("TNTJump.tnttime", Integer.parseInt(args[0]));

				final Integer tnttime = Integer.parseInt(args[0]);
				// Writes the value to config.yml at once, so it survives a restart, and the TNT
				// task uses it on its next 5-tick pass.
				saveConfig();
				// "&" is replaced with "§" so the colour codes in messages.yml take effect, then
				// %fusetime% is filled with the parsed number.
				sender.sendMessage(plugin.getMessagesConfig().getString("TNTMessages.fusetime").replace("&", "§")
						.replace("%fusetime%", String.valueOf(tnttime)));
				return true;

			} else {
				sender.sendMessage(plugin.getMessagesConfig().getString("TNTMessages.errormessage").replace("&", "§"));
				// Returning false also makes Bukkit show the command's usage text after the error
				// message.
				return false;

			}
		}
		if (cmd.getName().equalsIgnoreCase("tntexplosionradius")) {
			// Same validation and save flow as tntexplosiontime, but it stores TNTJump.tntradius,
			// which the task passes to setYield.
			if (args.length == 1 && args[0].matches("-?\\d{1,9}")) {
				this.getConfig().set("TNTJump.tntradius", Integer.parseInt(args[0]));

				final Integer tntradius = Integer.parseInt(args[0]);
				saveConfig();
				sender.sendMessage(plugin.getMessagesConfig().getString("TNTMessages.radiusexplosion")
						.replace("&", "§").replace("%tntradius%", String.valueOf(tntradius)));
				return true;

			} else {
				sender.sendMessage(plugin.getMessagesConfig().getString("TNTMessages.errormessage").replace("&", "§"));
				return false;

			}
		}
		// Any other command routed to this executor is reported as unhandled.
		return false;
	}

	/**
	 * Each listener is a fresh instance bound to this plugin, so Bukkit unregisters all of them
	 * when the plugin is disabled.
	 */
	private void registerEvents() {
		final PluginManager manager = this.server.getPluginManager();
		manager.registerEvents(new BowDamageIndicator(), this);
		manager.registerEvents(new Invisibility(), this);
		manager.registerEvents(new FireBallKnockBack(), this);
		manager.registerEvents(new TNTKnockBack(), this);
		manager.registerEvents(new Splitter(), this);
		manager.registerEvents(new ThrownMaterials(), this);
		manager.registerEvents(new DeathDrops(), this);
		manager.registerEvents(new RoundEnd(), this);
		manager.registerEvents(new PlayerKill(), this);
		manager.registerEvents(new BedBreak(), this);
		manager.registerEvents(new BottleListener(), this);
		manager.registerEvents(new FireBallFixed(), this);
		manager.registerEvents(new BedBreakEffect(), this);

	}

	public static Main getInstance() {
		return Main.instance;
	}

	public FileConfiguration getAddonsConfig() {
		return addonsConfig;
	}

	public FileConfiguration getMessagesConfig() {
		return messagesConfig;
	}

	/**
	 * Copies any missing file from the jar into the data folder first, then parses it. A file that
	 * fails to parse leaves an empty configuration and a printed stack trace rather than stopping
	 * the enable.
	 */
	private void createNewConfig() {
		addonsConfigFile = new File(getDataFolder(), "addons.yml");
		messagesConfigFile = new File(getDataFolder(), "messages.yml");

		if (!addonsConfigFile.exists()) {
			addonsConfigFile.getParentFile().mkdirs();
			// Passing false to replace keeps an existing file; the exists check above already
			// ensures this runs only for a missing file.
			saveResource("addons.yml", false);
		}

		if (!messagesConfigFile.exists()) {
			messagesConfigFile.getParentFile().mkdirs();
			saveResource("messages.yml", false);
		}

		messagesConfig = new YamlConfiguration();

		try {
			messagesConfig.load(messagesConfigFile);

		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}

		addonsConfig = new YamlConfiguration();

		try {
			addonsConfig.load(addonsConfigFile);

		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
	}

	static {
		final String packageName = Bukkit.getServer().getClass().getPackage().getName();
		// Takes the fourth dot-separated segment of the server class's package and adds a dot; for
		// a package org.bukkit.craftbukkit.X this gives "X.", used to build both class names
		// below.
		final String version = packageName.replace(".", ",").split(",")[3] + ".";
		final String nmsFireball = "net.minecraft.server." + version + "EntityFireball";
		final String craftFireball = "org.bukkit.craftbukkit." + version + "entity.CraftFireball";

		try {
			final Class<?> fireballClass = Class.forName(nmsFireball);

			fieldFireballDirX = fireballClass.getDeclaredField("dirX");
			fieldFireballDirY = fireballClass.getDeclaredField("dirY");
			fieldFireballDirZ = fireballClass.getDeclaredField("dirZ");
			// getHandle on the CraftBukkit fireball returns the internal entity whose dirX, dirY
			// and dirZ fields are written by setDirection.
			craftFireballHandle = Class.forName(craftFireball).getDeclaredMethod("getHandle");

		} catch (final ClassNotFoundException e) {
			e.printStackTrace();

			// A missing class stops the whole server, while a missing field or method only prints
			// a trace and leaves the matching reflective field null.
			Bukkit.shutdown();

		} catch (NoSuchFieldException | NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Relies on the handles found in the static block. The given vector is scaled by 0.1 before
	 * storing, so (10, 0, -5) becomes dirX 1.0, dirY 0.0, dirZ -0.5.
	 */
	public static Fireball setDirection(final Fireball fireball, final Vector direction) {
		try {
			final Object handle = craftFireballHandle.invoke(fireball);

			fieldFireballDirX.set(handle, direction.getX() * 0.1);
			fieldFireballDirY.set(handle, direction.getY() * 0.1);
			fieldFireballDirZ.set(handle, direction.getZ() * 0.1);

		} catch (final IllegalAccessException | InvocationTargetException e) {
			e.printStackTrace();
		}

		// The same fireball is returned even if the reflective write failed, so callers cannot
		// tell whether the direction changed.
		return fireball;
	}

	public ConsoleCommandSender getConsole() {
		return this.console;
	}

	/**
	 * Returns the list read at construction time.
	 */
	public List<String> getSplitMaterials() {
		return this.splitMaterials;
	}
}

/*
 * Enabling registers the game listeners, then loads config.yml, addons.yml and messages.yml. Only
 * when ProtocolLib is loaded does it go on to add two outgoing-packet filters and start a
 * repeating task. The filters keep invisible players' armor hidden from others and restore it when
 * the effect ends. The task rewrites the fuse and yield of newly primed TNT from config. The two
 * TNT commands write those same config keys, so the timer's next scan uses the new values, while
 * listener classes reach this object through its static fields to read coin amounts from
 * config.yml and texts from messages.yml.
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

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import java.io.File;
import java.io.IOException;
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
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * The main class of the BedWars addon plugin.
 */
public class Main extends JavaPlugin implements CommandExecutor, Listener {
    private final ConsoleCommandSender console = Bukkit.getConsoleSender();
    private static Main instance;
    private final Server server = getServer();
    /**
     * Read once, when the plugin object is constructed; it is not refreshed when config.yml is
     * later changed or saved.
     */
    private final List<String> splitMaterials = this.getConfig().getStringList("Split-Spawners");
    /**
     * main, instance and plugin all hold the same object once onEnable has run, and are null
     * before that.
     */
    public static Main main;
    public static Main plugin;
    public FileConfiguration config = this.getConfig();
    /**
     * The two File fields and their loaded configurations are filled by createNewConfig during
     * onEnable, so getAddonsConfig and getMessagesConfig return null until then.
     */
    public File addonsConfigFile;
    public File messagesConfigFile;
    public FileConfiguration addonsConfig;
    public FileConfiguration messagesConfig;

    @Override
    public void onEnable() {
        // Listeners are registered on every enable, before the ProtocolLib check below decides
        // whether the rest of the setup runs.
        this.registerEvents();
        createNewConfig();
        main = this;
        instance = this;
        plugin = this;
        // ProtocolLib is needed for the packet listeners; the BedWars lookup inside this branch
        // only chooses which console message to print.
        if (Bukkit.getServer().getPluginManager().getPlugin("ProtocolLib") != null) {
            getServer().getConsoleSender().sendMessage(ChatColor.RED + "================================");
            System.out.println(" ");
            getServer().getConsoleSender().sendMessage(ChatColor.AQUA + "LBedwars by ExampleAuthor");
            if (Bukkit.getServer().getPluginManager().getPlugin("Bedwars") == null) {
                Bukkit.getConsoleSender().sendMessage("§cPlugin BedWars Not Found, Disabling Plugin...");
            } else {
                Bukkit.getConsoleSender().sendMessage("§aPlugin BedWars Found, Addon has enabled successfully");
            }
            // With copyDefaults on, a later saveConfig also writes keys missing from the file, and
            // saveDefaultConfig writes the bundled config.yml only when no file exists yet.
            getConfig().options().copyDefaults(true);
            saveDefaultConfig();
            // Effect id 14 is invisibility: give the armor back once it is removed
            ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(this, PacketType.Play.Server.REMOVE_ENTITY_EFFECT) {
                public void onPacketSending(PacketEvent event) {
                    // The entity field at index 0 is resolved in the receiving player's world, and
                    // integer field 1 holds the effect id compared below.
                    Entity entity = event.getPacket().getEntityModifier(event.getPlayer().getWorld()).read(0);
                    if (event.getPacket().getIntegers().read(1) == 14 && entity instanceof Player) {
                        Player player = (Player) entity;
                        // Only players tracked in Invisibility.invisList get their armor restored;
                        // other effect removals pass through unchanged.
                        if (Invisibility.invisList.contains(player.getUniqueId())) {
                            Invisibility.restoreArmor(player);
                        }
                    }
                }
            });
            // Hide the equipment (except slot 0) of invisible players from other players
            ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(this, PacketType.Play.Server.ENTITY_EQUIPMENT) {
                public void onPacketSending(PacketEvent event) {
                    // Same packet layout as above: entity at index 0, and integer field 1 is the
                    // equipment slot.
                    Entity entity = event.getPacket().getEntityModifier(event.getPlayer().getWorld()).read(0);
                    if (entity instanceof Player) {
                        Player player = (Player) entity;
                        // The invisible player still receives packets about their own equipment,
                        // so only other viewers lose sight of it.
                        if (player != event.getPlayer()) {
                            // Cancelling drops the packet for this receiver alone, so slot 0
                            // updates still arrive while every other slot is withheld.
                            if (Invisibility.invisList.contains(player.getUniqueId()) && event.getPacket().getIntegers().read(1) != 0) {
                                event.setCancelled(true);
                            }
                        }
                    }
                }
            });
            // Runs every 5 ticks, first 5 ticks after enable, scanning every entity in every
            // loaded world.
            new BukkitRunnable() {
                public void run() {
                    for(World w : Bukkit.getWorlds()) {
                        for(Entity e : w.getEntities()) {
                            // The under-6-ticks window is one tick wider than the 5-tick period,
                            // so each primed TNT is reached by at least one run and sometimes two.
                            // Each run resets the fuse to TNTJump.tnttime and the yield to
                            // TNTJump.tntradius, both read fresh from config; with tnttime 20, TNT
                            // caught at age 4 explodes about 20 ticks later.
                            if(e instanceof TNTPrimed && e.getTicksLived() < 6) {
                                ((TNTPrimed)e).setFuseTicks(getConfig().getInt("TNTJump.tnttime"));
                                ((TNTPrimed)e).setYield(getConfig().getInt("TNTJump.tntradius"));
                            }
                        }
                    }
                }
            }.runTaskTimer(this, 5, 5);
            getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "Addons Has been Enabled!");
            System.out.println(" ");
            getServer().getConsoleSender().sendMessage(ChatColor.RED + "================================");
            // Any exception raised while creating the checker or checking disables the plugin.
            try {
                Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "Checking for updates LBedWars...");
                UpdateChecker updater = new UpdateChecker(plugin, 92095);
                if (updater.checkForUpdates()) {
                    Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "I Found a Update!" +  ChatColor.GOLD   + " Download Here:");
                    Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW +"https://www.spigotmc.org/resources/%E2%9C%A8-lbedwars-%E2%9C%A8-best-addon-for-bedwars.92095/");
                } else {
                    Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "Yey!, You are running the last version from this plugin.");
                }
            } catch (Exception e) {
                Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "Could not proceed update-checking, plugin disabled!");
                Bukkit.getPluginManager().disablePlugin(plugin);
            }
        } else {
            // Reached whenever ProtocolLib is absent, whatever the state of the BedWars plugin.
            Bukkit.getConsoleSender().sendMessage("§4You Dont have BedWars Plugin compatible on this server, check resource page for view compatible plugins..");
            Bukkit.getServer().getPluginManager().disablePlugin(this);
        }
    }
    /**
     * Only prints a console banner; nothing is saved or cleared here.
     */
    public void onDisable() {
        this.getServer().getConsoleSender().sendMessage(ChatColor.RED + "================================");
        System.out.println(" ");
        this.getServer().getConsoleSender().sendMessage(ChatColor.AQUA + "LBedWars by ExampleAuthor");
        this.getServer().getConsoleSender().sendMessage(ChatColor.GOLD + "Thanks for use my bedwars addon!");
        System.out.println(" ");
        this.getServer().getConsoleSender().sendMessage(ChatColor.RED + "================================");
    }
    /**
     * Both commands share one shape: a single integer argument is stored under TNTJump, saved, and
     * echoed through a messages.yml text. Anything else sends the error text and returns false, so
     * Bukkit also shows the command's usage.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("tntexplosiontime")) {
            // A non-numeric argument gets the error message too.
            if (args.length == 1 && args[0].matches("-?\\d{1,9}")) {
                // The value is stored under the TNTJump section.
                getConfig().set("TNTJump.tnttime", Integer.parseInt(args[0]));
                final Integer tnttime = Integer.parseInt(args[0]);
                // Saving writes the value to disk; the TNT timer picks it up on its next run
                // without a reload.
                saveConfig();
                // The & to § replacement turns config color codes into Minecraft formatting before
                // the placeholder is filled: "&aFuse: %fusetime%" with 40 becomes "§aFuse: 40".
                sender.sendMessage(plugin.getMessagesConfig().getString("TNTMessages.fusetime").replace("&","§").replace("%fusetime%", String.valueOf(tnttime)));
                return true;
            } else {
                sender.sendMessage(plugin.getMessagesConfig().getString("TNTMessages.errormessage").replace("&","§"));
                return false;
            }
        }
        if (cmd.getName().equalsIgnoreCase("tntexplosionradius")) {
            // At most nine digits with an optional minus keeps parseInt inside int range, so
            // "999999999" is accepted while "1234567890" gets the error text.
            if (args.length == 1 && args[0].matches("-?\\d{1,9}")) {
                getConfig().set("TNTJump.tntradius", Integer.parseInt(args[0]));
                final Integer tntradius = Integer.parseInt(args[0]);
                saveConfig();
                // Same color conversion as the fuse reply, with %tntradius% as the placeholder.
                sender.sendMessage(plugin.getMessagesConfig().getString("TNTMessages.radiusexplosion").replace("&","§").replace("%tntradius%", String.valueOf(tntradius)));
                return true;
            } else {
                sender.sendMessage(plugin.getMessagesConfig().getString("TNTMessages.errormessage").replace("&","§"));
                return false;
            }
        }
        // Any other command routed to this executor is left unhandled.
        return false;
    }
    /**
     * Twelve listener instances are created once per enable and registered under this plugin, so
     * Bukkit drops them when the plugin is disabled.
     */
    private void registerEvents() {
        PluginManager manager = this.server.getPluginManager();
        manager.registerEvents(new BowDamageIndicator(), this);
        manager.registerEvents(new Invisibility(), this );
        manager.registerEvents(new FireBallKnockBack(), this );
        manager.registerEvents(new TNTKnockBack(), this );
        manager.registerEvents(new Splitter(), this );
        manager.registerEvents(new ThrownMaterials(),this);
        manager.registerEvents(new DeathDrops(), this);
        manager.registerEvents(new RoundEnd(), this);
        manager.registerEvents(new PlayerKill(), this);
        manager.registerEvents(new BedBreak(), this);
        manager.registerEvents(new BottleListener(),this);
        manager.registerEvents(new BedBreakEffect(),this);
    }

    /**
     * Returns null until onEnable has run.
     */
    public static Main getInstance() {
        return instance;
    }
    public FileConfiguration getAddonsConfig() {
        return addonsConfig;
    }

    public FileConfiguration getMessagesConfig() {
        return messagesConfig;
    }

    /**
     * addons.yml and messages.yml are copied out of the jar only when missing, so edited copies
     * are kept. Both are then loaded into fresh YamlConfiguration objects.
     */
    private void createNewConfig() {
        addonsConfigFile = new File(getDataFolder(), "addons.yml");
        messagesConfigFile = new File(getDataFolder(), "messages.yml");

        if (!addonsConfigFile.exists()) {
            // Creates the plugin data folder if it does not exist yet, before the bundled file is
            // written into it.
            addonsConfigFile.getParentFile().mkdirs();
            saveResource("addons.yml", false);
        }
        if (!messagesConfigFile.exists()) {
            messagesConfigFile.getParentFile().mkdirs();
            saveResource("messages.yml", false);
        }

        messagesConfig= new YamlConfiguration();
        // A read or parse failure only prints the stack trace; the configuration stays empty
        // rather than null, so lookups then return defaults such as null strings.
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
    public ConsoleCommandSender getConsole() {
        return console;
    }
    /**
     * Returns the list captured at construction.
     */
    public List<String> getSplitMaterials() {
        return splitMaterials;
    }

}

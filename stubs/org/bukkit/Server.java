// Stand-in for the Bukkit 1.8.8 API: a minimal server that does a server's part for real. It loads the plug-in
// that plugin.yml on the class path names, runs its commands, events and tasks, and holds worlds and players.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public class Server {
    private final File folder;
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final List<World> worlds = new ArrayList<>(Arrays.asList(new World()));

    /** The other plug-ins named are present (ProtocolLib, Bedwars, Coins, EazyNick); those left out are not. */
    public Server(File folder, String... present) {
        this.folder = folder;
        Bukkit.setServer(this);
        for (String name : present)
            pluginManager.enablePlugin(new Plugin(name));
    }

    /** Loads the plug-in whose plugin.yml is on the class path, with its data folder under plugins/, and enables it. */
    public JavaPlugin start() throws ReflectiveOperationException {
        PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        pluginManager.enablePlugin(plugin);
        return plugin;
    }

    public File getPluginsFolder() {
        return new File(folder, "plugins");
    }

    /** Runs a command line as the sender typed it: its plug-in's onCommand, the usage on false, an error line on a throw. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        for (Plugin plugin : pluginManager.getPlugins()) {
            Map<String, Map<String, Object>> commands = plugin instanceof JavaPlugin ? ((JavaPlugin) plugin).getDescription().getCommands() : null;
            if (!plugin.isEnabled() || commands == null || !commands.containsKey(words[0].toLowerCase()))
                continue;
            Command command = new Command(words[0].toLowerCase(), String.valueOf(commands.get(words[0].toLowerCase()).get("usage")));
            try {
                if (!((JavaPlugin) plugin).onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length)))
                    sender.sendMessage(command.getUsage().replace("<command>", words[0]));
            } catch (RuntimeException e) {
                e.printStackTrace();
                sender.sendMessage("An internal error occurred while attempting to perform this command");
            }
            return true;
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
        return false;
    }

    /** One server tick: the due tasks run, then every entity ages a tick. */
    public void tick() {
        scheduler.tick();
        for (World world : worlds)
            for (Entity entity : world.getEntities())
                entity.setTicksLived(entity.getTicksLived() + 1);
    }

    public void shutdown() {
        for (Plugin plugin : pluginManager.getPlugins())
            pluginManager.disablePlugin(plugin);
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public List<World> getWorlds() {
        return worlds;
    }

    public ScoreboardManager getScoreboardManager() {
        return scoreboardManager;
    }
}

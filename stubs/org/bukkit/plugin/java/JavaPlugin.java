// Stand-in for the Bukkit 1.8.8 API: a plug-in loaded from plugin.yml. Its server, description and data folder
// (plugins/<name>/) are set when it is built, before the subclass's fields. Its config is the data folder's
// config.yml over the jar's config.yml as defaults.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin extends Plugin implements CommandExecutor {
    private final Server server;
    private final PluginDescriptionFile description;
    private final File dataFolder;
    private FileConfiguration config;

    /**
     * Reads plugin.yml through JavaPlugin's own class loader here, whereas Bukkit's constructor
     * throws unless the plugin was loaded by its plugin class loader.
     */
    public JavaPlugin() {
        this(new PluginDescriptionFile(JavaPlugin.class.getClassLoader().getResourceAsStream("plugin.yml")));
    }

    private JavaPlugin(PluginDescriptionFile description) {
        super(description.getName());
        this.server = Bukkit.getServer();
        this.description = description;
        this.dataFolder = new File(server.getPluginsFolder(), description.getName());
    }

    /**
     * Matches the first plugin passing an instance check here; Bukkit finds the plugin through the
     * given class's plugin class loader.
     */
    public static <T extends JavaPlugin> T getPlugin(Class<T> type) {
        for (Plugin plugin : Bukkit.getPluginManager().getPlugins())
            if (type.isInstance(plugin))
                return type.cast(plugin);
        throw new IllegalArgumentException(type.getName() + " is not loaded");
    }

    public Server getServer() {
        return server;
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            config = new YamlConfiguration();
            try {
                File file = new File(dataFolder, "config.yml");
                if (file.exists())
                    config.load(file);
                FileConfiguration defaults = new YamlConfiguration();
                defaults.load(getClass().getClassLoader().getResourceAsStream("config.yml"));
                config.setDefaults(defaults);
            } catch (IOException | InvalidConfigurationException e) {
                e.printStackTrace();
            }
        }
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void saveDefaultConfig() {
        if (!new File(dataFolder, "config.yml").exists())
            saveResource("config.yml", false);
    }

    /** Copies a file of the jar into the data folder, over an existing one only when replace is true. */
    public void saveResource(String name, boolean replace) {
        File target = new File(dataFolder, name);
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(name)) {
            if (in == null)
                throw new IllegalArgumentException("The embedded resource '" + name + "' cannot be found");
            target.getParentFile().mkdirs();
            // With replace false and the file present, nothing is copied or logged; Bukkit logs a
            // warning that the file already exists.
            if (replace || !target.exists())
                Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }
}

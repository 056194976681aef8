// Stand-in for the Bukkit 1.8.8 API: FileConfiguration holds the YAML work.
package org.bukkit.configuration.file;

public class YamlConfiguration extends FileConfiguration {
}

// Stand-in for the Bukkit 1.8.8 API: a file that is not a YAML map.
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {
    public InvalidConfigurationException(String message) {
        super(message);
    }
}

// Stand-in for the Bukkit 1.8.8 API.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    /**
     * Returns nothing; Bukkit's returns a BukkitTask.
     */
    public void runTaskTimer(Plugin plugin, long delay, long period) {
        Bukkit.getServer().getScheduler().runTaskTimer(plugin, this, delay, period);
    }
}

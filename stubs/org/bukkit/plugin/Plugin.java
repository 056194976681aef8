// Stand-in for the Bukkit 1.8.8 API: a plug-in by its name. The other plug-ins that the server holds are plain ones.
package org.bukkit.plugin;

public class Plugin {
    private final String name;
    boolean enabled;

    public Plugin(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}

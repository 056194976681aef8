package club.norbelor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.bukkit.plugin.java.JavaPlugin;

public class UpdateChecker {
    private final JavaPlugin plugin;
    private final int resourceId;

    public UpdateChecker(JavaPlugin plugin, int resourceId) {
        this.plugin = plugin;
        this.resourceId = resourceId;
    }

    /**
     * Reads the latest published version, the first line of the answer at Update-URL followed by
     * the resource id, and tells whether it differs from the version in plugin.yml.
     */
    public boolean checkForUpdates() throws IOException {
        URL url = new URL(plugin.getConfig().getString("Update-URL") + resourceId);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
            return !plugin.getDescription().getVersion().equals(reader.readLine());
        }
    }
}

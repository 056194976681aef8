/*
 * Checks the plug-in's life cycle on a freshly started server: the files and console lines that
 * enabling leaves, depending on which other plug-ins are present, and the update check against a
 * version read from a local file. It also covers the shutdown banner, the two TNT commands and the
 * repeating task that sets up new primed TNT. Results are read from the console sender's messages,
 * the data folder and the saved config.
 */
package club.norbelor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.TNTPrimed;
import org.junit.jupiter.api.Test;

/** Enabling, the update check, disabling, the two commands and the TNT task. */
class PluginTest extends ServerTest {
    /**
     * Reads config.yml back from the data folder, so the command tests prove the value was written
     * to disk, not just set in memory.
     */
    YamlConfiguration saved() throws Exception {
        YamlConfiguration saved = new YamlConfiguration();
        saved.load(new File(plugin.getDataFolder(), "config.yml"));
        return saved;
    }

    @Test
    void enableWritesItsFilesAndStaysEnabled() throws Exception {
        start();
        assertTrue(new File(plugin.getDataFolder(), "addons.yml").exists());
        assertTrue(new File(plugin.getDataFolder(), "messages.yml").exists());
        assertTrue(server.getConsoleSender().getMessages().contains("§aPlugin BedWars Found, Addon has enabled successfully"));
        assertTrue(plugin.isEnabled());
    }

    @Test
    void withoutProtocolLibItSaysSoAndDisablesItself() throws Exception {
        // ProtocolLib is missing: the first console line reports it and the plug-in turns itself
        // off.
        start("1.0", "Bedwars");
        assertTrue(server.getConsoleSender().getMessages().get(0).startsWith("§4You Dont have BedWars Plugin compatible"));
        assertFalse(plugin.isEnabled());
    }

    @Test
    void withoutBedwarsItSaysSoAndStaysEnabled() throws Exception {
        // Bedwars is missing: the not-found line is shown, and the test expects the plug-in to
        // remain enabled.
        start("1.0", "ProtocolLib");
        assertTrue(server.getConsoleSender().getMessages().contains("§cPlugin BedWars Not Found, Disabling Plugin..."));
        assertTrue(plugin.isEnabled());
    }

    @Test
    void aNewerVersionIsReportedWithItsDownloadPage() throws Exception {
        // The published version 1.1 differs from the plug-in's own, so the update line and then
        // the download page are the last two console lines.
        start("1.1", ALL);
        List<String> console = server.getConsoleSender().getMessages();
        assertTrue(console.get(console.size() - 2).contains("I Found a Update!"));
        assertTrue(last(console).contains("spigotmc.org/resources/"));
    }

    @Test
    void theSameVersionIsTheLast() throws Exception {
        start();
        assertTrue(last(server.getConsoleSender().getMessages()).endsWith("Yey!, You are running the last version from this plugin."));
    }

    @Test
    void aFailedCheckDisablesThePlugin() throws Exception {
        // No file is written, so reading the update URL fails and the plug-in disables itself.
        start(null, ALL);
        assertTrue(server.getConsoleSender().getMessages().stream().anyMatch(m -> m.endsWith("Could not proceed update-checking, plugin disabled!")));
        assertFalse(plugin.isEnabled());
    }

    @Test
    void disablePrintsItsBanner() throws Exception {
        start();
        server.shutdown();
        assertTrue(server.getConsoleSender().getMessages().contains("§6Thanks for use my bedwars addon!"));
    }

    @Test
    void tntExplosionTimeIsSetSavedAndAnswered() throws Exception {
        start();
        server.dispatchCommand(server.getConsoleSender(), "tntexplosiontime 80");
        assertEquals("§aThe TNT fuse time is now §e80 §aticks.", last(server.getConsoleSender().getMessages()));
        // Read from disk: the command saved the config.
        assertEquals(80, saved().getInt("TNTJump.tnttime"));
        // The radius is still 4, so setting the time leaves the other key alone.
        assertEquals(4, saved().getInt("TNTJump.tntradius"));
    }

    @Test
    void tntExplosionRadiusIsSetSavedAndAnswered() throws Exception {
        start();
        server.dispatchCommand(server.getConsoleSender(), "tntexplosionradius 5");
        assertEquals("§aThe TNT explosion radius is now §e5§a.", last(server.getConsoleSender().getMessages()));
        assertEquals(5, saved().getInt("TNTJump.tntradius"));
    }

    @Test
    void aWrongArgumentCountGivesTheErrorAndTheUsage() throws Exception {
        start();
        // Two arguments where one is expected: the error line comes just before the usage line.
        server.dispatchCommand(server.getConsoleSender(), "tntexplosionradius 5 6");
        List<String> console = server.getConsoleSender().getMessages();
        assertEquals("§cWrong number of arguments.", console.get(console.size() - 2));
        assertEquals("/tntexplosionradius <radius>", last(console));
        // The radius is unchanged in memory as well.
        assertEquals(4, plugin.getConfig().getInt("TNTJump.tntradius"));
    }

    @Test
    void theTntTaskSetsFuseAndYieldOfFreshTntOnly() throws Exception {
        start();
        TNTPrimed fresh = new TNTPrimed(new Location(world, 0, 64, 0));
        TNTPrimed old = new TNTPrimed(new Location(world, 5, 64, 0));
        // Already 100 ticks old, so the task must leave its fuse alone.
        old.setTicksLived(100);
        // Five ticks give the repeating task time to run.
        for (int tick = 0; tick < 5; tick++)
            server.tick();
        // The fresh TNT gets a 50-tick fuse and a yield equal to the radius of 4, while the old
        // one keeps its 80.
        assertEquals(50, fresh.getFuseTicks());
        assertEquals(4f, fresh.getYield());
        assertEquals(80, old.getFuseTicks());
    }
}

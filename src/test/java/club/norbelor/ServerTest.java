package club.norbelor;

import de.marcely.bedwars.api.BedwarsAPI;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts the stand-in server with the plug-in in a folder of its own, and stops it after each test. */
abstract class ServerTest {
    static final String[] ALL = {"ProtocolLib", "Bedwars", "Coins", "EazyNick"};

    @TempDir
    File folder;
    CraftServer server;
    Main plugin;
    World world;

    /** The update check reads latest from a file here; with null there is no file to read. */
    Main start(String latest, String... present) throws Exception {
        File update = new File(folder, "update/92095");
        update.getParentFile().mkdirs();
        if (latest != null)
            Files.write(update.toPath(), latest.getBytes());
        File config = new File(folder, "plugins/norbelor/config.yml");
        config.getParentFile().mkdirs();
        Files.write(config.toPath(), ("Update-URL: " + update.getParentFile().toURI()).getBytes());
        BedwarsAPI.getArenas().clear();
        server = new CraftServer(folder, present);
        world = server.getWorlds().get(0);
        return plugin = (Main) server.start();
    }

    Main start() throws Exception {
        return start("1.0", ALL);
    }

    Player player(String name, double x) {
        return new Player(new Location(world, x, 64, 0), name);
    }

    static String last(List<String> messages) {
        return messages.get(messages.size() - 1);
    }

    @AfterEach
    void stop() {
        if (server != null)
            server.shutdown();
    }
}

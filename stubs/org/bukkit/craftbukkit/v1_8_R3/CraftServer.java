// Stand-in for the Minecraft server implementation: its package carries the version that Main reflects on.
// Its main is the start: it loads and enables the plug-in in the folder it runs in, then takes console commands.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import org.bukkit.Server;

public class CraftServer extends Server {
    public CraftServer(File folder, String... present) {
        super(folder, present);
    }

    /** Reads console commands until "stop" or the end of input, a second of ticks after each, then disables the plug-in. */
    public static void main(String[] args) throws Exception {
        CraftServer server = new CraftServer(new File("."), "ProtocolLib", "Bedwars", "Coins", "EazyNick");
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            if (!line.trim().isEmpty())
                server.dispatchCommand(server.getConsoleSender(), line);
            for (int tick = 0; tick < 20; tick++)
                server.tick();
        }
        server.shutdown();
    }
}

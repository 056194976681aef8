// Stand-in for the BedWars API: the arenas that are running.
package de.marcely.bedwars.api;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.entity.Player;

public class BedwarsAPI {
    private static final List<Arena> arenas = new ArrayList<>();

    public static List<Arena> getArenas() {
        return arenas;
    }

    /** The arena the player is in, or null. */
    public static Arena getArena(Player player) {
        for (Arena arena : arenas)
            if (arena.getPlayers().contains(player))
                return arena;
        return null;
    }
}

// Stand-in for the BedWars API (not served here): an arena and its players.
package de.marcely.bedwars.api;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.entity.Player;

public class Arena {
    private final List<Player> players = new ArrayList<>();

    public List<Player> getPlayers() {
        return players;
    }
}

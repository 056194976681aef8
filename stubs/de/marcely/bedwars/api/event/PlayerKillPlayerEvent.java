// Stand-in for the BedWars API: a player of an arena was killed by another; getPlayer is the one killed.
package de.marcely.bedwars.api.event;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerKillPlayerEvent extends Event {
    private final Player killed;

    public PlayerKillPlayerEvent(Player killed) {
        this.killed = killed;
    }

    public Player getPlayer() {
        return killed;
    }
}

// Stand-in for the BedWars API: a round of an arena ended.
package de.marcely.bedwars.api.event;

import de.marcely.bedwars.api.Arena;
import java.util.List;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class RoundEndEvent extends Event {
    private final Arena arena;
    private final List<Player> winners;

    public RoundEndEvent(Arena arena, List<Player> winners) {
        this.arena = arena;
        this.winners = winners;
    }

    public Arena getArena() {
        return arena;
    }

    public List<Player> getWinners() {
        return winners;
    }
}

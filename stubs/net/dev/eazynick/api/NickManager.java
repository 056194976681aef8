// Stand-in for the EazyNick plug-in's API (not served here): which players are nicked.
package net.dev.eazynick.api;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import org.bukkit.entity.Player;

public class NickManager {
    private static final Set<UUID> nicked = new HashSet<>();
    private final Player player;

    public NickManager(Player player) {
        this.player = player;
    }

    public boolean isNicked() {
        return nicked.contains(player.getUniqueId());
    }

    public void nickPlayer(String nickName) {
        nicked.add(player.getUniqueId());
    }

    public void unnickPlayer() {
        nicked.remove(player.getUniqueId());
    }
}

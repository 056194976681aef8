// Stand-in for ProtocolLib: packets to players pass the listeners of their type, and those not cancelled reach
// the player, where they can be read back.
package com.comphenix.protocol;

import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class ProtocolManager {
    private final List<PacketAdapter> listeners = new ArrayList<>();
    private final Map<Player, List<PacketContainer>> received = new WeakHashMap<>();

    public void addPacketListener(PacketAdapter listener) {
        listeners.add(listener);
    }

    /** The other players in the entity's world. */
    public List<Player> getEntityTrackers(Entity entity) {
        List<Player> trackers = new ArrayList<>();
        for (Entity other : entity.getWorld().getEntities())
            if (other instanceof Player && other != entity)
                trackers.add((Player) other);
        return trackers;
    }

    /** Listeners of disabled plug-ins are dropped, as their plug-in's disabling unregisters them. */
    public void sendServerPacket(Player receiver, PacketContainer packet) throws InvocationTargetException {
        listeners.removeIf(listener -> !listener.getPlugin().isEnabled());
        PacketEvent event = new PacketEvent(packet, receiver);
        for (PacketAdapter listener : new ArrayList<>(listeners))
            if (listener.getTypes().contains(packet.getType()))
                listener.onPacketSending(event);
        if (!event.isCancelled())
            getReceived(receiver).add(packet);
    }

    /** The packets that reached the player, oldest first. */
    public List<PacketContainer> getReceived(Player player) {
        return received.computeIfAbsent(player, key -> new ArrayList<>());
    }
}

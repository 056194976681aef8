// Stand-in for ProtocolLib: a packet listener of a plug-in for some packet types.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;
import java.util.Arrays;
import java.util.List;
import org.bukkit.plugin.Plugin;

public abstract class PacketAdapter {
    private final Plugin plugin;
    private final List<PacketType> types;

    public PacketAdapter(Plugin plugin, PacketType... types) {
        this.plugin = plugin;
        this.types = Arrays.asList(types);
    }

    public Plugin getPlugin() {
        return plugin;
    }

    public List<PacketType> getTypes() {
        return types;
    }

    public void onPacketSending(PacketEvent event) {
    }
}

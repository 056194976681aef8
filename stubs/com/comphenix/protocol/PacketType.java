// Stand-in for ProtocolLib (its served build needs a running server's internals): the packet types used here.
package com.comphenix.protocol;

public class PacketType {
    public static class Play {
        public static class Server {
            public static final PacketType ENTITY_EQUIPMENT = new PacketType();
            public static final PacketType REMOVE_ENTITY_EFFECT = new PacketType();
        }
    }
}

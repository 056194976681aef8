// Stand-in for ProtocolLib: a packet's fields. Integer 0 is the entity id, integer 1 the slot or effect id.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;

public class PacketContainer {
    private final PacketType type;
    private final Integer[] integers = {0, 0};
    private final ItemStack[] items = new ItemStack[1];

    public PacketContainer(PacketType type) {
        this.type = type;
    }

    public PacketType getType() {
        return type;
    }

    public StructureModifier<Integer> getIntegers() {
        return new StructureModifier<>(index -> integers[index], (index, value) -> integers[index] = value);
    }

    public StructureModifier<ItemStack> getItemModifier() {
        return new StructureModifier<>(index -> items[index], (index, value) -> items[index] = value);
    }

    /** Entities as their id in an integer field, looked up in the given world. */
    public StructureModifier<Entity> getEntityModifier(World world) {
        return new StructureModifier<>(index -> world.getEntities().stream()
                .filter(entity -> entity.getEntityId() == integers[index]).findFirst().orElse(null),
                (index, entity) -> integers[index] = entity.getEntityId());
    }
}

// Stand-in for ProtocolLib: reads and writes the fields of one kind of a packet, by index.
package com.comphenix.protocol.reflect;

import java.util.function.BiConsumer;
import java.util.function.IntFunction;

public class StructureModifier<T> {
    private final IntFunction<T> reader;
    private final BiConsumer<Integer, T> writer;

    public StructureModifier(IntFunction<T> reader, BiConsumer<Integer, T> writer) {
        this.reader = reader;
        this.writer = writer;
    }

    public T read(int index) {
        return reader.apply(index);
    }

    public StructureModifier<T> write(int index, T value) {
        writer.accept(index, value);
        return this;
    }
}

// Stand-in for Forge 47: holds only what the valtelio mod calls.
package net.minecraftforge.registries.tags;

import java.util.stream.Stream;

/** The values of one tag. */
public interface ITag<V> {
    Stream<V> stream();
}

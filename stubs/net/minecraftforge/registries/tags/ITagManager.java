// Stand-in for Forge 47: holds only what the valtelio mod calls.
package net.minecraftforge.registries.tags;

import net.minecraft.tags.TagKey;

/** A registry's tags, looked up by key. */
public interface ITagManager<V> {
    ITag<V> getTag(TagKey<V> name);
}

// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemTags {
    /** FISHES */
    public static final TagKey<Item> f_13156_ = TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("fishes"));

    private ItemTags() {
    }
}

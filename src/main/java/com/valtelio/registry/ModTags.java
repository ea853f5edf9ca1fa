/*
 * Holds the item tag keys "valtelio:nether_fishing_loot" and "valtelio:void_fishing_loot", grouped
 * under Items. A TagKey is only a name, so which items belong to each tag is set by data, not by
 * this code.
 */
package com.valtelio.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public final class ModTags {
    private ModTags() {
    }

    public static final class Items {
        public static final TagKey<Item> NETHER_FISHING_LOOT =
                TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("valtelio", "nether_fishing_loot"));
        public static final TagKey<Item> VOID_FISHING_LOOT =
                TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("valtelio", "void_fishing_loot"));

        private Items() {
        }
    }
}

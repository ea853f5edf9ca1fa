// Stand-in for Forge 47: holds only what the valtelio mod calls.
package net.minecraftforge.common;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public final class Tags {
    private Tags() {
    }

    public static final class Blocks {
        public static final TagKey<Block> ORES = TagKey.m_203882_(ResourceKey.createRegistryKey(new ResourceLocation("block")),
                new ResourceLocation("forge", "ores"));

        private Blocks() {
        }
    }
}

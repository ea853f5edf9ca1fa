package com.valtelio.worldgen;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.placement.PlacementContext;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;

/**
 * Repeats the incoming position oreVeinsPerChunk times. The setting is read at generation time, so
 * a config change needs no datapack edit. Zero or negative counts emit nothing.
 */
public class ConfigurableCountPlacement extends PlacementModifier {
    public static final ConfigurableCountPlacement INSTANCE = new ConfigurableCountPlacement();
    public static final Codec<ConfigurableCountPlacement> CODEC = Codec.unit(INSTANCE);

    private ConfigurableCountPlacement() {}

    @Override
    public java.util.stream.Stream<BlockPos> m_213676_(PlacementContext context, RandomSource random, BlockPos pos) {
        int count = Math.max(0, ((Integer) com.valtelio.config.ValtelioConfig.COMMON.oreVeinsPerChunk.get()).intValue());
        if (count <= 0) {
            return java.util.stream.Stream.empty();
        }
        return java.util.stream.Stream.generate(() -> pos).limit(count);
    }

    @Override
    public net.minecraft.world.level.levelgen.placement.PlacementModifierType<?> m_183327_() {
        return (net.minecraft.world.level.levelgen.placement.PlacementModifierType<?>) com.valtelio.registry.ModPlacementModifiers.CONFIGURABLE_COUNT.get();
    }
}

/*
 * Placement modifier that repeats the incoming position oreVeinsPerChunk times, so the number of
 * ore placement attempts per chunk comes from config at generation time. It is a field-less
 * singleton with a unit codec, so data files refer to it without any parameters.
 */
package com.valtelio.worldgen;

import com.mojang.serialization.Codec;
import com.valtelio.config.ValtelioConfig;
import com.valtelio.registry.ModPlacementModifiers;

import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.placement.PlacementContext;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;
import net.minecraft.world.level.levelgen.placement.PlacementModifierType;

public class ConfigurableCountPlacement extends PlacementModifier {
    public static final ConfigurableCountPlacement INSTANCE = new ConfigurableCountPlacement();
    public static final Codec<ConfigurableCountPlacement> CODEC = Codec.unit(INSTANCE);

    private ConfigurableCountPlacement() {}

    @Override
    public Stream<BlockPos> m_213676_(PlacementContext context, RandomSource random, BlockPos pos) {
        // A negative config value is treated as 0, which yields no positions, so no veins are
        // placed.
        int count = Math.max(0, ValtelioConfig.COMMON.oreVeinsPerChunk.get());
        if (count <= 0) {
            return Stream.empty();
        }
        return Stream.generate(() -> pos).limit(count);
    }

    @Override
    public PlacementModifierType<?> m_183327_() {
        return ModPlacementModifiers.CONFIGURABLE_COUNT.get();
    }
}

/*
 * Placement modifier that keeps x and z and replaces y with a random height between oreMinHeight
 * and oreMaxHeight. Both values are clamped to the level's vertical range, so config values
 * outside the world never produce positions outside it. It is a field-less singleton with a unit
 * codec.
 */
package com.valtelio.worldgen;

import com.mojang.serialization.Codec;
import com.valtelio.config.ValtelioConfig;
import com.valtelio.registry.ModPlacementModifiers;

import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.placement.PlacementContext;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;
import net.minecraft.world.level.levelgen.placement.PlacementModifierType;

public class ConfigurableHeightRangePlacement extends PlacementModifier {
    public static final ConfigurableHeightRangePlacement INSTANCE = new ConfigurableHeightRangePlacement();
    public static final Codec<ConfigurableHeightRangePlacement> CODEC = Codec.unit(INSTANCE);

    private ConfigurableHeightRangePlacement() {}

    @Override
    public Stream<BlockPos> m_213676_(PlacementContext context, RandomSource random, BlockPos pos) {
        int minConfig = ValtelioConfig.COMMON.oreMinHeight.get();
        int maxConfig = ValtelioConfig.COMMON.oreMaxHeight.get();

        int worldMin = context.m_191830_();
        // The top is inclusive, so a world starting at -64 with a height of 384 gives a range of
        // -64..319.
        int worldMax = worldMin + context.m_142208_() - 1;

        int min = Mth.m_14045_(minConfig, worldMin, worldMax);
        int max = Mth.m_14045_(maxConfig, worldMin, worldMax);
        // A reversed config is accepted by swapping, so min 40 and max -20 become -20..40; after
        // clamping both can be equal, giving a fixed height.
        if (min > max) {
            int tmp = min;
            min = max;
            max = tmp;
        }

        int y = Mth.m_216271_(random, min, max);
        return Stream.of(new BlockPos(pos.m_123341_(), y, pos.m_123343_()));
    }

    @Override
    public PlacementModifierType<?> m_183327_() {
        return ModPlacementModifiers.CONFIGURABLE_HEIGHT_RANGE.get();
    }
}

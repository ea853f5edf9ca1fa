package com.valtelio.worldgen;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.placement.PlacementContext;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;

/**
 * Moves the position to a random Y from the config range. The bounds are clamped to the world's
 * build height and swapped if reversed, so a misordered config still works. X and Z are unchanged.
 */
public class ConfigurableHeightRangePlacement extends PlacementModifier {
    public static final ConfigurableHeightRangePlacement INSTANCE = new ConfigurableHeightRangePlacement();
    public static final Codec<ConfigurableHeightRangePlacement> CODEC = Codec.unit(INSTANCE);

    private ConfigurableHeightRangePlacement() {}

    @Override
    public java.util.stream.Stream<BlockPos> m_213676_(PlacementContext context, RandomSource random, BlockPos pos) {
        int minConfig = ((Integer) com.valtelio.config.ValtelioConfig.COMMON.oreMinHeight.get()).intValue();
        int maxConfig = ((Integer) com.valtelio.config.ValtelioConfig.COMMON.oreMaxHeight.get()).intValue();

        int worldMin = context.m_191830_();
        // The top is inclusive. For example, a minimum of -64 and a height of 384 give 319.
        int worldMax = worldMin + context.m_142208_() - 1;

        int min = Mth.m_14045_(minConfig, worldMin, worldMax);
        int max = Mth.m_14045_(maxConfig, worldMin, worldMax);
        if (min > max) {
            int tmp = min;
            min = max;
            max = tmp;
        }

        int y = Mth.m_216271_(random, min, max);
        return java.util.stream.Stream.of(new BlockPos(pos.m_123341_(), y, pos.m_123343_()));
    }

    @Override
    public net.minecraft.world.level.levelgen.placement.PlacementModifierType<?> m_183327_() {
        return (net.minecraft.world.level.levelgen.placement.PlacementModifierType<?>) com.valtelio.registry.ModPlacementModifiers.CONFIGURABLE_HEIGHT_RANGE.get();
    }
}

/*
 * Filter that lets a position through in about one of every lockedChestRarity chunks while spacing
 * the hits out. The world is split into square regions of spacing by spacing chunks, where spacing
 * is floor(sqrt(rarity)). Each region picks one candidate chunk from the world seed, and only the
 * candidate passes, subject to a final chance that makes up the gap between spacing squared and
 * rarity. Rarities whose spacing works out to 1 fall back to a plain 1-in-rarity roll.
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

public class ConfigurableRarityFilterPlacement extends PlacementModifier {
    public static final ConfigurableRarityFilterPlacement INSTANCE = new ConfigurableRarityFilterPlacement();
    public static final Codec<ConfigurableRarityFilterPlacement> CODEC = Codec.unit(INSTANCE);

    /**
     * These multipliers and the salt mix the region coordinates into the world seed, so each
     * region gets its own repeatable random stream.
     */
    private static final long REGION_SEED_X = 341873128712L;
    private static final long REGION_SEED_Z = 132897987541L;
    private static final long REGION_SEED_SALT = 10387320L;

    private ConfigurableRarityFilterPlacement() {}

    @Override
    public Stream<BlockPos> m_213676_(PlacementContext context, RandomSource random, BlockPos pos) {
        int rarity = Math.max(1, ValtelioConfig.COMMON.lockedChestRarity.get());
        // A rarity of 1 or less passes every position.
        if (rarity <= 1) {
            return Stream.of(pos);
        }

        // For example, rarity 10 gives a spacing of 3; rarities 2 and 3 give a spacing of 1 and
        // use the plain random roll below.
        int spacing = Math.max(1, (int) Math.floor(Math.sqrt(rarity)));
        if (spacing <= 1) {
            return random.m_188503_(rarity) == 0 ? Stream.of(pos) : Stream.empty();
        }

        // Spacing 3 gives a separation of 1 and a maxOffset of 2, so the candidate offset ranges
        // over 0..2 and can be any chunk in the region.
        int separation = Math.max(1, spacing / 2);
        if (separation >= spacing) {
            separation = spacing - 1;
        }
        int maxOffset = spacing - separation;
        if (maxOffset <= 0) {
            return random.m_188503_(rarity) == 0 ? Stream.of(pos) : Stream.empty();
        }

        int chunkX = pos.m_123341_() >> 4;
        int chunkZ = pos.m_123343_() >> 4;
        // floorDiv keeps negative chunks in the correct region: chunk -1 with spacing 3 falls in
        // region -1, not region 0.
        int regionX = Math.floorDiv(chunkX, spacing);
        int regionZ = Math.floorDiv(chunkZ, spacing);

        // One candidate chunk per region, chosen deterministically from the world seed
        long seed = context.m_191831_().m_7328_();
        // Every chunk in a region derives the same seed, so they all agree on a single candidate.
        long regionSeed = seed + regionX * REGION_SEED_X + regionZ * REGION_SEED_Z + REGION_SEED_SALT;
        RandomSource regionRandom = RandomSource.m_216335_(regionSeed);

        int offsetX = regionRandom.m_188503_(maxOffset + 1);
        int offsetZ = regionRandom.m_188503_(maxOffset + 1);
        int candidateX = regionX * spacing + offsetX;
        int candidateZ = regionZ * spacing + offsetZ;

        if (chunkX != candidateX || chunkZ != candidateZ) {
            return Stream.empty();
        }

        // With rarity 10 and spacing 3, the candidate passes with probability 0.9, giving 1/9 *
        // 0.9 = 1/10 overall. Drawing from regionRandom makes the outcome fixed per region for a
        // given world seed, regardless of the random source passed in.
        double chanceScale = Math.min(1.0, (double) (spacing * spacing) / (double) rarity);
        if (chanceScale < 1.0 && regionRandom.m_188500_() > chanceScale) {
            return Stream.empty();
        }
        return Stream.of(pos);
    }

    @Override
    public PlacementModifierType<?> m_183327_() {
        return ModPlacementModifiers.CONFIGURABLE_RARITY.get();
    }
}

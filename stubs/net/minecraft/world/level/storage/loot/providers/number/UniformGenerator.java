// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.level.storage.loot.providers.number;

import net.minecraft.util.Mth;
import net.minecraft.world.level.storage.loot.LootContext;

/**
 * Bounds are plain floats, unlike Minecraft's, which takes number providers.
 */
public record UniformGenerator(float min, float max) implements NumberProvider {
    /** between */
    public static UniformGenerator m_165780_(float min, float max) {
        return new UniformGenerator(min, max);
    }

    @Override
    public float m_142688_(LootContext context) {
        return Mth.m_216267_(context.m_230907_(), min, max);
    }

    @Override
    public int m_142683_(LootContext context) {
        return Mth.m_216271_(context.m_230907_(), Math.round(min), Math.round(max));
    }
}

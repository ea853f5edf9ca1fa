/*
 * Finds a random spot in a ring around an origin where the mover's box fits and that the viewer
 * has clear line of sight to, then moves an entity there. The two shorter
 * findVisibleSafeDestination overloads work out the ring and the origin and pass them to the full
 * overload. The origin is the viewer's position, or the mover's position when there is no viewer.
 * The full overload samples points and, at each one, tests five heights around the mover's current
 * Y through isVisibleSafeSpot. An entity under the enderference effect gets no destination and is
 * not teleported.
 */
package com.valtelio.util;

import com.valtelio.content.VoidAnglerEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public final class TeleportUtil {
    /**
     * The effect is looked up by this id on every check; if no effect with this id is registered,
     * no entity is ever blocked.
     */
    private static final ResourceLocation ENDERFERENCE_EFFECT_ID = new ResourceLocation("tconstruct", "enderference");

    private TeleportUtil() {}

    public static Vec3 findVisibleSafeDestination(ServerLevel level, LivingEntity viewer, LivingEntity mover, double radius, int attempts) {
        if (mover != null && hasEnderference(mover)) return null;

        double maxRadius = Math.max(1.0, radius);
        // The inner radius is 60% of the outer one but never below 1, so radius 10 gives a ring
        // from 6 to 10, and radius 0.5 gives 1 to 1.
        double minRadius = Math.max(1.0, maxRadius * 0.6);
        if (minRadius > maxRadius) {
            minRadius = maxRadius;
        }
        Vec3 origin = viewer == null ? mover.m_20182_() : viewer.m_20182_();
        return findVisibleSafeDestination(level, viewer, mover, origin, minRadius, maxRadius, attempts);
    }

    public static Vec3 findVisibleSafeDestination(ServerLevel level, LivingEntity viewer, LivingEntity mover, double minRadius, double maxRadius, int attempts) {
        if (mover != null && hasEnderference(mover)) return null;
        // Negative radii clamp to 0, and max is raised to at least min and at least 1, so (3, 2)
        // becomes 3..3 and (0, 0.5) becomes 0..1.
        double min = Math.max(0.0, minRadius);
        double max = Math.max(min, maxRadius);
        if (max < 1.0) max = 1.0;
        if (min > max) min = max;

        Vec3 origin = viewer == null ? mover.m_20182_() : viewer.m_20182_();
        return findVisibleSafeDestination(level, viewer, mover, origin, min, max, attempts);
    }

    public static Vec3 findVisibleSafeDestination(ServerLevel level, LivingEntity viewer, LivingEntity mover, Vec3 origin, double minRadius, double maxRadius, int attempts) {
        if (mover != null && hasEnderference(mover)) return null;
        // A null origin falls back to the mover's position, or to Vec3.f_82478_ when the mover is
        // also null.
        if (origin == null) origin = mover == null ? Vec3.f_82478_ : mover.m_20182_();
        double min = Math.max(0.0, minRadius);
        double max = Math.max(min, maxRadius);
        if (max < 1.0) max = 1.0;
        if (min > max) min = max;
        // Uses the viewer's random source when there is one, otherwise the level's.
        RandomSource random = viewer == null ? level.m_213780_() : viewer.m_217043_();

        // Zero or negative attempts still make one try.
        int tries = Math.max(1, attempts);
        for (int i = 0; i < tries; i++) {
            double angle = random.m_188500_() * (float) (Math.PI * 2.0);
            // Distance is uniform between min and max rather than uniform over the ring's area, so
            // points land proportionally more often near the inner edge.
            double dist = min + random.m_188500_() * (max - min);
            double x = origin.f_82479_ + Mth.m_14089_((float) angle) * dist;
            double z = origin.f_82481_ + Mth.m_14031_((float) angle) * dist;
            // Heights are tried relative to the mover's Y, not the origin's Y, so a viewer
            // standing higher or lower does not shift the search.
            double baseY = mover.m_20186_();

            // Try a few heights around the mover's current Y at each sampled spot
            for (int dy = -2; dy <= 2; dy++) {
                double y = baseY + dy;
                // With no viewer, the mover looks for its own spot, as it is the origin too.
                if (isVisibleSafeSpot(level, viewer == null ? mover : viewer, mover, x, y, z)) {
                    // Returns the first spot that passes; since dy runs from -2 upward, the lower
                    // heights at a sampled x,z are preferred.
                    return new Vec3(x, y, z);
                }
            }
        }
        // Returns null when none of the attempts found a passing spot, and callers must handle
        // that.
        return null;
    }

    public static void teleportEntity(ServerLevel level, LivingEntity entity, Vec3 destination) {
        if (entity == null || destination == null) return;
        if (hasEnderference(entity)) return;
        // Players go through the player-specific call, which keeps their current rotation; other
        // entities use the plain position call.
        if (entity instanceof ServerPlayer serverPlayer) {
            serverPlayer.m_8999_(level, destination.f_82479_, destination.f_82480_, destination.f_82481_, serverPlayer.m_146908_(), serverPlayer.m_146909_());
            // VoidAnglerEntity is notified only when the target level's key equals Level.f_46430_.
            if (level.m_46472_() == Level.f_46430_) {
                VoidAnglerEntity.onPlayerTeleported(serverPlayer);
            }
        } else {
            entity.m_6021_(destination.f_82479_, destination.f_82480_, destination.f_82481_);
        }
        entity.m_183634_();
    }

    private static boolean isVisibleSafeSpot(ServerLevel level, LivingEntity viewer, LivingEntity mover, double x, double y, double z) {
        BlockPos pos = BlockPos.m_274561_(x, y, z);
        if (!level.m_6857_().m_61937_(pos)) return false;
        // Moves the mover's current box by the offset to the candidate, so the test uses the
        // mover's real size.
        AABB box = mover.m_20191_().m_82386_(x - mover.m_20185_(), y - mover.m_20186_(), z - mover.m_20189_());
        if (!level.m_45756_(mover, box)) return false;

        // The spot must be in direct line of sight from the viewer's eyes
        Vec3 eye = viewer.m_146892_();
        // The ray aims at the middle of the mover's height at the candidate spot. It is stopped by
        // collision shapes but ignores fluids, and only a MISS, where nothing blocks it, counts as
        // visible.
        Vec3 target = new Vec3(x, y + mover.m_20206_() * 0.5, z);
        BlockHitResult hit = level.m_45547_(new ClipContext(eye, target, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, viewer));
        return hit.m_6662_() == HitResult.Type.MISS;
    }

    private static boolean hasEnderference(LivingEntity entity) {
        MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(ENDERFERENCE_EFFECT_ID);
        return effect != null && entity.m_21023_(effect);
    }
}

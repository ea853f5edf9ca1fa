/*
 * Pulls nearby hostile mobs toward the lantern on a repeating timer, on the server only.
 * serverTick reads every setting from ValtelioConfig.COMMON on each call and counts a per-lantern
 * cooldown down. When the cooldown runs out, it restarts it and scans a box around the block for
 * live monster-category mobs that pass the filter. Up to maxMobs of them, in light no brighter
 * than the limit and not already beside the lantern, are given a move order toward its centre at
 * the configured speed.
 */
package com.valtelio.content;

import com.valtelio.config.ValtelioConfig;
import com.valtelio.registry.ModBlockEntities;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class AlluringLanternBlockEntity extends BlockEntity {
    /**
     * Ticks left before the next scan. Because it starts at 0, the first enabled tick drops it to
     * -1 and scans at once.
     */
    private int cooldownTicks = 0;

    public AlluringLanternBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ALLURING_LANTERN.get(), pos, state);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, AlluringLanternBlockEntity blockEntity) {
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }
        if (!ValtelioConfig.COMMON.alluringLanternEnabled.get()) {
            return;
        }
        int interval = ValtelioConfig.COMMON.alluringLanternTickIntervalTicks.get();
        if (interval <= 0) {
            return;
        }
        // The countdown only runs while the lantern is enabled with a positive interval. With an
        // interval of 20, a scan is followed by 19 skipped ticks and the next scan comes on the
        // 20th.
        blockEntity.cooldownTicks--;
        if (blockEntity.cooldownTicks > 0) {
            return;
        }
        // The cooldown restarts before the radius, speed and mob-count checks, so when one of
        // those settings disables the pull, the next attempt still waits a full interval.
        blockEntity.cooldownTicks = interval;

        double radius = ValtelioConfig.COMMON.alluringLanternRadius.get();
        if (radius <= 0.0) {
            return;
        }
        int maxLight = ValtelioConfig.COMMON.alluringLanternMaxLight.get();
        double speed = ValtelioConfig.COMMON.alluringLanternMoveSpeed.get();
        int maxMobs = ValtelioConfig.COMMON.alluringLanternMaxMobsPerTick.get();
        if (maxMobs <= 0 || speed <= 0.0) {
            return;
        }

        AABB box = new AABB(pos).m_82400_(radius);
        List<Mob> mobs = serverLevel.m_6443_(
                Mob.class,
                box,
                candidate -> candidate.m_6084_()
                        && !candidate.m_21525_()
                        && candidate.m_5448_() == null
                        && candidate.m_6095_().m_20674_() == MobCategory.MONSTER);

        if (mobs.isEmpty()) {
            return;
        }

        // The target is the centre of the lantern's block, offset by 0.5 on each axis.
        double targetX = pos.m_123341_() + 0.5;
        double targetY = pos.m_123342_() + 0.5;
        double targetZ = pos.m_123343_() + 0.5;

        // lured counts only mobs that were actually given a move order, so skipped mobs let later
        // ones in the list take their place, up to maxMobs.
        int lured = 0;
        for (Mob mob : mobs) {
            if (lured >= maxMobs) {
                break;
            }
            // Mobs where the level's m_46803_ value at their position exceeds maxLight are skipped
            // and do not use up the quota.
            if (serverLevel.m_46803_(mob.m_20183_()) > maxLight) {
                continue;
            }
            // Mobs whose m_20275_ value to the centre is below 2.25 are also skipped without
            // counting toward maxMobs.
            if (mob.m_20275_(targetX, targetY, targetZ) < 2.25) {
                continue;
            }
            mob.m_21573_().m_26519_(targetX, targetY, targetZ, speed);
            lured++;
        }
    }
}

/*
 * Stops a dropped nether fish in the nether fishing loot tag from sinking below the surface of
 * lava, and changes two of its item values. On each entity update it looks for lava at, below or
 * above the entity, climbs to the top of that lava column, and lifts the entity to just under the
 * fluid surface. The update hook always returns false, so the normal item-entity update still runs
 * afterwards.
 */
package com.valtelio.content;

import com.valtelio.config.ValtelioConfig;
import com.valtelio.registry.ModTags;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class NetherFishItem extends DescribedItem {
    private static final double LAVA_SURFACE_OFFSET = 0.1;
    private static final double LAVA_DRIFT = 0.9;

    public NetherFishItem(Item.Properties props) {
        super(props);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        // Adds one gold line whose key is the string m_5524_() returns plus ".desc.extra".
        tooltip.add(Component.m_237115_(m_5524_() + ".desc.extra").m_130940_(ChatFormatting.GOLD));
    }

    @Override
    public int m_8105_(ItemStack stack) {
        int base = super.m_8105_(stack);
        // A multiplier of 0 or below turns scaling off and returns the parent value. Otherwise the
        // result is rounded and kept at 1 or more: base 32 at 1.5 gives 48, and base 32 at 0.01
        // rounds to 0 and becomes 1.
        double multiplier = ValtelioConfig.COMMON.obsidianFishUseDurationMultiplier.get();
        if (multiplier <= 0.0) {
            return base;
        }
        return Math.max(1, (int) Math.round(base * multiplier));
    }

    @Override
    public boolean onEntityItemUpdate(ItemStack stack, ItemEntity entity) {
        if (!stack.m_204117_(ModTags.Items.NETHER_FISHING_LOOT)) {
            return false;
        }
        if (!entity.m_20077_()) {
            return false;
        }
        entity.m_20095_();
        entity.m_7311_(0);

        Level level = entity.m_9236_();
        BlockPos lavaPos = findNearbyLavaPos(level, entity.m_20183_());
        if (lavaPos == null) {
            return false;
        }

        BlockPos surfacePos = findLavaSurfacePos(level, lavaPos);
        FluidState surfaceState = level.m_6425_(surfacePos);
        // Adds the fluid height from the state to the block's Y. A surface block at Y 64 with
        // height 0.5 gives 64.5, so the target is 64.4.
        double surfaceY = surfacePos.m_123342_() + surfaceState.m_76155_(level, surfacePos);
        double targetY = surfaceY - LAVA_SURFACE_OFFSET;

        // Only an entity below the target is moved. Its falling speed is set to 0 and its
        // horizontal speed is cut to 90%.
        if (entity.m_20186_() < targetY) {
            entity.m_6034_(entity.m_20185_(), targetY, entity.m_20189_());
            Vec3 delta = entity.m_20184_();
            double newY = Math.max(0.0, delta.f_82480_);
            entity.m_20334_(delta.f_82479_ * LAVA_DRIFT, newY, delta.f_82481_ * LAVA_DRIFT);
            entity.f_19812_ = true;
        }
        return false;
    }

    /**
     * Checks only these three blocks. A null result means no lava is in reach, and the update
     * stops.
     */
    private BlockPos findNearbyLavaPos(Level level, BlockPos pos) {
        if (level.m_6425_(pos).m_205070_(FluidTags.f_13132_)) {
            return pos;
        }
        BlockPos below = pos.m_7495_();
        if (level.m_6425_(below).m_205070_(FluidTags.f_13132_)) {
            return below;
        }
        BlockPos above = pos.m_7494_();
        if (level.m_6425_(above).m_205070_(FluidTags.f_13132_)) {
            return above;
        }
        return null;
    }

    /**
     * Returns the topmost lava block above the start position.
     */
    private BlockPos findLavaSurfacePos(Level level, BlockPos pos) {
        BlockPos.MutableBlockPos cursor = pos.m_122032_();
        while (level.m_6425_(cursor.m_7494_()).m_205070_(FluidTags.f_13132_)) {
            cursor.m_122173_(Direction.UP);
        }
        return cursor.m_7949_();
    }
}

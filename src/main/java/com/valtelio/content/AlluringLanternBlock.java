/*
 * Defines a lantern block that also carries a block entity. Each placement creates an
 * AlluringLanternBlockEntity. The ticker hook sends each tick to
 * AlluringLanternBlockEntity.serverTick, but only when the level's f_46443_ flag is clear and the
 * requested type is the registered ALLURING_LANTERN type.
 */
package com.valtelio.content;

import com.valtelio.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class AlluringLanternBlock extends LanternBlock implements EntityBlock {
    public AlluringLanternBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new AlluringLanternBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Returning null leaves that level or type without a ticker. The type check is also what
        // makes the cast of be in the lambda below hold.
        if (level.f_46443_ || type != ModBlockEntities.ALLURING_LANTERN.get()) {
            return null;
        }
        return (lvl, pos, st, be) -> AlluringLanternBlockEntity.serverTick(lvl, pos, st, (AlluringLanternBlockEntity) be);
    }
}

/*
 * Block that owns a DistilleryBlockEntity. It keeps one state property, FACING, and creates one
 * entity per placed block. The ticker is attached only on the server. A server-side click tries
 * the entity's fluid handling first and falls back to its menu. When the block is replaced by a
 * different block, the entity is asked to drop its contents before the base removal runs.
 */
package com.valtelio.content;

import com.valtelio.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

/**
 * The rum distillery. It faces the player who placed it. Using it with a held container pours,
 * serves or fills through handleFluidInteraction; otherwise it opens the menu, whose client side
 * reads the block position sent with it. Breaking it drops its contents.
 */
public class DistilleryBlock extends Block implements EntityBlock {
    /**
     * FACING is the only state property. It is declared in m_7926_ and set both in the constructor
     * and in m_5573_.
     */
    public static final Property<Direction> FACING = BlockStateProperties.f_61374_;

    public DistilleryBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default state faces NORTH. Placement through m_5573_ replaces that with the
        // placer-based direction.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // FACING must be registered here, because both the constructor and m_5573_ set it on
        // states of this block.
        builder.m_61104_(FACING);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Starts from the default state and changes only FACING, taking the context's m_8125_
        // direction through m_122424_.
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // The entity is also the menu provider that m_6227_ passes to NetworkHooks.openScreen.
        return new DistilleryBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Returns null on the client and for any type other than RUM_DISTILLERY. This means
        // ticking runs only on the server, and the cast in the lambda below only ever sees that
        // entity type.
        if (level.f_46443_ || type != ModBlockEntities.RUM_DISTILLERY.get()) {
            return null;
        }
        return (lvl, pos, st, be) -> DistilleryBlockEntity.tick(lvl, pos, st, (DistilleryBlockEntity) be);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
            BlockHitResult hit) {
        // The client returns SUCCESS and never reads the entity; the server branch does the work.
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }
        // The menu opens only when a DistilleryBlockEntity is present, handleFluidInteraction
        // returns false, and the player is a ServerPlayer. pos is sent along with the menu.
        if (level.m_7702_(pos) instanceof DistilleryBlockEntity distillery
                && !distillery.handleFluidInteraction(player, hand) && player instanceof ServerPlayer serverPlayer) {
            NetworkHooks.openScreen(serverPlayer, distillery, pos);
        }
        // The server returns CONSUME in every case: after a fluid action, after opening the menu,
        // or when no entity was found.
        return InteractionResult.CONSUME;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Contents drop only when the new state is a different block. A state change on the same
        // block, such as a new FACING, keeps them.
        if (!state.m_60713_(newState.m_60734_()) && level.m_7702_(pos) instanceof DistilleryBlockEntity distillery) {
            distillery.dropContents();
        }
        // super runs after dropping, so the entity is still there when m_7702_ looks it up above.
        super.m_6810_(state, level, pos, newState, isMoving);
    }
}

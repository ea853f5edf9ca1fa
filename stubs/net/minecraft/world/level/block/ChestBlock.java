// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.level.block;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;

/** A chest: facing, type and waterlogging; use opens it, and a broken one drops its contents. */
public class ChestBlock extends Block implements EntityBlock {
    /** FACING, TYPE, WATERLOGGED */
    public static final Property<Direction> f_51478_ = new Property<>("facing", Direction.NORTH);
    public static final Property<ChestType> f_51479_ = new Property<>("type", ChestType.SINGLE);
    public static final Property<Boolean> f_51480_ = new Property<>("waterlogged", false);

    protected final Supplier<BlockEntityType<? extends ChestBlockEntity>> blockEntityType;

    public ChestBlock(BlockBehaviour.Properties properties, Supplier<BlockEntityType<? extends ChestBlockEntity>> blockEntityType) {
        super(properties);
        this.blockEntityType = blockEntityType;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_51478_, f_51479_, f_51480_);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        boolean water = context.m_43725_().m_6425_(context.m_8083_()).m_205070_(FluidTags.f_13131_);
        // Always SINGLE: no neighbouring chest is joined into a double chest, unlike Minecraft.
        return m_49966_().m_61124_(f_51478_, context.m_8125_().m_122424_()).m_61124_(f_51479_, ChestType.SINGLE)
                .m_61124_(f_51480_, water);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }
        if (level.m_7702_(pos) instanceof ChestBlockEntity chest) {
            // Only this chest's own inventory opens, and no stat is awarded or piglins angered,
            // unlike Minecraft.
            player.m_5893_(chest);
        }
        return InteractionResult.CONSUME;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        if (!state.m_60713_(newState.m_60734_()) && level.m_7702_(pos) instanceof ChestBlockEntity chest) {
            // No comparator update follows the drop, unlike Minecraft.
            Containers.m_19002_(level, pos, chest);
        }
        super.m_6810_(state, level, pos, newState, isMoving);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new ChestBlockEntity(blockEntityType.get(), pos, state);
    }
}

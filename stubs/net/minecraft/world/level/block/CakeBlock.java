// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;

/** A cake of seven bites: each use eats one, and the last bite removes it. */
public class CakeBlock extends Block {
    /** BITES */
    public static final Property<Integer> f_51180_ = new Property<>("bites", 0);

    public CakeBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_51180_);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (!player.m_36391_(false)) {
            return InteractionResult.PASS;
        }
        int bites = state.m_61143_(f_51180_);
        if (bites < 6) {
            // No food or saturation is given and no stat or game event fires, unlike Minecraft,
            // where each bite restores food.
            level.m_7731_(pos, state.m_61124_(f_51180_, bites + 1), 3);
        } else {
            level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        }
        return InteractionResult.SUCCESS;
    }
}

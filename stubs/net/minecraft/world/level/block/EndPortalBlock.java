// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.TheEndPortalBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class EndPortalBlock extends Block implements EntityBlock {
    public EndPortalBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /** entityInside: a player on the server goes to the End, or from the End home. */
    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        // Only server players travel, to one fixed point either way; the game moves any eligible
        // entity overlapping the portal.
        if (level instanceof ServerLevel serverLevel && entity instanceof ServerPlayer player) {
            ServerLevel target = serverLevel.m_7654_().m_129880_(level.m_46472_() == Level.f_46430_ ? Level.f_46428_ : Level.f_46430_);
            player.m_8999_(target, 100.5D, 50.0D, 0.5D, player.m_146908_(), player.m_146909_());
        }
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new TheEndPortalBlockEntity(pos, state);
    }
}

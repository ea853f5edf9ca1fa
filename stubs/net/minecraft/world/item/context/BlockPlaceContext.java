// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos placePos;

    public BlockPlaceContext(UseOnContext context) {
        super(context.m_43725_(), context.m_43723_(), context.m_43724_(), context.m_43722_(),
                new net.minecraft.world.phys.BlockHitResult(net.minecraft.world.phys.Vec3.f_82478_, context.m_43719_(), context.m_8083_(), false));
        BlockPos clicked = context.m_8083_();
        Direction face = context.m_43719_();
        // Only air is replaced here; Minecraft asks canBeReplaced, so grass would be too.
        this.placePos = context.m_43725_().m_8055_(clicked).m_60795_() ? clicked
                : clicked.m_7918_(face.getStepX(), face.getStepY(), face.getStepZ());
    }

    @Override
    public BlockPos m_8083_() {
        return placePos;
    }
}

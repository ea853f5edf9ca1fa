// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public final class BlockStateProperties {
    /** HORIZONTAL_FACING */
    public static final Property<Direction> f_61374_ = new Property<>("facing", Direction.NORTH);

    private BlockStateProperties() {
    }
}

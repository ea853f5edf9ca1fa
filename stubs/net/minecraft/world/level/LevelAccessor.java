// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.level;

public interface LevelAccessor extends BlockGetter {
    /** isClientSide */
    boolean m_5776_();
}

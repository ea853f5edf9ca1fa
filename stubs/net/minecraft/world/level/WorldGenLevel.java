// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.level;

public interface WorldGenLevel {
    /** getSeed */
    long m_7328_();
}

// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.level.levelgen.placement;

import net.minecraft.world.level.WorldGenLevel;

/** Where a feature is placed: the level and its build height. */
public class PlacementContext {
    private final WorldGenLevel level;
    private final int minBuildHeight;
    private final int height;

    public PlacementContext(WorldGenLevel level, int minBuildHeight, int height) {
        this.level = level;
        this.minBuildHeight = minBuildHeight;
        this.height = height;
    }

    /** getMinBuildHeight, getHeight, getLevel */
    public int m_191830_() {
        return minBuildHeight;
    }

    public int m_142208_() {
        return height;
    }

    public WorldGenLevel m_191831_() {
        return level;
    }
}

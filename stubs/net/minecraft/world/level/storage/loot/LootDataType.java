// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.level.storage.loot;

public final class LootDataType<T> {
    /** TABLE */
    public static final LootDataType<LootTable> f_278413_ = new LootDataType<>();

    private LootDataType() {
    }
}

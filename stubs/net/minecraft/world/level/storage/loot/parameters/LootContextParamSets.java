// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.level.storage.loot.parameters;

public final class LootContextParamSets {
    /** CHEST, FISHING, ENTITY, BLOCK */
    public static final LootContextParamSet f_81411_ = new LootContextParamSet("chest");
    public static final LootContextParamSet f_81414_ = new LootContextParamSet("fishing");
    public static final LootContextParamSet f_81415_ = new LootContextParamSet("entity");
    public static final LootContextParamSet f_81421_ = new LootContextParamSet("block");

    private LootContextParamSets() {
    }
}

// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class Stats {
    /** ITEM_USED */
    public static final StatType<Item> f_12982_ = new StatType<>();
    /** FISH_CAUGHT */
    public static final ResourceLocation f_12939_ = new ResourceLocation("fish_caught");

    private Stats() {
    }
}

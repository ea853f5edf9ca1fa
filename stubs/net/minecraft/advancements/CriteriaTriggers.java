// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.advancements;

import java.util.Collection;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;

public final class CriteriaTriggers {
    /** FISHING_ROD_HOOKED: vanilla advancements listen to it; the mod's are awarded directly. */
    public static final FishingRodHookedTrigger f_10553_ = new FishingRodHookedTrigger();

    private CriteriaTriggers() {
    }

    public static final class FishingRodHookedTrigger {
        /** trigger */
        public void m_40416_(ServerPlayer player, ItemStack rod, FishingHook hook, Collection<ItemStack> items) {
        }
    }
}

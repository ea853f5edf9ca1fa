/*
 * A shot-sized Demonshared rum that lasts half as long and returns a shot glass as its empty
 * container.
 */
package com.valtelio.content;

import com.valtelio.registry.ModItems;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class DemonsharedShotItem extends DemonsharedRumItem {
    public DemonsharedShotItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    protected int getBaseDurationTicks(Player player) {
        // This is integer halving of the parent's result, floored at 1. For example, 3601 becomes
        // 1800, and 1 becomes 0, which is raised back to 1.
        return Math.max(1, super.getBaseDurationTicks(player) / 2);
    }

    @Override
    protected ItemStack getEmptyContainerStack() {
        return new ItemStack(ModItems.SHOT_GLASS.get());
    }
}

/*
 * Shot-sized sunken rum that lasts half as long as the parent's base duration and leaves a shot
 * glass instead of the parent's empty container.
 */
package com.valtelio.content;

import com.valtelio.registry.ModItems;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class SunkenShotItem extends SunkenRumItem {
    public SunkenShotItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    protected int getBaseDurationTicks(Player player) {
        // Integer halving with a floor of one tick: 601 gives 300, and 1 gives 0, which is raised
        // to 1.
        return Math.max(1, super.getBaseDurationTicks(player) / 2);
    }

    @Override
    protected ItemStack getEmptyContainerStack() {
        return new ItemStack(ModItems.SHOT_GLASS.get());
    }
}

/*
 * Drink item that uses half its parent's base duration, with a shot glass as its empty container.
 */
package com.valtelio.content;

import com.valtelio.registry.ModItems;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ValtelioShotItem extends RumGlassItem {
    public ValtelioShotItem(Item.Properties props) {
        super(props);
    }

    @Override
    protected int getBaseDurationTicks(Player player) {
        // Integer halving, kept at 1 or more: a base of 40 gives 20, and a base of 1 gives 1
        // rather than 0.
        return Math.max(1, super.getBaseDurationTicks(player) / 2);
    }

    @Override
    protected ItemStack getEmptyContainerStack() {
        return new ItemStack(ModItems.SHOT_GLASS.get());
    }
}

/*
 * Smaller ender rum serving with the same effects, half the base duration, and a shot glass as the
 * empty container.
 */
package com.valtelio.content;

import com.valtelio.registry.ModItems;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class EnderShotItem extends EnderRumItem {
    public EnderShotItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    protected int getBaseDurationTicks(Player player) {
        // Halves the parent's duration with a floor of 1 tick, so 600 becomes 300 and 1 stays 1.
        return Math.max(1, super.getBaseDurationTicks(player) / 2);
    }

    @Override
    protected ItemStack getEmptyContainerStack() {
        return new ItemStack(ModItems.SHOT_GLASS.get());
    }
}

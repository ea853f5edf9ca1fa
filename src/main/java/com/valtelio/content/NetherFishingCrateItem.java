/*
 * Adds a one-time fire risk when a nether fishing crate is opened. The first call for a stack sets
 * a flag in the stack's tag. It then applies FIRE_SECONDS of fire to the player on a 25% roll.
 */
package com.valtelio.content;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class NetherFishingCrateItem extends FishingCrateItem {
    private static final String TAG_NETHER_CRATE_OPENED = "NetherCrateOpened";
    private static final float FIRE_CHANCE = 0.25F;
    private static final int FIRE_SECONDS = 4;

    public NetherFishingCrateItem(Item.Properties props, ResourceLocation lootTableId) {
        super(props, lootTableId);
    }

    @Override
    protected void onCrateOpened(ServerLevel level, ServerPlayer player, ItemStack stack) {
        CompoundTag tag = stack.m_41784_();
        if (tag.m_128471_(TAG_NETHER_CRATE_OPENED)) {
            return;
        }
        // The flag is written before the roll, so any later call on the same stack returns early
        // and never rolls again.
        tag.m_128379_(TAG_NETHER_CRATE_OPENED, true);

        RandomSource random = level.m_213780_();
        if (random.m_188501_() < FIRE_CHANCE) {
            player.m_20254_(FIRE_SECONDS);
        }
    }
}

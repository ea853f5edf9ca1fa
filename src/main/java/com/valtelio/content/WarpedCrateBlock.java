/*
 * Crate block that returns an empty drop list whenever drops are requested, while pick-block still
 * gives the warped crate item.
 */
package com.valtelio.content;

import com.valtelio.registry.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;

public class WarpedCrateBlock extends Block {
    public WarpedCrateBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * An empty list here replaces whatever the inherited drop lookup would produce.
     */
    @Override
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
        return List.of();
    }

    @Override
    public ItemStack m_7397_(BlockGetter level, BlockPos pos, BlockState state) {
        return new ItemStack(ModItems.WARPED_CRATE.get());
    }
}

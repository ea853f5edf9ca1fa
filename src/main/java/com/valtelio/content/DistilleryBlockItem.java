/*
 * Block item whose tooltip is two translated lines built from its description ID with ".desc" in
 * gray and ".hint" in dark gray.
 */
package com.valtelio.content;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.Nullable;

public class DistilleryBlockItem extends BlockItem {
    public DistilleryBlockItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_(this.m_5524_() + ".desc").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_(this.m_5524_() + ".hint").m_130940_(ChatFormatting.DARK_GRAY));
    }
}

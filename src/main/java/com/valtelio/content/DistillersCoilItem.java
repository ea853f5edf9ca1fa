/*
 * Durable item whose maximum damage is read from config per stack, so one class serves the plain,
 * tempered and spiced coil items, and whose tooltip adds a remaining/max durability line after the
 * inherited text.
 */
package com.valtelio.content;

import com.valtelio.config.ValtelioConfig;
import com.valtelio.registry.ModItems;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class DistillersCoilItem extends DescribedItem {
    public DistillersCoilItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);

        // Example: max 200 with damage 50 passes 150 and 200 to the translation key; the floor at
        // 0 covers damage above max, and the line is skipped when max is 0.
        int max = stack.m_41776_();
        if (max > 0) {
            int remaining = Math.max(0, max - stack.m_41773_());
            tooltip.add(Component.m_237110_(
                    "tooltip.valtelio.durability",
                    remaining,
                    max
            ).m_130940_(ChatFormatting.DARK_GRAY));
        }
    }

    public boolean m_142522_(ItemStack stack) {
        return true;
    }

    /**
     * Each branch clamps to at least 1; any stack that is neither tempered nor spiced, the plain
     * coil included, falls through to the base setting.
     */
    @Override
    public int getMaxDamage(ItemStack stack) {
        if (stack.m_150930_(ModItems.TEMPERED_DISTILLERS_COIL.get())) {
            return Math.max(1, ValtelioConfig.COMMON.temperedDistillersCoilDurability.get());
        }

        if (stack.m_150930_(ModItems.SPICED_DISTILLERS_COIL.get())) {
            return this.getSpicedCoilMaxDamage();
        }

        return Math.max(1, ValtelioConfig.COMMON.distillersCoilDurability.get());
    }

    /**
     * Example: base 100 with multiplier 1.5 gives 150; a multiplier of 0 or below still yields 1
     * after the clamp.
     */
    private int getSpicedCoilMaxDamage() {
        int base = Math.max(1, ValtelioConfig.COMMON.distillersCoilDurability.get());
        double multiplier = ValtelioConfig.COMMON.spicedDistillersCoilDurabilityMultiplier.get();
        return Math.max(1, (int) Math.round(base * multiplier));
    }

    @Override
    public boolean m_8120_(ItemStack stack) {
        return false;
    }

    /**
     * Refuses every book for every stack, alongside m_8120_ returning false.
     */
    @Override
    public boolean isBookEnchantable(ItemStack stack, ItemStack book) {
        return false;
    }
}

package com.valtelio.content;

import java.util.function.Supplier;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;

/**
 * Fishing rod that casts a ValtelioFishingHook. The three settings are suppliers, read at each cast,
 * so the hook always takes the current config values. Using the rod again reels the hook in and
 * wears the rod by the damage the hook reports.
 */
public class ValtelioFishingRodItem extends FishingRodItem {
    private final Supplier<Double> biteTimeMultiplier;
    private final Supplier<Integer> minLuredTicks;
    private final Supplier<Integer> minHookedTicks;

    public ValtelioFishingRodItem(Item.Properties properties, Supplier<Double> biteTimeMultiplier, Supplier<Integer> minLuredTicks,
            Supplier<Integer> minHookedTicks) {
        super(properties);
        this.biteTimeMultiplier = biteTimeMultiplier;
        this.minLuredTicks = minLuredTicks;
        this.minHookedTicks = minHookedTicks;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (player.f_36083_ != null) {
            if (!level.f_46443_) {
                int damage = player.f_36083_.m_37156_(stack);
                stack.m_41622_(damage, player, p -> p.m_21190_(hand));
            }
        } else if (!level.f_46443_) {
            int luck = EnchantmentHelper.m_44843_(Enchantments.f_44953_, stack);
            int lure = EnchantmentHelper.m_44843_(Enchantments.f_44954_, stack);
            level.m_7967_(new ValtelioFishingHook(player, level, luck, lure, biteTimeMultiplier.get(), minLuredTicks.get(),
                    minHookedTicks.get()));
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }
}

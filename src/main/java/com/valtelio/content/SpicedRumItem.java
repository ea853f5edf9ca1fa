/*
 * Spiced variant of the rum glass: it supplies its own buzz effect and a gold extra tooltip line,
 * and it flags the drinker with the spiced tag after the parent's drink handling.
 */
package com.valtelio.content;

import com.valtelio.registry.ModEffects;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;

public class SpicedRumItem extends RumGlassItem {
    public SpicedRumItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    protected void onRumApplied(Player player) {
        // The parent handling runs first, and only then is the spiced tag set in the player's
        // persistent data.
        super.onRumApplied(player);
        player.getPersistentData().m_128379_(SPICED_RUM_TAG, true);
    }

    @Override
    protected MobEffect getRumEffect() {
        return ModEffects.SPICED_RUM_BUZZ.get();
    }

    @Override
    protected void addExtraTooltip(List<Component> tooltip) {
        // The tooltip key is this item's description id with ".desc.extra" appended.
        tooltip.add(Component.m_237115_(m_5524_() + ".desc.extra").m_130940_(ChatFormatting.GOLD));
    }
}

/*
 * Sunken variant of the rum glass: it supplies the sunken buzz effect and an aqua extra tooltip
 * line, and takes the rest of its drinking behaviour from the parent.
 */
package com.valtelio.content;

import com.valtelio.registry.ModEffects;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.Item;

public class SunkenRumItem extends RumGlassItem {
    public SunkenRumItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    protected MobEffect getRumEffect() {
        return ModEffects.SUNKEN_RUM_BUZZ.get();
    }

    @Override
    protected void addExtraTooltip(List<Component> tooltip) {
        // The tooltip key is this item's description id with ".desc.extra" appended, shown in
        // aqua.
        tooltip.add(Component.m_237115_(m_5524_() + ".desc.extra").m_130940_(ChatFormatting.AQUA));
    }
}

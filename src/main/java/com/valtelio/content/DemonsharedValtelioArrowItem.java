/*
 * Arrow item whose one override swaps in the custom entity; pickup, stacking and the rest stay as
 * ArrowItem defines them.
 */
package com.valtelio.content;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Demonshared Valtelio arrow ammunition: a bow shooting it fires a DemonsharedValtelioArrowEntity.
 */
public class DemonsharedValtelioArrowItem extends ArrowItem {
    public DemonsharedValtelioArrowItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public AbstractArrow m_6394_(Level level, ItemStack stack, LivingEntity shooter) {
        // The entity is built from the level and shooter alone, so nothing on the fired stack can
        // reach the new arrow.
        return new DemonsharedValtelioArrowEntity(level, shooter);
    }
}

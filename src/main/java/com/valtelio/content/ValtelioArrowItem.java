/*
 * Arrow item whose one override picks the entity type; all other ammunition behaviour comes from
 * ArrowItem.
 */
package com.valtelio.content;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Valtelio arrow ammunition: a bow shooting it fires a ValtelioArrowEntity.
 */
public class ValtelioArrowItem extends ArrowItem {
    public ValtelioArrowItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public AbstractArrow m_6394_(Level level, ItemStack stack, LivingEntity shooter) {
        // Only the level and shooter reach the new entity; the fired stack is ignored here.
        return new ValtelioArrowEntity(level, shooter);
    }
}

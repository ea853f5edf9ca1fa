/*
 * Single-instance tool tier. Every numeric stat is read from the common config each time it is
 * asked for, so a changed value takes effect without a new tier object. Its ingredient is the
 * Valtelio steel ingot.
 */
package com.valtelio.content;

import com.valtelio.config.ValtelioConfig;
import com.valtelio.registry.ModItems;

import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public enum ValtelioTier implements Tier {
    INSTANCE;

    @Override
    public int m_6609_() {
        return ValtelioConfig.COMMON.toolUses.get();
    }

    @Override
    public float m_6624_() {
        return ValtelioConfig.COMMON.toolSpeed.get().floatValue();
    }

    @Override
    public float m_6631_() {
        return ValtelioConfig.COMMON.toolAttackDamage.get().floatValue();
    }

    @Override
    public int m_6604_() {
        return ValtelioConfig.COMMON.toolLevel.get();
    }

    @Override
    public int m_6601_() {
        return ValtelioConfig.COMMON.toolEnchantability.get();
    }

    @Override
    public Ingredient m_6282_() {
        return Ingredient.m_43929_(ModItems.VALTELIO_STEEL_INGOT.get());
    }
}

/*
 * Gives the single valtelio armor material its stats. Defense, enchantability, toughness and
 * knockback resistance are read from the common config on each call. Durability is a fixed base
 * per armor piece times a durability multiplier from the config. The repair item and name are
 * fixed.
 */
package com.valtelio.content;

import com.valtelio.config.ValtelioConfig;
import com.valtelio.registry.ModItems;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;

public enum ValtelioArmorMaterial implements ArmorMaterial {
    INSTANCE;

    /**
     * Base values per piece. For example, with a multiplier of 25 the chestplate gets 16 * 25 =
     * 400 and the boots get 13 * 25 = 325.
     */
    private static final int BASE_BOOTS = 13;
    private static final int BASE_LEGGINGS = 15;
    private static final int BASE_CHESTPLATE = 16;
    private static final int BASE_HELMET = 11;

    @Override
    public int m_266425_(ArmorItem.Type type) {
        return getBaseDurability(type) * ValtelioConfig.COMMON.armorDurabilityMultiplier.get();
    }

    @Override
    public int m_7366_(ArmorItem.Type type) {
        int defense;
        switch (type) {
            case BOOTS -> defense = ValtelioConfig.COMMON.armorDefenseBoots.get();
            case LEGGINGS -> defense = ValtelioConfig.COMMON.armorDefenseLeggings.get();
            case CHESTPLATE -> defense = ValtelioConfig.COMMON.armorDefenseChestplate.get();
            case HELMET -> defense = ValtelioConfig.COMMON.armorDefenseHelmet.get();
            // Covers an armor type that is not one of the four handled here.
            default -> throw new IncompatibleClassChangeError();
        }
        return defense;
    }

    @Override
    public int m_6646_() {
        return ValtelioConfig.COMMON.armorEnchantability.get();
    }

    @Override
    public SoundEvent m_7344_() {
        return SoundEvents.f_11677_;
    }

    @Override
    public Ingredient m_6230_() {
        return Ingredient.m_43929_(ModItems.VALTELIO_STEEL_INGOT.get());
    }

    @Override
    public String m_6082_() {
        // Returned as the material's name, with a namespace.
        return "valtelio:valtelio";
    }

    @Override
    public float m_6651_() {
        // The config holds doubles, and they are narrowed to float here.
        return ValtelioConfig.COMMON.armorToughness.get().floatValue();
    }

    @Override
    public float m_6649_() {
        return ValtelioConfig.COMMON.armorKnockbackResistance.get().floatValue();
    }

    private int getBaseDurability(ArmorItem.Type type) {
        switch (type) {
            case BOOTS:
                return BASE_BOOTS;
            case LEGGINGS:
                return BASE_LEGGINGS;
            case CHESTPLATE:
                return BASE_CHESTPLATE;
            case HELMET:
                return BASE_HELMET;
            default:
                throw new IncompatibleClassChangeError();
        }
    }
}

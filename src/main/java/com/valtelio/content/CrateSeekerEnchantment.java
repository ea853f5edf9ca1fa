/*
 * A fishing-rod enchantment of uncommon rarity, worn in the main hand, whose two cost bounds rise
 * by 10 per level.
 */
package com.valtelio.content;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class CrateSeekerEnchantment extends Enchantment {
    public CrateSeekerEnchantment() {
        super(Enchantment.Rarity.UNCOMMON, EnchantmentCategory.FISHING_ROD, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    @Override
    public int m_6183_(int level) {
        // Level 1 gives 5 and level 2 gives 15. The override below adds 15 to these, giving 20 and
        // 30.
        return 5 + (level - 1) * 10;
    }

    @Override
    public int m_6175_(int level) {
        return m_6183_(level) + 15;
    }

    @Override
    public int m_6586_() {
        return 2;
    }
}

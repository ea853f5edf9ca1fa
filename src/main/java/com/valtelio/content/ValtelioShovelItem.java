package com.valtelio.content;

import com.valtelio.util.ValtelioToolMarker;
import com.valtelio.util.ValtelioToolUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Valtelio shovel. Each hit or mined block wears it only by the ValtelioToolUtil durability chance,
 * which is lower for a wielder in water or rain.
 */
public class ValtelioShovelItem extends ShovelItem implements ValtelioToolMarker {
    public ValtelioShovelItem(Tier tier, float attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        ValtelioToolUtil.maybeDamageTool(stack, attacker, ValtelioToolUtil.durabilityChance(attacker));
        return true;
    }

    @Override
    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miner) {
        ValtelioToolUtil.maybeDamageTool(stack, miner, ValtelioToolUtil.durabilityChance(miner));
        return true;
    }
}

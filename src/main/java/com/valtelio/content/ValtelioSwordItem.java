package com.valtelio.content;

import com.valtelio.util.ValtelioToolMarker;
import com.valtelio.util.ValtelioToolUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Valtelio sword. Each hit or mined block wears it only by the ValtelioToolUtil durability chance,
 * which is lower for a wielder in water or rain; a hit from such a wielder also leaves the target
 * nauseous.
 */
public class ValtelioSwordItem extends SwordItem implements ValtelioToolMarker {
    private static final int NAUSEA_TICKS = 60;

    public ValtelioSwordItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        if (attacker instanceof Player player && ValtelioToolUtil.isInWaterOrRain(player)) {
            ValtelioToolUtil.applyNausea(target, NAUSEA_TICKS);
        }
        ValtelioToolUtil.maybeDamageTool(stack, attacker, ValtelioToolUtil.durabilityChance(attacker));
        return true;
    }

    @Override
    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miner) {
        ValtelioToolUtil.maybeDamageTool(stack, miner, ValtelioToolUtil.durabilityChance(miner));
        return true;
    }
}

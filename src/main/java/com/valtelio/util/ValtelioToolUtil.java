/*
 * Static helpers used around tools: applying a level-0 effect, damaging a stack by chance, and
 * picking that chance from config when isInWaterOrRain holds for a player.
 */
package com.valtelio.util;

import com.valtelio.config.ValtelioConfig;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class ValtelioToolUtil {
    private ValtelioToolUtil() {}

    public static boolean isInWaterOrRain(Player player) {
        return player.m_20070_();
    }

    public static void applyNausea(LivingEntity target, int durationTicks) {
        target.m_7292_(new MobEffectInstance(MobEffects.f_19604_, durationTicks, 0));
    }

    public static void maybeDamageTool(ItemStack stack, LivingEntity entity, float damageChance) {
        // Returns without damaging the stack whenever the level's f_46443_ flag is set.
        if (entity.m_9236_().f_46443_) {
            return;
        }
        // The damage path runs only when the value from the entity's m_217043_() source is no
        // greater than damageChance, and it removes one point.
        if (entity.m_217043_().m_188501_() <= damageChance) {
            stack.m_41622_(1, entity, e -> e.m_21166_(EquipmentSlot.MAINHAND));
        }
    }

    public static float durabilityChance(LivingEntity entity) {
        // Non-player entities, and players for whom isInWaterOrRain is false, always get 1.0f.
        if (entity instanceof Player player && isInWaterOrRain(player)) {
            return ValtelioConfig.COMMON.toolWaterDurabilityChance.get().floatValue();
        }
        return 1.0f;
    }
}

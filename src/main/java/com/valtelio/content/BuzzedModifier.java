/*
 * A Tinkers' Construct modifier that can cancel tool durability loss while a player is under a rum
 * effect. onDamageTool returns the damage unchanged unless the holder is a player with an active
 * rum effect from ModEffects and the modifier level is positive. In that case it builds a chance
 * from config, the tool's level and the Buzzed levels summed over the player's armor slots. It
 * then rolls the player's random source against that chance and returns either 0 or the original
 * damage.
 */
package com.valtelio.content;

import com.valtelio.config.ValtelioConfig;
import com.valtelio.registry.ModEffects;
import com.valtelio.registry.ModModifiers;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.behavior.ToolDamageModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.item.IModifiable;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

public class BuzzedModifier extends Modifier implements ToolDamageModifierHook {
    @Override
    protected void registerHooks(ModuleHookMap.Builder builder) {
        builder.addHook(this, ModifierHooks.TOOL_DAMAGE);
    }

    @Override
    public int onDamageTool(IToolStackView tool, ModifierEntry modifier, int damage, @Nullable LivingEntity holder) {
        if (damage <= 0) {
            return damage;
        }
        if (!(holder instanceof Player player)) {
            return damage;
        }
        if (ModEffects.getActiveRumEffect(player) == null) {
            return damage;
        }
        int level = modifier.getLevel();
        if (level <= 0) {
            return damage;
        }
        float chance = getNoDamageChance(level, getArmorBuzzedLevel(player));
        if (chance <= 0.0F) {
            return damage;
        }
        // A roll below the chance zeroes the whole damage amount. With a chance of 0.3, about 30%
        // of damage events cost no durability.
        return player.m_217043_().m_188501_() < chance ? 0 : damage;
    }

    private static float getNoDamageChance(int level, int armorLevel) {
        float base = ValtelioConfig.COMMON.buzzedNoDurabilityChance.get().floatValue();
        float perLevel = ValtelioConfig.COMMON.buzzedNoDurabilityChancePerLevel.get().floatValue();
        // Worked example: base 0.1, perLevel 0.05 and level 3 give 0.2. With armorLevel 2 and a
        // multiplier of 0.25, that becomes 0.2 × 1.5 = 0.3.
        float chance = base + (perLevel * (level - 1));
        if (armorLevel > 0) {
            float armorMultiplier = ValtelioConfig.COMMON.buzzedArmorChanceMultiplier.get().floatValue();
            chance *= 1.0F + (armorLevel * armorMultiplier);
        }
        // Negative results clamp to 0 and anything above 1 clamps to 1, so the chance always stays
        // in range.
        if (chance < 0.0F) {
            return 0.0F;
        }
        return Math.min(1.0F, chance);
    }

    private static int getArmorBuzzedLevel(Player player) {
        int total = 0;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.m_20743_() != EquipmentSlot.Type.ARMOR) {
                continue;
            }
            total += getBuzzedLevel(player.m_6844_(slot));
        }
        // The armor contribution is capped at 3 levels in total, however many pieces carry Buzzed.
        return Math.min(3, total);
    }

    private static int getBuzzedLevel(ItemStack stack) {
        // Only stacks whose item is IModifiable are read as tool stacks; any other stack, or null,
        // adds 0.
        if (stack == null || !(stack.m_41720_() instanceof IModifiable)) {
            return 0;
        }
        ToolStack toolStack = ToolStack.from(stack);
        return toolStack.getModifiers().getLevel(ModModifiers.BUZZED_ID);
    }
}

/*
 * Static helpers for the Plunder modifier, which read its level from tools and armor, roll for a
 * bonus item, and then react to what dropped. getPlunderLevel and getArmorPlunderLevel supply the
 * level and, through getArmorChanceMultiplier, the multiplier that rollPlunderDrop takes. The
 * stack it returns is what applyPlunderHaste and maybeAwardPlunderGoldBlock inspect, and both do
 * nothing for an empty stack or a non-matching item. All chances, per-level steps and haste
 * durations are read from ValtelioConfig.COMMON on each call.
 */
package com.valtelio.util;

import com.valtelio.config.ValtelioConfig;
import com.valtelio.registry.ModModifiers;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import slimeknights.tconstruct.library.tools.item.IModifiable;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

public final class PlunderUtil {
    private PlunderUtil() {}

    public static int getPlunderLevel(ItemStack stack) {
        // Null stacks and items that are not IModifiable count as level 0, so ordinary armor
        // pieces add nothing to the armor total.
        if (stack == null || !(stack.m_41720_() instanceof IModifiable)) return 0;
        ToolStack toolStack = ToolStack.from(stack);
        return toolStack.getModifiers().getLevel(ModModifiers.PLUNDER_ID);
    }

    public static int getArmorPlunderLevel(Player player) {
        int total = 0;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.m_20743_() != EquipmentSlot.Type.ARMOR) continue;
            total += getPlunderLevel(player.m_6844_(slot));
        }
        // The sum over all ARMOR-type slots is capped at 3; for example, four pieces at level 1
        // each sum to 4 but return 3.
        return Math.min(3, total);
    }

    public static float getArmorChanceMultiplier(int armorLevel) {
        // Zero or negative levels give a neutral multiplier of 1.0.
        if (armorLevel <= 0) return 1.0f;
        float perLevel = ValtelioConfig.COMMON.plunderArmorChanceMultiplier.get().floatValue();
        // With armor level 2 and a per-level value of 0.25, the multiplier is 1 + 2 * 0.25 = 1.5.
        return 1.0f + armorLevel * perLevel;
    }

    public static ItemStack rollPlunderDrop(RandomSource random, int rawLevel, boolean forOres, float chanceMultiplier) {
        // Returns the empty stack before any random draw is used, so no randomness is consumed for
        // an unenchanted tool.
        if (rawLevel <= 0 || chanceMultiplier <= 0.0f) return ItemStack.f_41583_;
        // Levels above 3 are treated as 3, which keeps the per-level bonus bounded.
        int level = Math.min(3, Math.max(1, rawLevel));
        float blockBase = forOres ? ValtelioConfig.COMMON.plunderOreBlockChance.get().floatValue() : ValtelioConfig.COMMON.plunderBlockChance.get().floatValue();
        float blockPer = forOres ? ValtelioConfig.COMMON.plunderOreBlockChancePerLevel.get().floatValue() : ValtelioConfig.COMMON.plunderBlockChancePerLevel.get().floatValue();
        float blockChance = scaledChance(blockBase, blockPer, level, chanceMultiplier);

        float ingotBase = forOres ? ValtelioConfig.COMMON.plunderOreIngotChance.get().floatValue() : ValtelioConfig.COMMON.plunderIngotChance.get().floatValue();
        float ingotPer = forOres ? ValtelioConfig.COMMON.plunderOreIngotChancePerLevel.get().floatValue() : ValtelioConfig.COMMON.plunderIngotChancePerLevel.get().floatValue();
        float ingotChance = scaledChance(ingotBase, ingotPer, level, chanceMultiplier);

        float nuggetBase = forOres ? ValtelioConfig.COMMON.plunderOreNuggetChance.get().floatValue() : ValtelioConfig.COMMON.plunderNuggetChance.get().floatValue();
        float nuggetPer = forOres ? ValtelioConfig.COMMON.plunderOreNuggetChancePerLevel.get().floatValue() : ValtelioConfig.COMMON.plunderNuggetChancePerLevel.get().floatValue();
        float nuggetChance = scaledChance(nuggetBase, nuggetPer, level, chanceMultiplier);

        // The rolls run in order: block, then ingot, then nugget, and each later roll only happens
        // when the earlier ones failed. With a block chance of 0.1 and an ingot chance of 0.2, the
        // real ingot rate is 0.9 * 0.2 = 0.18.
        if (random.m_188501_() < blockChance) {
            return new ItemStack(Items.f_41912_);
        }
        if (random.m_188501_() < ingotChance) {
            return new ItemStack(Items.f_42417_);
        }
        if (random.m_188501_() < nuggetChance) {
            return new ItemStack(Items.f_42587_);
        }
        return ItemStack.f_41583_;
    }

    public static void playPlunderSound(Player player) {
        // Pitch falls in the range 1.5 up to (but not including) 1.8.
        float pitch = 1.5f + player.m_217043_().m_188501_() * 0.3f;
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11871_, SoundSource.PLAYERS, 0.25f, pitch);
    }

    public static void applyPlunderHaste(Player player, ItemStack drop) {
        if (player == null || drop == null || drop.m_41619_()) return;
        int ticks = getPlunderHasteTicks(drop);
        if (ticks <= 0) return;

        MobEffectInstance existing = player.m_21124_(MobEffects.f_19598_);
        // Haste already on the player is extended rather than replaced, so 100 remaining ticks
        // plus a 60-tick reward gives 160, and the existing amplifier is kept.
        int duration = ticks + (existing != null ? existing.m_19557_() : 0);
        int amplifier = existing != null ? existing.m_19564_() : 0;
        player.m_7292_(new MobEffectInstance(MobEffects.f_19598_, duration, amplifier, true, true, true));
    }

    public static void maybeAwardPlunderGoldBlock(Player player, ItemStack drop) {
        // Runs only for a server-side player; other Player instances return without effect.
        if (!(player instanceof ServerPlayer serverPlayer)) return;
        // Only the item that rollPlunderDrop returns for a block roll counts here.
        if (drop == null || !drop.m_150930_(Items.f_41912_)) return;
        Advancement advancement = serverPlayer.f_8924_.m_129889_()
                .m_136041_(new ResourceLocation("valtelio", "plunder_gold_block"));
        // Nothing is awarded when no advancement with this id is loaded.
        if (advancement == null) {
            return;
        }
        // The criterion name must match the one defined in that advancement, or the award has no
        // effect.
        serverPlayer.m_8960_().m_135988_(advancement, "plundered_gold_block");
    }

    private static float scaledChance(float base, float perLevel, int level, float multiplier) {
        // Level 1 uses only the base value. Base 0.05, step 0.02, level 3 and multiplier 1.5 give
        // (0.05 + 0.04) * 1.5 = 0.135, and any result above 1.0 is clamped to 1.0.
        float chance = (base + perLevel * (level - 1)) * multiplier;
        return Math.min(1.0f, chance);
    }

    /**
     * Maps each of the three drop items to its configured haste length; any other item gives 0,
     * which makes applyPlunderHaste return early.
     */
    private static int getPlunderHasteTicks(ItemStack drop) {
        if (drop.m_150930_(Items.f_42587_)) {
            return ValtelioConfig.COMMON.plunderNuggetHasteTicks.get();
        }
        if (drop.m_150930_(Items.f_42417_)) {
            return ValtelioConfig.COMMON.plunderIngotHasteTicks.get();
        }
        if (drop.m_150930_(Items.f_41912_)) {
            return ValtelioConfig.COMMON.plunderBlockHasteTicks.get();
        }
        return 0;
    }
}

/*
 * Loot modifier that may add one plain distiller's coil to two specific loot tables, each with its
 * own configured chance. Any other table gets chance 0 and passes through unchanged. If the
 * generated loot already holds a coil, no second one is added. Coils from the ornate fishing
 * crate, whether already present or newly added, are given random damage.
 */
package com.valtelio.content;

import com.valtelio.config.ValtelioConfig;
import com.valtelio.registry.ModItems;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.LootModifier;

public class DistillersCoilLootModifier extends LootModifier {
    /**
     * The codec carries only the inherited loot conditions; there are no extra fields to
     * serialize.
     */
    public static final Codec<DistillersCoilLootModifier> CODEC = RecordCodecBuilder.create(instance -> codecStart(instance)
            .apply(instance, DistillersCoilLootModifier::new));

    private static final ResourceLocation LOCKED_TABLE_ID = new ResourceLocation("valtelio", "chests/locked_valtelio_chest");
    private static final ResourceLocation ORNATE_TABLE_ID = new ResourceLocation("valtelio", "crates/ornate_fishing_crate");

    public DistillersCoilLootModifier(LootItemCondition[] conditions) {
        super(conditions);
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        ResourceLocation tableId = context.getQueriedLootTableId();

        double chance = getChanceForTable(tableId);
        // A roll above chance rejects: with chance 0.3, a roll of 0.25 proceeds and 0.5 returns
        // the loot untouched.
        if (chance <= 0.0D || context.m_230907_().m_188500_() > chance) {
            return generatedLoot;
        }

        boolean isOrnate = ORNATE_TABLE_ID.equals(tableId);
        // Only the first matching coil is damaged, and the early return stops both the scan and
        // the addition of a fresh coil.
        for (ItemStack stack : generatedLoot) {
            if (stack.m_150930_(ModItems.DISTILLERS_COIL.get())) {
                if (isOrnate) {
                    applyOrnateDamage(stack, context);
                }
                return generatedLoot;
            }
        }

        ItemStack coil = new ItemStack(ModItems.DISTILLERS_COIL.get());
        if (isOrnate) {
            applyOrnateDamage(coil, context);
        }
        generatedLoot.add(coil);
        return generatedLoot;
    }

    private double getChanceForTable(ResourceLocation tableId) {
        if (LOCKED_TABLE_ID.equals(tableId)) {
            return ValtelioConfig.COMMON.distillersCoilChance.get();
        }
        if (ORNATE_TABLE_ID.equals(tableId)) {
            return ValtelioConfig.COMMON.distillersCoilOrnateChance.get();
        }
        return 0.0D;
    }

    /**
     * Stacks failing the m_41763_ check, or with max 1 or below, are left undamaged.
     */
    private void applyOrnateDamage(ItemStack stack, LootContext context) {
        if (!stack.m_41763_()) {
            return;
        }

        int max = stack.m_41776_();
        if (max <= 1) {
            return;
        }

        // Example: max 100 gives a range of 40 to 80 inclusive, since the random bound is 41; the
        // cap keeps damage at least one below max.
        int minDamage = (int) Math.floor(max * 0.4D);
        int maxDamage = (int) Math.floor(max * 0.8D);
        if (maxDamage < minDamage) {
            maxDamage = minDamage;
        }
        int damage = minDamage + context.m_230907_().m_188503_(maxDamage - minDamage + 1);
        if (damage >= max) {
            damage = max - 1;
        }
        stack.m_41721_(damage);
    }

    @Override
    public Codec<? extends LootModifier> codec() {
        return CODEC;
    }
}

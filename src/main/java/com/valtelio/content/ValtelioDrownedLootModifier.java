/*
 * Loot modifier that may add a valtelio nugget and a valtelio crystal when the drowned loot table
 * is rolled. Each item has its own chance from the config, raised by the killer's looting level.
 * The crystal's chance is also raised by the loot context's luck. The two rolls are independent,
 * so one kill can give both items, either one, or neither.
 */
package com.valtelio.content;

import com.valtelio.config.ValtelioConfig;
import com.valtelio.registry.ModItems;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.LootModifier;

public class ValtelioDrownedLootModifier extends LootModifier {
    private static final ResourceLocation DROWNED_TABLE = new ResourceLocation("minecraft", "entities/drowned");

    public static final Codec<ValtelioDrownedLootModifier> CODEC = RecordCodecBuilder.create(instance ->
            codecStart(instance).apply(instance, ValtelioDrownedLootModifier::new)
    );

    public ValtelioDrownedLootModifier(LootItemCondition[] conditions) {
        super(conditions);
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        // This modifier only acts on the drowned table and returns other loot unchanged.
        if (!DROWNED_TABLE.equals(context.getQueriedLootTableId())) {
            return generatedLoot;
        }

        int looting = 0;
        // When there is no killer, or the killer is not a living entity, looting stays 0.
        Entity killer = context.m_78953_(LootContextParams.f_81458_);
        if (killer instanceof LivingEntity living) {
            looting = EnchantmentHelper.m_44930_(living);
        }

        double nuggetChance = ValtelioConfig.COMMON.drownedNuggetChance.get();
        if (nuggetChance > 0.0) {
            double bonus = ValtelioConfig.COMMON.drownedNuggetLootingBonus.get();
            // Example: a chance of 0.05 with looting 3 and a bonus of 0.5 gives 0.05 * (1 + 1.5) =
            // 0.125.
            double effectiveChance = nuggetChance * (1.0 + (looting * bonus));
            // The roll is a double in [0, 1). Capping the chance at 1.0 means a chance of 1 or
            // more always drops a nugget.
            if (context.m_230907_().m_188500_() <= Math.min(1.0, effectiveChance)) {
                generatedLoot.add(new ItemStack(ModItems.VALTELIO_NUGGET.get(), 1));
            }
        }

        double crystalChance = ValtelioConfig.COMMON.drownedCrystalChance.get();
        if (crystalChance > 0.0) {
            double lootingBonus = ValtelioConfig.COMMON.drownedCrystalLootingBonus.get();
            double luckBonus = ValtelioConfig.COMMON.drownedCrystalLuckBonus.get();
            // Negative luck is clamped to 0, so bad luck never lowers the base crystal chance.
            double luck = Math.max(0.0, context.m_78945_());
            // Example: a chance of 0.02 with looting 2, a looting bonus of 0.25, luck 1 and a luck
            // bonus of 0.5 gives 0.02 * (1 + 0.5 + 0.5) = 0.04.
            double effectiveChance = crystalChance * (1.0 + (looting * lootingBonus) + (luck * luckBonus));
            if (context.m_230907_().m_188500_() <= Math.min(1.0, effectiveChance)) {
                generatedLoot.add(new ItemStack(ModItems.VALTELIO_CRYSTAL.get(), 1));
            }
        }

        return generatedLoot;
    }

    @Override
    public Codec<? extends LootModifier> codec() {
        return CODEC;
    }
}

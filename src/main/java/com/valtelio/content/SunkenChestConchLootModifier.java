/*
 * Global loot modifier that, for the valtelio sunken fishing crate table only, may add one cookie
 * item with a probability taken from config. Its codec carries only the modifier conditions.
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

public class SunkenChestConchLootModifier extends LootModifier {
    private static final ResourceLocation SUNKEN_CHEST_TABLE =
            new ResourceLocation("valtelio", "crates/sunken_fishing_crate");

    public static final Codec<SunkenChestConchLootModifier> CODEC = RecordCodecBuilder.create(instance ->
            codecStart(instance).apply(instance, SunkenChestConchLootModifier::new));

    public SunkenChestConchLootModifier(LootItemCondition[] conditions) {
        super(conditions);
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        // Loot from any other table is returned unchanged.
        if (!SUNKEN_CHEST_TABLE.equals(context.getQueriedLootTableId())) {
            return generatedLoot;
        }

        double chance = ValtelioConfig.COMMON.sunkenChestConchChance.get();
        // A zero or negative chance skips the roll, so no random draw is taken.
        if (chance <= 0.0) {
            return generatedLoot;
        }
        // The draw is compared to the chance inclusively; with 0.25, a draw of 0.1 adds the cookie
        // and a draw of 0.6 does not.
        if (context.m_230907_().m_188500_() <= chance) {
            generatedLoot.add(new ItemStack(ModItems.TOTALLY_NORMAL_COOKIE.get()));
        }
        return generatedLoot;
    }

    @Override
    public Codec<? extends LootModifier> codec() {
        return CODEC;
    }
}

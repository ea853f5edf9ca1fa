/*
 * Adds valtelio steel ingots only when the loot table being rolled is one listed in the config.
 * One roll against the configured chance decides whether any ingots drop. If they do, the count is
 * drawn between the configured minimum and maximum, and a count of zero or less adds nothing.
 */
package com.valtelio.content;

import com.valtelio.config.ValtelioConfig;
import com.valtelio.registry.ModItems;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.LootModifier;

/**
 * Adds valtelio steel ingots to the loot of tables listed in the config.
 */
public class ValtelioIngotLootModifier extends LootModifier {
    public static final Codec<ValtelioIngotLootModifier> CODEC = RecordCodecBuilder.create(instance ->
            codecStart(instance).apply(instance, ValtelioIngotLootModifier::new)
    );

    public ValtelioIngotLootModifier(LootItemCondition[] conditions) {
        super(conditions);
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        ResourceLocation tableId = context.getQueriedLootTableId();
        // The table set is rebuilt from the config on every call, so a changed list takes effect
        // for the next roll.
        if (!getAllowedTables().contains(tableId)) {
            return generatedLoot;
        }
        double chance = ValtelioConfig.COMMON.ingotLootChance.get();
        // Example: with a chance of 0.25, ingots drop only when the roll is 0.25 or lower. A
        // chance of 0 or below never drops.
        if (chance <= 0.0 || context.m_230907_().m_188500_() > chance) {
            return generatedLoot;
        }
        int min = ValtelioConfig.COMMON.ingotLootMin.get();
        int max = ValtelioConfig.COMMON.ingotLootMax.get();
        // The minimum and maximum are swapped if they are given in reverse, and both ends are
        // included. For example, a minimum of 3 and a maximum of 1 give a count from 1 to 3.
        int count = Mth.m_216271_(context.m_230907_(), Math.min(min, max), Math.max(min, max));
        // The configured bounds may be zero or negative, in which case no stack is added.
        if (count <= 0) {
            return generatedLoot;
        }
        generatedLoot.add(new ItemStack(ModItems.VALTELIO_STEEL_INGOT.get(), count));
        return generatedLoot;
    }

    @Override
    public Codec<? extends LootModifier> codec() {
        return CODEC;
    }

    private Set<ResourceLocation> getAllowedTables() {
        List<? extends String> entries = ValtelioConfig.COMMON.ingotLootTables.get();
        Set<ResourceLocation> tables = new HashSet<>();
        for (String entry : entries) {
            // An entry that cannot be read as a resource location is skipped without an error.
            ResourceLocation id = ResourceLocation.m_135820_(entry);
            if (id != null) {
                tables.add(id);
            }
        }
        return tables;
    }
}

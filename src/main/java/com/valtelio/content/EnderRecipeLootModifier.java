/*
 * Adds Ender recipe part items to selected loot tables: enderman drops, stronghold chests, shulker
 * drops, End city treasure and a warped fishing crate each map to one part and one configured
 * chance. doApply picks the pair by the id of the table being rolled, rolls once, and appends at
 * most one stack. Every other table passes through unchanged.
 */
package com.valtelio.content;

import com.valtelio.config.ValtelioConfig;
import com.valtelio.registry.ModItems;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.LootModifier;

public class EnderRecipeLootModifier extends LootModifier {
    private static final ResourceLocation ENDERMAN_TABLE = new ResourceLocation("minecraft", "entities/enderman");
    private static final ResourceLocation SHULKER_TABLE = new ResourceLocation("minecraft", "entities/shulker");
    private static final ResourceLocation END_CITY_TREASURE_TABLE =
            new ResourceLocation("minecraft", "chests/end_city_treasure");
    private static final ResourceLocation WARPED_CRATE_TABLE =
            new ResourceLocation("valtelio", "crates/warped_fishing_crate");
    /**
     * The three stronghold chest tables share one chance, and all of them give part 2.
     */
    private static final Set<ResourceLocation> STRONGHOLD_CHESTS = Set.of(
            new ResourceLocation("minecraft", "chests/stronghold_library"),
            new ResourceLocation("minecraft", "chests/stronghold_corridor"),
            new ResourceLocation("minecraft", "chests/stronghold_crossing")
    );

    /**
     * Only the loot conditions are serialized; the mapping from table to part is fixed in code.
     */
    public static final Codec<EnderRecipeLootModifier> CODEC = RecordCodecBuilder.create(instance -> codecStart(instance)
            .apply(instance, EnderRecipeLootModifier::new));

    public EnderRecipeLootModifier(LootItemCondition[] conditions) {
        super(conditions);
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        ResourceLocation table = context.getQueriedLootTableId();
        double chance;
        ItemStack drop;

        if (ENDERMAN_TABLE.equals(table)) {
            chance = ValtelioConfig.COMMON.enderRecipeEndermanChance.get();
            drop = new ItemStack(ModItems.ENDER_RECIPE_PART1.get());
        } else if (STRONGHOLD_CHESTS.contains(table)) {
            chance = ValtelioConfig.COMMON.enderRecipeStrongholdChance.get();
            drop = new ItemStack(ModItems.ENDER_RECIPE_PART2.get());
        } else if (SHULKER_TABLE.equals(table)) {
            chance = ValtelioConfig.COMMON.enderRecipeShulkerChance.get();
            drop = new ItemStack(ModItems.ENDER_RECIPE_PART2.get());
        } else if (END_CITY_TREASURE_TABLE.equals(table)) {
            chance = ValtelioConfig.COMMON.enderRecipeEndCityChance.get();
            drop = new ItemStack(ModItems.ENDER_RECIPE_PART3.get());
        } else if (WARPED_CRATE_TABLE.equals(table)) {
            chance = ValtelioConfig.COMMON.enderRecipeWarpedCrateChance.get();
            drop = new ItemStack(ModItems.ENDER_RECIPE_PART4.get());
        } else {
            return generatedLoot;
        }

        // The roll draws a double in [0, 1) and accepts values up to the chance, so 0.25 adds the
        // part about a quarter of the time and 1.0 always adds it. Zero or negative chances never
        // add it.
        if (chance > 0.0D && context.m_230907_().m_188500_() <= chance) {
            generatedLoot.add(drop);
        }

        return generatedLoot;
    }

    @Override
    public Codec<? extends LootModifier> codec() {
        return CODEC;
    }
}

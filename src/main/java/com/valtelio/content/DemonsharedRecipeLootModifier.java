/*
 * A global loot modifier that may add one Demonshared recipe part to the loot of a few vanilla
 * tables. doApply picks the part and its chance from the queried loot table id. Piglins and
 * zombified piglins give part 1, bartering gives part 2, Nether fortress chests give part 3, and
 * brutes or the Wither give part 4, each with its own config chance. Loot from any other table is
 * returned untouched, and a single roll decides whether the part is appended.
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
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.LootModifier;

public class DemonsharedRecipeLootModifier extends LootModifier {
    /**
     * Ids of the vanilla loot tables this modifier reacts to; each is compared with the queried
     * table id using equals.
     */
    private static final ResourceLocation PIGLIN_TABLE = new ResourceLocation("minecraft", "entities/piglin");
    private static final ResourceLocation ZOMBIFIED_PIGLIN_TABLE = new ResourceLocation("minecraft", "entities/zombified_piglin");
    private static final ResourceLocation PIGLIN_BRUTE_TABLE = new ResourceLocation("minecraft", "entities/piglin_brute");
    private static final ResourceLocation WITHER_TABLE = new ResourceLocation("minecraft", "entities/wither");
    private static final ResourceLocation PIGLIN_BARTER_TABLE = new ResourceLocation("minecraft", "gameplay/piglin_bartering");
    private static final ResourceLocation NETHER_FORTRESS_CHEST_TABLE = new ResourceLocation("minecraft", "chests/nether_bridge");

    /**
     * The codec carries only the conditions from codecStart, since the modifier has no fields of
     * its own.
     */
    public static final Codec<DemonsharedRecipeLootModifier> CODEC = RecordCodecBuilder.create(instance ->
            codecStart(instance).apply(instance, DemonsharedRecipeLootModifier::new));

    public DemonsharedRecipeLootModifier(LootItemCondition[] conditions) {
        super(conditions);
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        ResourceLocation table = context.getQueriedLootTableId();
        double chance;
        ItemStack drop;

        if (PIGLIN_TABLE.equals(table) || ZOMBIFIED_PIGLIN_TABLE.equals(table)) {
            chance = ValtelioConfig.COMMON.demonsharedRecipeChance.get();
            drop = new ItemStack(ModItems.DEMONSHARED_RECIPE_PART1.get());
        } else if (PIGLIN_BRUTE_TABLE.equals(table)) {
            chance = ValtelioConfig.COMMON.demonsharedRecipeBruteChance.get();
            drop = new ItemStack(ModItems.DEMONSHARED_RECIPE_PART4.get());
        } else if (WITHER_TABLE.equals(table)) {
            chance = ValtelioConfig.COMMON.demonsharedRecipeWitherChance.get();
            drop = new ItemStack(ModItems.DEMONSHARED_RECIPE_PART4.get());
        } else if (PIGLIN_BARTER_TABLE.equals(table)) {
            chance = ValtelioConfig.COMMON.demonsharedRecipeBarterChance.get();
            // When the context parameter f_81463_ holds an Aurum Fish stack, the barter chance is
            // forced to 1.0, so part 2 always drops.
            ItemStack tool = context.m_78953_(LootContextParams.f_81463_);
            if (tool != null && tool.m_150930_(ModItems.AURUM_FISH.get())) {
                chance = 1.0;
            }
            drop = new ItemStack(ModItems.DEMONSHARED_RECIPE_PART2.get());
        } else if (NETHER_FORTRESS_CHEST_TABLE.equals(table)) {
            chance = ValtelioConfig.COMMON.demonsharedRecipeFortressChance.get();
            drop = new ItemStack(ModItems.DEMONSHARED_RECIPE_PART3.get());
        } else {
            return generatedLoot;
        }

        // A chance of 0 or less skips the roll entirely. Otherwise the part is added when the roll
        // is at most the chance, so a chance of 0.05 with a roll of 0.03 adds it.
        if (chance > 0 && context.m_230907_().m_188500_() <= chance) {
            generatedLoot.add(drop);
        }
        return generatedLoot;
    }

    @Override
    public Codec<? extends LootModifier> codec() {
        return CODEC;
    }
}

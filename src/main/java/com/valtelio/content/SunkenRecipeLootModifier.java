/*
 * Global loot modifier that spreads four recipe part items across sources: part 1 from drowned,
 * part 2 from fishing tables, part 3 from listed underwater chests and part 4 from the elder
 * guardian. doApply chooses the chance and the drop by the queried table id, then makes one shared
 * roll. The fishing path also needs a fishing context, rolls at most once per hook through the
 * hook's persistent data, and scales the chance by the valtelio rod and by an enchantment level on
 * the tool.
 */
package com.valtelio.content;

import com.valtelio.config.ValtelioConfig;
import com.valtelio.registry.ModItems;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.LootModifier;

public class SunkenRecipeLootModifier extends LootModifier {
    private static final ResourceLocation DROWNED_TABLE =
            new ResourceLocation("minecraft", "entities/drowned");
    private static final ResourceLocation ELDER_GUARDIAN_TABLE =
            new ResourceLocation("minecraft", "entities/elder_guardian");
    private static final ResourceLocation FISHING_BASE_TABLE =
            new ResourceLocation("minecraft", "gameplay/fishing");
    private static final ResourceLocation FISHING_TREASURE_TABLE =
            new ResourceLocation("minecraft", "gameplay/fishing/treasure");
    private static final ResourceLocation FISHING_FISH_TABLE =
            new ResourceLocation("minecraft", "gameplay/fishing/fish");
    private static final ResourceLocation FISHING_JUNK_TABLE =
            new ResourceLocation("minecraft", "gameplay/fishing/junk");

    /**
     * Only these chest tables can yield part 3; any table outside every branch returns the loot
     * unchanged.
     */
    private static final Set<ResourceLocation> UNDERWATER_CHESTS = Set.of(
            new ResourceLocation("minecraft", "chests/shipwreck_treasure"),
            new ResourceLocation("minecraft", "chests/shipwreck_map"),
            new ResourceLocation("minecraft", "chests/shipwreck_supply"),
            new ResourceLocation("minecraft", "chests/buried_treasure"),
            new ResourceLocation("minecraft", "chests/ocean_ruin_warm"),
            new ResourceLocation("minecraft", "chests/ocean_ruin_cold")
    );

    public static final Codec<SunkenRecipeLootModifier> CODEC = RecordCodecBuilder.create(instance ->
            codecStart(instance).apply(instance, SunkenRecipeLootModifier::new));

    public SunkenRecipeLootModifier(LootItemCondition[] conditions) {
        super(conditions);
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        ResourceLocation table = context.getQueriedLootTableId();
        double chance;
        ItemStack drop;

        if (DROWNED_TABLE.equals(table)) {
            chance = ValtelioConfig.COMMON.sunkenRecipeDrownedChance.get();
            drop = new ItemStack(ModItems.SUNKEN_RECIPE_PART1.get());
        } else if (isFishingTable(table)) {
            // A fishing table queried without a hook or rod in the context does not roll.
            if (!isFishingContext(context)) {
                return generatedLoot;
            }
            if (!shouldRollFishingPart2(context)) {
                return generatedLoot;
            }
            chance = ValtelioConfig.COMMON.sunkenRecipeFishingChance.get();
            // The tool parameter may be absent, hence the null checks below.
            ItemStack tool = context.m_78953_(LootContextParams.f_81463_);
            if (tool != null && tool.m_150930_(ModItems.VALTELIO_FISHING_ROD.get())) {
                // The rod multiplier is capped at 1.0; for example, 0.05 times 3 gives 0.15.
                chance = Math.min(1.0, chance * ValtelioConfig.COMMON.fishingRodSunkenRecipeChanceMultiplier.get());
            }
            if (tool != null) {
                int luckLevel = EnchantmentHelper.m_44843_(Enchantments.f_44953_, tool);
                if (luckLevel > 0) {
                    // The multiplier grows linearly with level: level 3 at 0.5 per level gives
                    // 2.5, so 0.15 becomes 0.375, applied after the rod bonus and capped again.
                    double multiplier = 1.0 + luckLevel * ValtelioConfig.COMMON.sunkenRecipeLuckMultiplierPerLevel.get();
                    chance = Math.min(1.0, chance * multiplier);
                }
            }
            drop = new ItemStack(ModItems.SUNKEN_RECIPE_PART2.get());
        } else if (UNDERWATER_CHESTS.contains(table)) {
            chance = ValtelioConfig.COMMON.sunkenRecipeChestChance.get();
            drop = new ItemStack(ModItems.SUNKEN_RECIPE_PART3.get());
        } else if (ELDER_GUARDIAN_TABLE.equals(table)) {
            chance = ValtelioConfig.COMMON.sunkenRecipeElderChance.get();
            drop = new ItemStack(ModItems.SUNKEN_RECIPE_PART4.get());
        } else {
            return generatedLoot;
        }

        // One shared roll for every branch; a chance of zero or less never adds the drop.
        if (chance <= 0.0) {
            return generatedLoot;
        }
        // Inclusive comparison: a draw equal to the chance still adds the part.
        if (context.m_230907_().m_188500_() <= chance) {
            generatedLoot.add(drop);
        }
        return generatedLoot;
    }

    /**
     * Matches the base fishing table and its treasure, fish and junk sub-tables.
     */
    private static boolean isFishingTable(ResourceLocation table) {
        return FISHING_TREASURE_TABLE.equals(table)
                || FISHING_FISH_TABLE.equals(table)
                || FISHING_JUNK_TABLE.equals(table)
                || FISHING_BASE_TABLE.equals(table);
    }

    /**
     * Either a fishing hook as the context entity or a fishing rod as the tool is enough.
     */
    private static boolean isFishingContext(LootContext context) {
        Entity entity = context.m_78953_(LootContextParams.f_81455_);
        if (entity instanceof FishingHook) {
            return true;
        }
        ItemStack tool = context.m_78953_(LootContextParams.f_81463_);
        return tool != null && tool.m_41720_() instanceof FishingRodItem;
    }

    // Marks the hook so the part 2 roll happens at most once per hook.
    private static boolean shouldRollFishingPart2(LootContext context) {
        Entity entity = context.m_78953_(LootContextParams.f_81455_);
        // With no hook in the context, for example a rod alone, no flag is stored and the roll is
        // always allowed.
        if (entity instanceof FishingHook hook) {
            if (hook.getPersistentData().m_128471_("lubrumSunkenRecipePart2Rolled")) {
                return false;
            }
            // The flag is set before the chance roll, so later fishing tables for the same hook
            // skip the roll even if this one fails.
            hook.getPersistentData().m_128379_("lubrumSunkenRecipePart2Rolled", true);
        }
        return true;
    }

    @Override
    public Codec<? extends LootModifier> codec() {
        return CODEC;
    }
}

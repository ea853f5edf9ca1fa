/*
 * A Forge loot modifier that, for fishing catches, may add one crate item to the generated loot
 * and, on the treasure path, may also add a sunken recipe part. doApply maps the queried table to
 * treasure, fish or junk behaviour. Then, once per hook, it derives the rod multiplier, Crate
 * Seeker level and the biome and dimension flags, and tries the crate kinds in a fixed order,
 * stopping at the first hit. scaleChance turns each configured base chance into the value a roll
 * is compared against, and rollRegularCrate covers the ornate, reinforced and common tiers. Every
 * added crate goes through handleCrateFished, which ties it to the hook's owning player, and the
 * only state kept across calls is two flags in the hook's persistent data.
 */
package com.valtelio.content;

import com.valtelio.config.ValtelioConfig;
import com.valtelio.registry.ModEnchantments;
import com.valtelio.registry.ModItems;
import com.valtelio.util.ValtelioAdvancements;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.loot.LootModifier;

public class FishingCrateLootModifier extends LootModifier {

    /**
     * Matched by id against context.getQueriedLootTableId(). The vanilla base table and the mod's
     * lava table both get treasure behaviour, and each of the three sub-tables gets its own.
     */
    private static final ResourceLocation FISHING_TREASURE_TABLE = new ResourceLocation("minecraft", "gameplay/fishing/treasure");
    private static final ResourceLocation FISHING_FISH_TABLE = new ResourceLocation("minecraft", "gameplay/fishing/fish");
    private static final ResourceLocation FISHING_JUNK_TABLE = new ResourceLocation("minecraft", "gameplay/fishing/junk");
    private static final ResourceLocation FISHING_BASE_TABLE = new ResourceLocation("minecraft", "gameplay/fishing");
    private static final ResourceLocation LAVA_FISHING_BASE_TABLE = new ResourceLocation("valtelio", "gameplay/fishing/lava");

    /**
     * Both tags are looked up at the LootContextParams.f_81460_ position. The ocean tag gates
     * every non-Nether crate, while the frozen tag only adds the frozen-crate attempt in front of
     * the others.
     */
    private static final TagKey<Biome> FROZEN_CRATE_BIOMES = TagKey.m_203882_(
            Registries.f_256952_,
            new ResourceLocation("valtelio", "frozen_crate_biomes")
    );

    private static final TagKey<Biome> OCEAN_CRATE_BIOMES = TagKey.m_203882_(
            Registries.f_256952_,
            new ResourceLocation("valtelio", "ocean_crate_biomes")
    );

    /**
     * The codec reads only the loot conditions from codecStart, so a serialized modifier carries
     * its conditions and no other fields, and the constructor hands them straight to LootModifier.
     */
    public static final Codec<FishingCrateLootModifier> CODEC = RecordCodecBuilder.create(instance ->
            codecStart(instance).apply(instance, FishingCrateLootModifier::new)
    );

    public FishingCrateLootModifier(LootItemCondition[] conditions) {
        super(conditions);
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        // Checked before the hook flag is touched, so while the switch is off no flag is set and
        // turning it back on affects the next catches normally.
        if (!ValtelioConfig.COMMON.fishingCratesEnabled.get()) return generatedLoot;

        ResourceLocation table = context.getQueriedLootTableId();
        // Two different base tables count as the same case here, so lava fishing through the mod's
        // table uses the treasure rates just as the vanilla base table does.
        boolean isBaseTable = FISHING_BASE_TABLE.equals(table) || LAVA_FISHING_BASE_TABLE.equals(table);
        boolean isTreasureTable = FISHING_TREASURE_TABLE.equals(table);
        boolean isFishTable = FISHING_FISH_TABLE.equals(table);
        boolean isJunkTable = FISHING_JUNK_TABLE.equals(table);
        // hook is null whenever the direct source isn't a FishingHook, and tool may be null. The
        // helper methods re-read both from the context instead of receiving them.
        Entity directSource = context.m_78953_(LootContextParams.f_81455_);
        FishingHook hook = directSource instanceof FishingHook h ? h : null;
        ItemStack tool = context.m_78953_(LootContextParams.f_81463_);
        boolean isFishingRod = tool != null && tool.m_41720_() instanceof FishingRodItem;

        if (!isTreasureTable && !isFishTable && !isJunkTable) {
            if (!isBaseTable) {
                // Any other loot table only counts as fishing when a hook or a fishing rod is involved.
                if (hook == null && !isFishingRod) return generatedLoot;
                // Example: an unrelated table queried with a fishing rod as tool is treated as a
                // fish table. If there is no hook, it still ends at the final return, because all
                // crate logic below requires one.
                isFishTable = true; // use FISH table behavior
            } else {
                isTreasureTable = true; // use TREASURE table behavior
            }
        }

        // Crates only roll with a hook for which hook.m_37166_() is true. Every other case,
        // including rod-only contexts let through above, returns the loot unchanged at the end.
        if (hook != null && hook.m_37166_()) {
            // The flag goes on the hook before any roll, so only the first table evaluated for a
            // given hook can roll crates. Later tables queried with the same hook return their
            // loot untouched.
            if (hook.getPersistentData().m_128471_("valtelioFishingCrateRolled")) return generatedLoot;
            hook.getPersistentData().m_128379_("valtelioFishingCrateRolled", true);

            boolean usingDeepRod = tool != null && tool.m_150930_(ModItems.VALTELIO_FISHING_ROD.get());
            boolean usingBasicRod = tool != null && tool.m_150930_(ModItems.VALTELIO_FISHING_ROD_BASIC.get());
            // Sunken crates require the deep rod, while the recipe-part multiplier accepts either
            // mod rod.
            boolean usingSunkenRod = usingDeepRod;
            boolean usingRecipeRod = usingDeepRod || usingBasicRod;
            boolean inFrozenBiome = isFrozenBiome(context);
            boolean isNether = context.m_78952_().m_46472_() == Level.f_46429_;
            // Deep rod and basic rod each take their own configured multiplier, and any other tool
            // uses 1.0, which leaves base chances unscaled.
            double crateMultiplier = usingDeepRod
                ? ValtelioConfig.COMMON.fishingRodCrateChanceMultiplier.get()
                : usingBasicRod
                    ? ValtelioConfig.COMMON.basicFishingRodCrateChanceMultiplier.get()
                    : 1.0;
            boolean inOceanBiome = isOceanBiome(context);
            // Zero when there is no tool, which makes scaleChance skip the per-level factor.
            int crateSeekerLevel = tool == null ? 0 : EnchantmentHelper.m_44843_(ModEnchantments.CRATE_SEEKER.get(), tool);

            if (isTreasureTable) {
                // Nether: nether crate only; no other crate tech applies in the Nether
                if (isNether) {
                    double netherChance = scaleChance(ValtelioConfig.COMMON.fishingCrateNetherChance.get(), crateMultiplier, crateSeekerLevel);
                    if (context.m_230907_().m_188500_() < netherChance) {
                        ItemStack crateStack = new ItemStack(ModItems.NETHER_FISHING_CRATE.get());
                        generatedLoot.add(crateStack);
                        handleCrateFished(context, crateStack);
                        maybeAddSunkenRecipePart2(generatedLoot, context, usingRecipeRod);
                    }
                    // This branch returns whether or not the crate hits, so the biome checks below
                    // never run here. A recipe part is only tried after a nether crate is added.
                    return generatedLoot;
                }

                // Outside the ocean biomes, no crates spawn at all.
                if (!inOceanBiome) return generatedLoot;

                // Frozen fishing crate — checked first; if it doesn't trigger, fall through.
                if (inFrozenBiome) {
                    // If this roll misses, the code falls through to the sunken and regular
                    // attempts rather than returning, so a frozen biome gets extra chances instead
                    // of different ones.
                    double frozenChance = scaleChance(ValtelioConfig.COMMON.fishingCrateFrozenChance.get(), crateMultiplier, crateSeekerLevel);
                    if (context.m_230907_().m_188500_() < frozenChance) {
                        ItemStack crateStack = new ItemStack(ModItems.FROZEN_FISHING_CRATE.get());
                        generatedLoot.add(crateStack);
                        handleCrateFished(context, crateStack);
                        maybeAddSunkenRecipePart2(generatedLoot, context, usingRecipeRod);
                        return generatedLoot;
                    }
                }

                // Sunken fishing crate — only catchable via the deep fishing rod.
                if (usingSunkenRod) {
                    // Only the deep rod reaches this attempt. A miss continues to the locked crate
                    // and then to the regular tiers.
                    double sunkenChance = scaleChance(ValtelioConfig.COMMON.fishingCrateSunkenChance.get(), crateMultiplier, crateSeekerLevel);
                    if (context.m_230907_().m_188500_() < sunkenChance) {
                        ItemStack crateStack = new ItemStack(ModItems.SUNKEN_FISHING_CRATE.get());
                        generatedLoot.add(crateStack);
                        handleCrateFished(context, crateStack);
                        maybeAddSunkenRecipePart2(generatedLoot, context, usingRecipeRod);
                        return generatedLoot;
                    }
                }

                // Locked Valtelio crate (only when its chance is above zero).
                double lockedChance = ValtelioConfig.COMMON.fishingCrateLockedChance.get();
                // Unlike the other crates, the locked chance is used as configured, with no rod
                // multiplier and no Crate Seeker scaling. A value of zero or less short-circuits
                // the roll call entirely.
                if (lockedChance > 0.0 && context.m_230907_().m_188500_() < lockedChance) {
                    ItemStack crateStack = new ItemStack(ModItems.LOCKED_VALTELIO_CRATE.get());
                    generatedLoot.add(crateStack);
                    handleCrateFished(context, crateStack);
                    maybeAddSunkenRecipePart2(generatedLoot, context, usingRecipeRod);
                    return generatedLoot;
                }

                // Regular crate roll.
                rollRegularCrate(generatedLoot, context, crateMultiplier, crateSeekerLevel,
                    ValtelioConfig.COMMON.fishingCrateOrnateChance.get(),
                    ValtelioConfig.COMMON.fishingCrateReinforcedChance.get(),
                    ValtelioConfig.COMMON.fishingCrateCommonChance.get()
                );
                // Reached whether or not rollRegularCrate added a crate. Outside the Nether, every
                // ocean treasure catch therefore gets exactly one recipe-part attempt, which the
                // fish and junk paths never make.
                maybeAddSunkenRecipePart2(generatedLoot, context, usingRecipeRod);
                return generatedLoot;
            } else if (isFishTable) {
                // Fish tables only roll outside the Nether and in an ocean biome, at the fish-table rates.
                if (isNether || !inOceanBiome) return generatedLoot;

                // Frozen crate (fish variant).
                if (inFrozenBiome) {
                    // Same order as the treasure path but with the fish-table rates and addCrate.
                    // There is no locked crate and no recipe-part attempt here.
                    double frozenChance = scaleChance(ValtelioConfig.COMMON.fishingCrateFrozenFishChance.get(), crateMultiplier, crateSeekerLevel);
                    if (context.m_230907_().m_188500_() < frozenChance) {
                        addCrate(generatedLoot, context, new ItemStack(ModItems.FROZEN_FISHING_CRATE.get()));
                        return generatedLoot;
                    }
                }

                // Sunken crate (fish variant) — deep fishing rod only.
                if (usingSunkenRod) {
                    double sunkenChance = scaleChance(ValtelioConfig.COMMON.fishingCrateSunkenFishChance.get(), crateMultiplier, crateSeekerLevel);
                    if (context.m_230907_().m_188500_() < sunkenChance) {
                        addCrate(generatedLoot, context, new ItemStack(ModItems.SUNKEN_FISHING_CRATE.get()));
                        return generatedLoot;
                    }
                }

                // Regular crate roll (fish variant).
                rollRegularCrate(generatedLoot, context, crateMultiplier, crateSeekerLevel,
                    ValtelioConfig.COMMON.fishingCrateOrnateFishChance.get(),
                    ValtelioConfig.COMMON.fishingCrateReinforcedFishChance.get(),
                    ValtelioConfig.COMMON.fishingCrateCommonFishChance.get()
                );
                return generatedLoot;
            } else {
                // Junk tables only roll outside the Nether and in an ocean biome, at the junk-table rates.
                if (isNether || !inOceanBiome) return generatedLoot;

                // Frozen crate (junk variant).
                if (inFrozenBiome) {
                    // Mirrors the fish branch with the junk-table rates. Each hit still goes
                    // through handleCrateFished via addCrate.
                    double frozenChance = scaleChance(ValtelioConfig.COMMON.fishingCrateFrozenJunkChance.get(), crateMultiplier, crateSeekerLevel);
                    if (context.m_230907_().m_188500_() < frozenChance) {
                        addCrate(generatedLoot, context, new ItemStack(ModItems.FROZEN_FISHING_CRATE.get()));
                        return generatedLoot;
                    }
                }

                // Sunken crate (junk variant) — deep fishing rod only.
                if (usingSunkenRod) {
                    double sunkenChance = scaleChance(ValtelioConfig.COMMON.fishingCrateSunkenJunkChance.get(), crateMultiplier, crateSeekerLevel);
                    if (context.m_230907_().m_188500_() < sunkenChance) {
                        addCrate(generatedLoot, context, new ItemStack(ModItems.SUNKEN_FISHING_CRATE.get()));
                        return generatedLoot;
                    }
                }

                // Regular crate roll (junk variant).
                rollRegularCrate(generatedLoot, context, crateMultiplier, crateSeekerLevel,
                    ValtelioConfig.COMMON.fishingCrateOrnateJunkChance.get(),
                    ValtelioConfig.COMMON.fishingCrateReinforcedJunkChance.get(),
                    ValtelioConfig.COMMON.fishingCrateCommonJunkChance.get()
                );
                return generatedLoot;
            }
        }

        return generatedLoot;
    }

    /**
     * If no ServerPlayer owns the hook, the crate stays in the loot but nothing is recorded and
     * the rod handling and the m_5594_ call are skipped. Otherwise the steps run in order: record,
     * rod, then m_5594_ on the player's level.
     */
    private static void handleCrateFished(LootContext context, ItemStack crateStack) {
        ServerPlayer player = getFishingPlayer(context);
        if (player == null) return;
        ValtelioAdvancements.recordCrateFished(player, crateStack.m_41720_());
        applyCrateRodDamage(context, player, crateStack);
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12019_, SoundSource.PLAYERS, 0.8f, 1.0f);
    }

    private static void applyCrateRodDamage(LootContext context, ServerPlayer player, ItemStack crateStack) {
        ItemStack tool = context.m_78953_(LootContextParams.f_81463_);
        // The tool is read again from the context. Any tool that isn't a FishingRodItem ends
        // processing here, even when a crate was added.
        if (tool == null || tool.m_41619_() || !(tool.m_41720_() instanceof FishingRodItem)) return;

        int damage = getCrateDamage(crateStack);
        // Crates that getCrateDamage doesn't recognise give 0, and a configured value of zero or
        // less disables the rod call as well.
        if (damage <= 0) return;

        ItemStack rodStack = getPlayerRodStack(player, tool);
        if (rodStack.m_41619_()) return;

        // The amount and the player go to the chosen stack's m_41622_, and the callback passes
        // p.m_7655_() to p.m_21190_.
        rodStack.m_41622_(damage, player, p -> p.m_21190_(p.m_7655_()));
    }

    /**
     * Each known crate item maps to its own config value, checked one at a time. Any other item
     * yields 0.
     */
    private static int getCrateDamage(ItemStack crateStack) {
        if (crateStack.m_150930_(ModItems.FISHING_CRATE.get())) {
            return ValtelioConfig.COMMON.fishingCrateCommonDamage.get();
        }
        if (crateStack.m_150930_(ModItems.REINFORCED_FISHING_CRATE.get())) {
            return ValtelioConfig.COMMON.fishingCrateReinforcedDamage.get();
        }
        if (crateStack.m_150930_(ModItems.ORNATE_FISHING_CRATE.get())) {
            return ValtelioConfig.COMMON.fishingCrateOrnateDamage.get();
        }
        if (crateStack.m_150930_(ModItems.NETHER_FISHING_CRATE.get())) {
            return ValtelioConfig.COMMON.fishingCrateNetherDamage.get();
        }
        if (crateStack.m_150930_(ModItems.SUNKEN_FISHING_CRATE.get())) {
            return ValtelioConfig.COMMON.fishingCrateSunkenDamage.get();
        }
        if (crateStack.m_150930_(ModItems.FROZEN_FISHING_CRATE.get())) {
            return ValtelioConfig.COMMON.fishingCrateFrozenDamage.get();
        }
        if (crateStack.m_150930_(ModItems.LOCKED_VALTELIO_CRATE.get())) {
            return ValtelioConfig.COMMON.fishingCrateLockedDamage.get();
        }
        return 0;
    }

    /**
     * Matches by item, not by stack identity, checking the main hand first and then the off hand.
     * If neither hand holds that item, it falls back to the context's tool stack.
     */
    private static ItemStack getPlayerRodStack(ServerPlayer player, ItemStack tool) {
        ItemStack mainHand = player.m_21205_();
        if (!mainHand.m_41619_() && mainHand.m_41720_() == tool.m_41720_()) {
            return mainHand;
        }
        ItemStack offHand = player.m_21206_();
        if (!offHand.m_41619_() && offHand.m_41720_() == tool.m_41720_()) {
            return offHand;
        }
        return tool;
    }

    /**
     * Shared ornate/reinforced/common roll against cumulative chances from a single random value;
     * at most one crate is added.
     */
    private static void rollRegularCrate(ObjectArrayList<ItemStack> generatedLoot, LootContext context,
                                         double multiplier, int crateSeekerLevel,
                                         double ornateBase, double reinforcedBase, double commonBase) {
        // Each tier is scaled on its own, and then one roll is checked against them in order, so
        // the configured values act as cumulative bounds. Example: ornate 0.01, reinforced 0.05
        // and common 0.2 with a 1.0 multiplier give a reinforced crate for a roll of 0.03 and
        // nothing for 0.5. A reinforced bound at or below the ornate bound can never be chosen.
        double ornateChance = scaleChance(ornateBase, multiplier, crateSeekerLevel);
        double reinforcedChance = scaleChance(reinforcedBase, multiplier, crateSeekerLevel);
        double commonChance = scaleChance(commonBase, multiplier, crateSeekerLevel);

        double roll = context.m_230907_().m_188500_();
        if (roll < ornateChance) {
            addCrate(generatedLoot, context, new ItemStack(ModItems.ORNATE_FISHING_CRATE.get()));
        } else if (roll < reinforcedChance) {
            addCrate(generatedLoot, context, new ItemStack(ModItems.REINFORCED_FISHING_CRATE.get()));
        } else if (roll < commonChance) {
            addCrate(generatedLoot, context, new ItemStack(ModItems.FISHING_CRATE.get()));
        }
    }

    /**
     * Used by the fish, junk and regular paths. The treasure special crates inline the same two
     * steps so they can follow them with the recipe-part attempt.
     */
    private static void addCrate(ObjectArrayList<ItemStack> generatedLoot, LootContext context, ItemStack crateStack) {
        generatedLoot.add(crateStack);
        handleCrateFished(context, crateStack);
    }

    /**
     * The rod multiplier applies first and the result is capped at 1.0, then Crate Seeker
     * multiplies by perLevel raised to the level and caps again. Example: base 0.05 with
     * multiplier 2.0 gives 0.1, and level 2 with perLevel 1.5 gives 0.1 × 2.25 = 0.225. A perLevel
     * below 1.0 lowers the chance instead.
     */
    private static double scaleChance(double baseChance, double rodMultiplier, int crateSeekerLevel) {
        double scaled = Math.min(1.0, baseChance * rodMultiplier);
        if (crateSeekerLevel > 0) {
            double perLevel = ValtelioConfig.COMMON.fishingCrateEnchantmentChancePerLevel.get();
            scaled = Math.min(1.0, scaled * Math.pow(perLevel, crateSeekerLevel));
        }
        return scaled;
    }

    /**
     * Only a hook's owner counts. Any other direct source, or an owner that isn't a ServerPlayer,
     * gives null.
     */
    private static ServerPlayer getFishingPlayer(LootContext context) {
        Entity direct = context.m_78953_(LootContextParams.f_81455_);
        if (direct instanceof FishingHook hook) {
            Entity owner = hook.m_37168_();
            if (owner instanceof ServerPlayer player) {
                return player;
            }
        }
        return null;
    }

    private static void maybeAddSunkenRecipePart2(ObjectArrayList<ItemStack> generatedLoot, LootContext context, boolean usingValtelioRod) {
        double chance = ValtelioConfig.COMMON.sunkenRecipeFishingChance.get();
        // A configured chance of zero or less returns before the hook flag is set, so disabling
        // the part leaves no trace on the hook.
        if (chance <= 0.0) return;

        Entity directSource = context.m_78953_(LootContextParams.f_81455_);
        if (directSource instanceof FishingHook hook) {
            // Without a FishingHook as the direct source no flag is kept, so each call can roll
            // again. With a hook, at most one attempt is made per hook.
            if (hook.getPersistentData().m_128471_("lubrumSunkenRecipePart2Rolled")) return;
            hook.getPersistentData().m_128379_("lubrumSunkenRecipePart2Rolled", true);
        }

        if (usingValtelioRod) {
            // Either mod rod multiplies the chance, capped at 1.0.
            chance = Math.min(1.0, chance * ValtelioConfig.COMMON.fishingRodSunkenRecipeChanceMultiplier.get());
        }

        ItemStack tool = context.m_78953_(LootContextParams.f_81463_);
        if (tool != null) {
            int luckLevel = EnchantmentHelper.m_44843_(Enchantments.f_44953_, tool);
            if (luckLevel > 0) {
                double perLevel = ValtelioConfig.COMMON.sunkenRecipeLuckMultiplierPerLevel.get();
                // Unlike Crate Seeker, this bonus is linear in the level. Example: chance 0.02
                // with rod multiplier 3 gives 0.06, and a level of 3 with perLevel 0.5 gives a
                // factor of 2.5, so the chance becomes 0.15.
                double luckMultiplier = 1.0 + (luckLevel * perLevel);
                chance = Math.min(1.0, chance * luckMultiplier);
            }
        }

        if (context.m_230907_().m_188500_() < chance) {
            generatedLoot.add(new ItemStack(ModItems.SUNKEN_RECIPE_PART2.get()));
        }
    }

    /**
     * Checks if the fishing position is in a frozen biome using the valtelio:frozen_crate_biomes tag.
     */
    private static boolean isFrozenBiome(LootContext context) {
        Vec3 origin = context.m_78953_(LootContextParams.f_81460_);
        // A context without this position never counts as a frozen biome, so only the non-frozen
        // attempts are made.
        if (origin == null) return false;

        // The position is turned into a BlockPos with BlockPos.m_274446_, and the biome found
        // there is tested against the tag.
        BlockPos pos = BlockPos.m_274446_(origin);
        return context.m_78952_().m_204166_(pos).m_203656_(FROZEN_CRATE_BIOMES);
    }

    /**
     * Checks if the fishing position is in an ocean biome via the valtelio:ocean_crate_biomes tag.
     */
    private static boolean isOceanBiome(LootContext context) {
        Vec3 origin = context.m_78953_(LootContextParams.f_81460_);
        // Returning false here blocks every crate outside the Nether, because all three table
        // paths return early when the position isn't in an ocean biome.
        if (origin == null) return false;

        BlockPos pos = BlockPos.m_274446_(origin);
        return context.m_78952_().m_204166_(pos).m_203656_(OCEAN_CRATE_BIOMES);
    }

    /**
     * Returns the shared static CODEC, the same one that builds instances from the stored
     * conditions.
     */
    @Override
    public Codec<? extends LootModifier> codec() {
        return CODEC;
    }
}

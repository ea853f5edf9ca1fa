/*
 * Declares each tunable value of the mod as a ForgeConfigSpec entry, all built once in a static
 * initializer. The Common constructor defines every value on one shared builder, and then build()
 * turns those definitions into SPEC, so COMMON has to exist before SPEC is built. Values are
 * grouped into named sections by paired push and pop calls. Each value carries a default and an
 * inclusive range, or is a plain boolean or a validated string list. Other code keeps the typed
 * handles from COMMON and calls get() on them, which only works once Forge has loaded SPEC.
 */
package com.valtelio.config;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * The mod's COMMON config, registered by Valtelio. Callers read each value when they need it, so
 * most changes apply without a restart; a few (the tool and armour stats) are read once at
 * registration.
 */
public final class ValtelioConfig {
    /**
     * Handed to Forge's config registration. Until that config has loaded, get() on any handle in
     * COMMON throws, so these values cannot be read while classes are still loading.
     */
    public static final ForgeConfigSpec SPEC;
    /**
     * Holds the typed handles. It is assigned before SPEC is built, so build() sees every
     * definition it made.
     */
    public static final Common COMMON;

    static {
        // One builder is shared by all the definitions, so the section path it tracks through push
        // and pop carries over from one group to the next.
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        // Has to run before build(). A value defined after build() would not belong to SPEC.
        COMMON = new Common(builder);
        // Freezes the definitions into the spec that Forge loads from and writes back to the
        // config file.
        SPEC = builder.build();
    }

    /**
     * Only a holder for static state, so it is never instantiated.
     */
    private ValtelioConfig() {}

    /**
     * Its public final fields are each assigned once in the constructor, section by section. The
     * constructor is package-private, and the static initializer creates the instance held in
     * COMMON.
     */
    public static final class Common {
        /**
         * Distillery values. Amounts are in millibuckets, where 1000 mB is one bucket. The input,
         * output and brew-time overrides treat 0 as a sentinel that keeps each recipe's own value,
         * not as a literal zero.
         */
        public final ForgeConfigSpec.IntValue distilleryWaterCapacity;
        public final ForgeConfigSpec.IntValue distilleryRumCapacity;
        public final ForgeConfigSpec.IntValue distilleryRumPerGlass;
        public final ForgeConfigSpec.IntValue distilleryRumPerShot;
        public final ForgeConfigSpec.IntValue distilleryInputPerCrystal;
        public final ForgeConfigSpec.IntValue distilleryInputPerBatch;
        public final ForgeConfigSpec.IntValue distilleryOutputPerBatch;
        public final ForgeConfigSpec.IntValue distilleryBrewTimeOverride;
        public final ForgeConfigSpec.DoubleValue distilleryBrewTimeMultiplier;
        public final ForgeConfigSpec.DoubleValue distilleryRecipeDisplayScale;

        /**
         * Coil values. Durabilities are item damage points. The spiced multipliers scale the plain
         * coil's durability, batch size and brew time, and the kraken value is an extra share of
         * output.
         */
        public final ForgeConfigSpec.IntValue distillersCoilDurability;
        public final ForgeConfigSpec.IntValue temperedDistillersCoilDurability;
        public final ForgeConfigSpec.DoubleValue spicedDistillersCoilDurabilityMultiplier;
        public final ForgeConfigSpec.DoubleValue spicedDistillersCoilBatchMultiplier;
        public final ForgeConfigSpec.DoubleValue spicedDistillersCoilBrewTimeMultiplier;
        public final ForgeConfigSpec.DoubleValue krakenDistillersCoilOutputBonus;
        public final ForgeConfigSpec.IntValue distillersCoilDamagePerBrew;
        public final ForgeConfigSpec.DoubleValue distillersCoilChance;
        public final ForgeConfigSpec.DoubleValue distillersCoilOrnateChance;

        /**
         * Rum values. Durations are in game ticks, 20 to a second, so the 1200-tick default buzz
         * is one minute. Several of these values allow 0, which turns their effect off.
         */
        public final ForgeConfigSpec.IntValue rumBaseDurationTicks;
        public final ForgeConfigSpec.IntValue rumMaxAmplifier;
        public final ForgeConfigSpec.IntValue rumOverdrinkAmplifier;
        public final ForgeConfigSpec.IntValue rumConfusionTicks;
        public final ForgeConfigSpec.IntValue rumOverdrinkConfusionTicks;
        public final ForgeConfigSpec.IntValue hangoverDurationTicks;
        public final ForgeConfigSpec.IntValue hangoverConfusionTicks;
        public final ForgeConfigSpec.DoubleValue rumSpeedMultiplier;
        public final ForgeConfigSpec.DoubleValue rumControlFuzz;
        public final ForgeConfigSpec.DoubleValue rumArrowInaccuracy;
        public final ForgeConfigSpec.IntValue auraCheckIntervalTicks;
        public final ForgeConfigSpec.IntValue auraNauseaDurationTicks;
        public final ForgeConfigSpec.IntValue spicedValtelioCakeFluidAmount;
        public final ForgeConfigSpec.DoubleValue obsidianFishUseDurationMultiplier;

        /**
         * Demonshared rum values. The two multipliers stack on the base buzz duration. The fire
         * duration is counted in seconds, unlike the tick counts around it.
         */
        public final ForgeConfigSpec.DoubleValue demonsharedDurationMultiplier;
        public final ForgeConfigSpec.DoubleValue demonsharedNetherMultiplier;
        public final ForgeConfigSpec.DoubleValue demonsharedRumFireChance;
        public final ForgeConfigSpec.IntValue demonsharedRumFireSeconds;
        public final ForgeConfigSpec.IntValue demonsharedEmberIntervalTicks;

        /**
         * Ender rum values. The teleport distances are decimal blocks, and the damage bonus is in
         * attack damage points.
         */
        public final ForgeConfigSpec.DoubleValue enderRumTeleportChance;
        public final ForgeConfigSpec.DoubleValue enderRumTeleportMinDistance;
        public final ForgeConfigSpec.DoubleValue enderRumTeleportMaxDistance;
        public final ForgeConfigSpec.DoubleValue enderRumDamageBonus;

        /**
         * Volley values. Both arrow counts include the arrow actually shot, and the cost is taken
         * from the remaining buzz ticks.
         */
        public final ForgeConfigSpec.IntValue rumVolleyShots;
        public final ForgeConfigSpec.IntValue demonsharedVolleyShots;
        public final ForgeConfigSpec.IntValue rumVolleyCostTicks;

        /**
         * Devil's Share values. These cover the chance to apply it, its stacking, damage over
         * time, spreading, bonus damage and arrow speed in the Nether.
         */
        public final ForgeConfigSpec.DoubleValue devilsShareApplyChance;
        public final ForgeConfigSpec.DoubleValue devilsShareApplyRumMultiplier;
        public final ForgeConfigSpec.IntValue devilsShareDurationTicks;
        public final ForgeConfigSpec.IntValue devilsShareMaxStacks;
        public final ForgeConfigSpec.IntValue devilsShareDamageIntervalTicks;
        public final ForgeConfigSpec.DoubleValue devilsShareDamagePerLevel;
        public final ForgeConfigSpec.DoubleValue devilsShareSpreadChance;
        public final ForgeConfigSpec.DoubleValue devilsShareSpreadRadius;
        public final ForgeConfigSpec.DoubleValue devilsShareBonusDamagePerLevel;
        public final ForgeConfigSpec.DoubleValue devilsShareNetherArrowVelocityBonusPerLevel;

        /**
         * Kraken's Might and Sea Legs values. Most of them scale per level, and one level is added
         * by sunken rum for swim speed.
         */
        public final ForgeConfigSpec.IntValue krakenCheckIntervalTicks;
        public final ForgeConfigSpec.DoubleValue krakenBuzzChanceWater;
        public final ForgeConfigSpec.DoubleValue krakenBuzzChanceRain;
        public final ForgeConfigSpec.IntValue krakenAirBonusTicksPerLevel;
        public final ForgeConfigSpec.DoubleValue krakenSwimSpeedPerLevel;
        public final ForgeConfigSpec.DoubleValue krakenArrowVelocityBonusPerLevel;
        public final ForgeConfigSpec.DoubleValue krakenArrowWaterInertia;

        /**
         * Ender Ward and pearl charge values. Charge gains are counted per level and can be scaled
         * while buzzed.
         */
        public final ForgeConfigSpec.DoubleValue enderArmorTeleportChancePerLevel;
        public final ForgeConfigSpec.DoubleValue enderArmorTeleportDistance;
        public final ForgeConfigSpec.DoubleValue enderArmorDamageReduction;
        public final ForgeConfigSpec.IntValue enderPearlChargeMax;
        public final ForgeConfigSpec.IntValue enderPearlChargePerBlock;
        public final ForgeConfigSpec.IntValue enderPearlChargePerHit;
        public final ForgeConfigSpec.DoubleValue enderPearlChargeRumMultiplier;
        public final ForgeConfigSpec.IntValue enderPearlChargeDurabilityCost;
        public final ForgeConfigSpec.IntValue enderPearlHasteDurationTicks;

        /**
         * Touch of Void values. They give a per-level chance, a teleport distance band, a
         * per-target cooldown, and the damage and rooting dealt on a teleport.
         */
        public final ForgeConfigSpec.DoubleValue touchOfVoidChance;
        public final ForgeConfigSpec.DoubleValue touchOfVoidTeleportMinDistance;
        public final ForgeConfigSpec.DoubleValue touchOfVoidTeleportMaxDistance;
        public final ForgeConfigSpec.IntValue touchOfVoidCooldownTicks;
        public final ForgeConfigSpec.DoubleValue touchOfVoidDamage;
        public final ForgeConfigSpec.IntValue touchOfVoidRootTicks;

        /**
         * Overproof values. Two tick counts, plus a multiplier on the cooldown that applies while
         * the holder burns.
         */
        public final ForgeConfigSpec.IntValue overproofDurationTicks;
        public final ForgeConfigSpec.IntValue overproofCooldownTicks;
        public final ForgeConfigSpec.DoubleValue overproofBurningCooldownMultiplier;

        /**
         * Buzzed values. A base chance at level 1, a step for each further level, and an armor
         * multiplier.
         */
        public final ForgeConfigSpec.DoubleValue buzzedNoDurabilityChance;
        public final ForgeConfigSpec.DoubleValue buzzedNoDurabilityChancePerLevel;
        public final ForgeConfigSpec.DoubleValue buzzedArmorChanceMultiplier;

        /**
         * Plunder values. Each drop tier has a base chance at level 1 and a per-level step above
         * it, kept separate for kills and for ores, plus haste per tier.
         */
        public final ForgeConfigSpec.BooleanValue plunderIgnoreSpawnerMobs;
        public final ForgeConfigSpec.DoubleValue plunderArmorChanceMultiplier;
        public final ForgeConfigSpec.DoubleValue plunderArmorOnlyMultiplier;
        public final ForgeConfigSpec.DoubleValue plunderBlockChance;
        public final ForgeConfigSpec.DoubleValue plunderBlockChancePerLevel;
        public final ForgeConfigSpec.DoubleValue plunderIngotChance;
        public final ForgeConfigSpec.DoubleValue plunderIngotChancePerLevel;
        public final ForgeConfigSpec.DoubleValue plunderNuggetChance;
        public final ForgeConfigSpec.DoubleValue plunderNuggetChancePerLevel;
        public final ForgeConfigSpec.DoubleValue plunderOreBlockChance;
        public final ForgeConfigSpec.DoubleValue plunderOreBlockChancePerLevel;
        public final ForgeConfigSpec.DoubleValue plunderOreIngotChance;
        public final ForgeConfigSpec.DoubleValue plunderOreIngotChancePerLevel;
        public final ForgeConfigSpec.DoubleValue plunderOreNuggetChance;
        public final ForgeConfigSpec.DoubleValue plunderOreNuggetChancePerLevel;
        public final ForgeConfigSpec.IntValue plunderNuggetHasteTicks;
        public final ForgeConfigSpec.IntValue plunderIngotHasteTicks;
        public final ForgeConfigSpec.IntValue plunderBlockHasteTicks;

        /**
         * Tool stats. Tool and armour stats are read once at registration, so editing them needs a
         * restart.
         */
        public final ForgeConfigSpec.IntValue toolUses;
        public final ForgeConfigSpec.DoubleValue toolSpeed;
        public final ForgeConfigSpec.DoubleValue toolAttackDamage;
        public final ForgeConfigSpec.IntValue toolLevel;
        public final ForgeConfigSpec.IntValue toolEnchantability;
        public final ForgeConfigSpec.DoubleValue toolWaterDurabilityChance;

        /**
         * Armour stats. Defense is given per slot, and toughness and knockback resistance per
         * piece.
         */
        public final ForgeConfigSpec.IntValue armorDurabilityMultiplier;
        public final ForgeConfigSpec.IntValue armorDefenseHelmet;
        public final ForgeConfigSpec.IntValue armorDefenseChestplate;
        public final ForgeConfigSpec.IntValue armorDefenseLeggings;
        public final ForgeConfigSpec.IntValue armorDefenseBoots;
        public final ForgeConfigSpec.IntValue armorEnchantability;
        public final ForgeConfigSpec.DoubleValue armorToughness;
        public final ForgeConfigSpec.DoubleValue armorKnockbackResistance;

        /**
         * Rod timing values. The multipliers shorten the bite waits, and the tick values set
         * floors under the shortened waits.
         */
        public final ForgeConfigSpec.DoubleValue basicFishingRodBiteTimeMultiplier;
        public final ForgeConfigSpec.IntValue basicFishingRodMinLuredTicks;
        public final ForgeConfigSpec.IntValue basicFishingRodMinHookedTicks;
        public final ForgeConfigSpec.DoubleValue fishingRodBiteTimeMultiplier;
        public final ForgeConfigSpec.IntValue fishingRodMinLuredTicks;
        public final ForgeConfigSpec.IntValue fishingRodMinHookedTicks;
        public final ForgeConfigSpec.DoubleValue fishingRodDrownedChance;

        /**
         * Lava fishing values. The lure multiplier here comes on top of the rod's own bite-time
         * multiplier.
         */
        public final ForgeConfigSpec.BooleanValue netherFishingEnabled;
        public final ForgeConfigSpec.DoubleValue netherFishingLuredTimeMultiplier;
        public final ForgeConfigSpec.DoubleValue netherFishingMagmaCubeChance;
        public final ForgeConfigSpec.IntValue netherFishingMagmaCubeMin;
        public final ForgeConfigSpec.IntValue netherFishingMagmaCubeMax;

        /**
         * Void fishing values. These cover the surface height, endermite counts, the teleport band
         * and the crate chance.
         */
        public final ForgeConfigSpec.BooleanValue enderFishingEnabled;
        public final ForgeConfigSpec.IntValue enderFishingSurfaceY;
        public final ForgeConfigSpec.DoubleValue enderFishingEndermiteChance;
        public final ForgeConfigSpec.IntValue enderFishingEndermiteMin;
        public final ForgeConfigSpec.IntValue enderFishingEndermiteMax;
        public final ForgeConfigSpec.DoubleValue enderFishingTeleportChance;
        public final ForgeConfigSpec.IntValue enderFishingTeleportMinDistance;
        public final ForgeConfigSpec.IntValue enderFishingTeleportMaxDistance;
        public final ForgeConfigSpec.DoubleValue enderFishingWarpedCrateChance;

        /**
         * Crate values. The ornate, reinforced and common chances for each catch type are rising
         * thresholds on one roll. The frozen, sunken, nether and locked chances stand on their
         * own, and the damage values are rod damage per crate type.
         */
        public final ForgeConfigSpec.BooleanValue fishingCratesEnabled;
        public final ForgeConfigSpec.DoubleValue basicFishingRodCrateChanceMultiplier;
        public final ForgeConfigSpec.DoubleValue fishingRodCrateChanceMultiplier;
        public final ForgeConfigSpec.DoubleValue fishingCrateEnchantmentChancePerLevel;
        public final ForgeConfigSpec.DoubleValue fishingCrateNetherChance;
        public final ForgeConfigSpec.DoubleValue fishingCrateFrozenChance;
        public final ForgeConfigSpec.DoubleValue fishingCrateSunkenChance;
        public final ForgeConfigSpec.DoubleValue fishingCrateLockedChance;
        public final ForgeConfigSpec.DoubleValue fishingCrateOrnateChance;
        public final ForgeConfigSpec.DoubleValue fishingCrateReinforcedChance;
        public final ForgeConfigSpec.DoubleValue fishingCrateCommonChance;
        public final ForgeConfigSpec.DoubleValue fishingCrateFrozenFishChance;
        public final ForgeConfigSpec.DoubleValue fishingCrateSunkenFishChance;
        public final ForgeConfigSpec.DoubleValue fishingCrateOrnateFishChance;
        public final ForgeConfigSpec.DoubleValue fishingCrateReinforcedFishChance;
        public final ForgeConfigSpec.DoubleValue fishingCrateCommonFishChance;
        public final ForgeConfigSpec.DoubleValue fishingCrateFrozenJunkChance;
        public final ForgeConfigSpec.DoubleValue fishingCrateSunkenJunkChance;
        public final ForgeConfigSpec.DoubleValue fishingCrateOrnateJunkChance;
        public final ForgeConfigSpec.DoubleValue fishingCrateReinforcedJunkChance;
        public final ForgeConfigSpec.DoubleValue fishingCrateCommonJunkChance;
        public final ForgeConfigSpec.IntValue fishingCrateCommonDamage;
        public final ForgeConfigSpec.IntValue fishingCrateReinforcedDamage;
        public final ForgeConfigSpec.IntValue fishingCrateOrnateDamage;
        public final ForgeConfigSpec.IntValue fishingCrateNetherDamage;
        public final ForgeConfigSpec.IntValue fishingCrateSunkenDamage;
        public final ForgeConfigSpec.IntValue fishingCrateFrozenDamage;
        public final ForgeConfigSpec.IntValue fishingCrateLockedDamage;

        /**
         * Chest loot values. A chance, an ingot count band, and the list of loot table ids the
         * ingots may be added to.
         */
        public final ForgeConfigSpec.DoubleValue ingotLootChance;
        public final ForgeConfigSpec.IntValue ingotLootMin;
        public final ForgeConfigSpec.IntValue ingotLootMax;
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> ingotLootTables;

        /**
         * Extra loot chances. The Drowned chances take per-level Looting and per-point luck
         * bonuses as added multipliers.
         */
        public final ForgeConfigSpec.DoubleValue netheriteScrapChance;
        public final ForgeConfigSpec.DoubleValue netheriteGearChance;
        public final ForgeConfigSpec.DoubleValue sunkenChestConchChance;
        public final ForgeConfigSpec.DoubleValue drownedNuggetChance;
        public final ForgeConfigSpec.DoubleValue drownedNuggetLootingBonus;
        public final ForgeConfigSpec.DoubleValue drownedCrystalChance;
        public final ForgeConfigSpec.DoubleValue drownedCrystalLootingBonus;
        public final ForgeConfigSpec.DoubleValue drownedCrystalLuckBonus;
        public final ForgeConfigSpec.IntValue drownedHeadIchorAmount;

        /**
         * Recipe part chances. Several parts have two sources with independent chances, and sunken
         * part 2 has its own rod and Luck of the Sea multipliers.
         */
        public final ForgeConfigSpec.DoubleValue demonsharedRecipeChance;
        public final ForgeConfigSpec.DoubleValue demonsharedRecipeBarterChance;
        public final ForgeConfigSpec.DoubleValue demonsharedRecipeFortressChance;
        public final ForgeConfigSpec.DoubleValue demonsharedRecipeBruteChance;
        public final ForgeConfigSpec.DoubleValue demonsharedRecipeWitherChance;
        public final ForgeConfigSpec.DoubleValue enderRecipeEndermanChance;
        public final ForgeConfigSpec.DoubleValue enderRecipeStrongholdChance;
        public final ForgeConfigSpec.DoubleValue enderRecipeShulkerChance;
        public final ForgeConfigSpec.DoubleValue enderRecipeEndCityChance;
        public final ForgeConfigSpec.DoubleValue enderRecipeWarpedCrateChance;
        public final ForgeConfigSpec.DoubleValue sunkenRecipeDrownedChance;
        public final ForgeConfigSpec.DoubleValue sunkenRecipeFishingChance;
        public final ForgeConfigSpec.DoubleValue fishingRodSunkenRecipeChanceMultiplier;
        public final ForgeConfigSpec.DoubleValue sunkenRecipeLuckMultiplierPerLevel;
        public final ForgeConfigSpec.DoubleValue sunkenRecipeChestChance;
        public final ForgeConfigSpec.DoubleValue sunkenRecipeElderChance;

        /**
         * World generation values. They are read while terrain generates, so a change affects only
         * chunks generated after it.
         */
        public final ForgeConfigSpec.IntValue oreVeinsPerChunk;
        public final ForgeConfigSpec.IntValue oreMinHeight;
        public final ForgeConfigSpec.IntValue oreMaxHeight;
        public final ForgeConfigSpec.IntValue lockedChestRarity;

        /**
         * Alluring lantern values. The lantern can be turned off two ways, by the boolean or by a
         * 0 interval.
         */
        public final ForgeConfigSpec.BooleanValue alluringLanternEnabled;
        public final ForgeConfigSpec.IntValue alluringLanternTickIntervalTicks;
        public final ForgeConfigSpec.DoubleValue alluringLanternRadius;
        public final ForgeConfigSpec.IntValue alluringLanternMaxLight;
        public final ForgeConfigSpec.DoubleValue alluringLanternMoveSpeed;
        public final ForgeConfigSpec.IntValue alluringLanternMaxMobsPerTick;

        /**
         * Reward parrot values. These cover the travel needed to start, the countdown band, the
         * drop range, the ready timeout and the approach speed.
         */
        public final ForgeConfigSpec.DoubleValue rewardParrotStartDistance;
        public final ForgeConfigSpec.IntValue rewardParrotMinDelayTicks;
        public final ForgeConfigSpec.IntValue rewardParrotMaxDelayTicks;
        public final ForgeConfigSpec.DoubleValue rewardParrotRange;
        public final ForgeConfigSpec.IntValue rewardParrotReadyTimeoutTicks;
        public final ForgeConfigSpec.DoubleValue rewardParrotApproachBaseSpeed;
        public final ForgeConfigSpec.DoubleValue rewardParrotApproachSpeedPerSecond;

        /**
         * Void Angler values. These cover natural spawning and its caps, lurking, the aggro and
         * stare ranges, the charge, hiding after a fight, sounds and debug logging.
         */
        public final ForgeConfigSpec.BooleanValue voidAnglerNaturalSpawnsEnabled;
        public final ForgeConfigSpec.IntValue voidAnglerNaturalSpawnIntervalTicks;
        public final ForgeConfigSpec.DoubleValue voidAnglerNaturalSpawnChance;
        public final ForgeConfigSpec.IntValue voidAnglerNaturalSpawnMaxTotal;
        public final ForgeConfigSpec.IntValue voidAnglerNaturalSpawnMaxInArea;
        public final ForgeConfigSpec.IntValue voidAnglerNaturalSpawnAreaRadius;
        public final ForgeConfigSpec.IntValue voidAnglerNaturalSpawnMinDistance;
        public final ForgeConfigSpec.IntValue voidAnglerNaturalSpawnMaxDistance;
        public final ForgeConfigSpec.IntValue voidAnglerNaturalSpawnYMax;
        public final ForgeConfigSpec.DoubleValue voidAnglerMaxChaseY;
        public final ForgeConfigSpec.DoubleValue voidAnglerFishingSpawnChance;
        public final ForgeConfigSpec.DoubleValue voidAnglerLurkRange;
        public final ForgeConfigSpec.IntValue voidAnglerLurkCheckIntervalTicks;
        public final ForgeConfigSpec.DoubleValue voidAnglerLurkCheckChance;
        public final ForgeConfigSpec.DoubleValue voidAnglerLurkCheckChanceWithCursedCrate;
        public final ForgeConfigSpec.DoubleValue voidAnglerTeleportLurkChance;
        public final ForgeConfigSpec.DoubleValue voidAnglerAggroRange;
        public final ForgeConfigSpec.DoubleValue voidAnglerStareRange;
        public final ForgeConfigSpec.IntValue voidAnglerStareTicks;
        public final ForgeConfigSpec.IntValue voidAnglerChargeTicks;
        public final ForgeConfigSpec.DoubleValue voidAnglerChargeSpeed;
        public final ForgeConfigSpec.IntValue voidAnglerHideAfterDisengageTicks;
        public final ForgeConfigSpec.IntValue voidAnglerHurtSoundCooldownTicks;
        public final ForgeConfigSpec.BooleanValue voidAnglerDebugLogging;
        public final ForgeConfigSpec.IntValue voidAnglerDebugLogIntervalTicks;

        /**
         * Warped crate values. These cover the seal lock, the open-area check, the dragon chance,
         * four outcome weights, the teleport before opening, and the endermite and experience
         * bands.
         */
        public final ForgeConfigSpec.BooleanValue warpedCrateSealLockEnabled;
        public final ForgeConfigSpec.DoubleValue warpedCrateAggroRange;
        public final ForgeConfigSpec.BooleanValue warpedCrateRequiresOpenArea;
        public final ForgeConfigSpec.IntValue warpedCrateOpenAreaRadius;
        public final ForgeConfigSpec.BooleanValue warpedCrateOpenAreaRequireClearAbove;
        public final ForgeConfigSpec.DoubleValue warpedCrateDragonChance;
        public final ForgeConfigSpec.DoubleValue warpedCrateEndermenChance;
        public final ForgeConfigSpec.DoubleValue warpedCrateExplosionChance;
        public final ForgeConfigSpec.DoubleValue warpedCrateDebuffChance;
        public final ForgeConfigSpec.DoubleValue warpedCrateBuffChance;
        public final ForgeConfigSpec.BooleanValue warpedCratePreTeleportEnabled;
        public final ForgeConfigSpec.DoubleValue warpedCratePreTeleportChance;
        public final ForgeConfigSpec.BooleanValue warpedCratePreTeleportInvertControls;
        public final ForgeConfigSpec.IntValue warpedCrateInvertControlsTicks;
        public final ForgeConfigSpec.IntValue warpedCrateEndermiteMin;
        public final ForgeConfigSpec.IntValue warpedCrateEndermiteMax;
        public final ForgeConfigSpec.IntValue warpedCrateXpMin;
        public final ForgeConfigSpec.IntValue warpedCrateXpMax;

        /**
         * Each group opens with comment(...).push(name) and closes with pop(). comment() attaches
         * to the next push or define only. Every push must be popped before the next group, or
         * later keys would nest inside it. Key strings are the names written to the file, so
         * renaming one leaves a value saved under the old name unused, and the new key starts at
         * its default.
         */
        Common(ForgeConfigSpec.Builder builder) {
            builder.comment("Distillery tanks, servings and brewing.").push("distillery");
            // The 4000 mB default is four buckets. At 250 mB per crystal, sixteen crystals fill
            // it. The lower bound of 1 means the tank can never be configured with no room at all.
            distilleryWaterCapacity = builder
                    .comment("Capacity of the input tank, in mB.")
                    .defineInRange("distilleryWaterCapacity", 4000, 1, 1000000);
            // Same default as the input tank. A full 4000 mB serves 16 glasses at 250 mB, or 40
            // shots at 100 mB.
            distilleryRumCapacity = builder
                    .comment("Capacity of the rum (output) tank, in mB.")
                    .defineInRange("distilleryRumCapacity", 4000, 1, 1000000);
            // Drawn from the rum tank for each glass served. These ranges are checked one at a
            // time, so they do not tie this amount to the rum tank capacity.
            distilleryRumPerGlass = builder
                    .comment("Rum served into one drinking glass, in mB.")
                    .defineInRange("distilleryRumPerGlass", 250, 1, 1000000);
            // At the defaults, one 250 mB glass holds as much as two and a half shots.
            distilleryRumPerShot = builder
                    .comment("Rum served into one shot glass, in mB.")
                    .defineInRange("distilleryRumPerShot", 100, 1, 1000000);
            // Turns one crystal into input fluid. With the default 4000 mB tank, sixteen crystals
            // fill it from empty.
            distilleryInputPerCrystal = builder
                    .comment("Unrefined valtelio melted from one crystal, in mB.")
                    .defineInRange("distilleryInputPerCrystal", 250, 1, 1000000);
            // The lower bound is 0 rather than 1 because 0 is the sentinel that keeps the recipe's
            // amount. Any positive value replaces every recipe's input amount alike.
            distilleryInputPerBatch = builder
                    .comment("Input used per batch, in mB; 0 keeps each recipe's own amount.")
                    .defineInRange("distilleryInputPerBatch", 0, 0, 1000000);
            // Uses the same 0 sentinel as the input override. The two are independent, so setting
            // one leaves the other at the recipe's own amount.
            distilleryOutputPerBatch = builder
                    .comment("Rum made per batch, in mB; 0 keeps each recipe's own amount.")
                    .defineInRange("distilleryOutputPerBatch", 0, 0, 1000000);
            // Again 0 is the sentinel. When it is positive, the override replaces each recipe's
            // time and the multiplier below no longer applies. A value of 1200 would make every
            // batch take one minute.
            distilleryBrewTimeOverride = builder
                    .comment("Brew time of every recipe, in ticks; 0 keeps each recipe's own time.")
                    .defineInRange("distilleryBrewTimeOverride", 0, 0, Integer.MAX_VALUE);
            // Applies only while the override is 0. At 0.5, a 400-tick recipe drops to 200 ticks,
            // and 1.0 leaves recipes unchanged.
            distilleryBrewTimeMultiplier = builder
                    .comment("Multiplier on each recipe's brew time when no override is set.")
                    .defineInRange("distilleryBrewTimeMultiplier", 1.0, 0.0, 100.0);
            // Affects only how the recipe item is drawn. 0.5 draws it at half size, and 4.0 is the
            // ceiling.
            distilleryRecipeDisplayScale = builder
                    .comment("Scale of the recipe item drawn on the distillery.")
                    .defineInRange("distilleryRecipeDisplayScale", 0.5, 0.0, 4.0);
            // Closes the distillery section before the coil section opens.
            builder.pop();

            builder.comment("Distiller's coils.").push("distillers_coils");
            // The base for the plain, spiced and kraken coils. At the default 1 damage per brew,
            // 100 durability lasts 100 batches.
            distillersCoilDurability = builder
                    .comment("Durability of the distiller's coil; the spiced and kraken coils share it.")
                    .defineInRange("distillersCoilDurability", 100, 1, 100000);
            // A value of its own, not scaled by the spiced multiplier. At 1 damage per brew it
            // lasts 250 batches.
            temperedDistillersCoilDurability = builder
                    .comment("Durability of the tempered distiller's coil.")
                    .defineInRange("temperedDistillersCoilDurability", 250, 1, 100000);
            // Applied to the shared coil durability, so 100 × 1.5 gives the spiced coil 150
            // points.
            spicedDistillersCoilDurabilityMultiplier = builder
                    .comment("Multiplier on the coil durability for the spiced coil.")
                    .defineInRange("spicedDistillersCoilDurabilityMultiplier", 1.5, 0.0, 100.0);
            // The lower bound of 1.0 keeps the spiced coil from ever shrinking a batch. At 1.5, a
            // 200 mB input and 100 mB output become 300 mB and 150 mB.
            spicedDistillersCoilBatchMultiplier = builder
                    .comment("Multiplier on the input and output of a batch brewed with the spiced coil.")
                    .defineInRange("spicedDistillersCoilBatchMultiplier", 1.5, 1.0, 100.0);
            // Spiced batches run longer: at 1.25, a 400-tick brew takes 500 ticks.
            spicedDistillersCoilBrewTimeMultiplier = builder
                    .comment("Multiplier on the brew time with the spiced coil.")
                    .defineInRange("spicedDistillersCoilBrewTimeMultiplier", 1.25, 0.0, 100.0);
            // At the 0.25 default, a 400 mB batch yields 100 mB more. The upper bound of 100.0
            // allows up to 101 times the normal output.
            krakenDistillersCoilOutputBonus = builder
                    .comment("Extra share of output with the kraken coil (0.25 = +25%).")
                    .defineInRange("krakenDistillersCoilOutputBonus", 0.25, 0.0, 100.0);
            // At the default of 1, each batch costs one durability point. 0 stops the coils from
            // wearing at all.
            distillersCoilDamagePerBrew = builder
                    .comment("Coil durability used per batch; 0 turns coil wear off.")
                    .defineInRange("distillersCoilDamagePerBrew", 1, 0, 100000);
            // A probability from 0.0 to 1.0. At 0.5, about every second locked chest holds a coil.
            distillersCoilChance = builder
                    .comment("Chance of a distiller's coil in the locked Valtelio chest.")
                    .defineInRange("distillersCoilChance", 0.5, 0.0, 1.0);
            // On average, one ornate crate in ten holds a worn coil.
            distillersCoilOrnateChance = builder
                    .comment("Chance of a worn distiller's coil in the ornate fishing crate.")
                    .defineInRange("distillersCoilOrnateChance", 0.1, 0.0, 1.0);
            builder.pop();

            builder.comment("Drinking rum, shots and the spiced cake.").push("rum");
            // 1200 ticks is one minute of buzz. The lower bound of 1 keeps the buzz from having
            // zero length.
            rumBaseDurationTicks = builder
                    .comment("Duration of a rum buzz, in ticks.")
                    .defineInRange("rumBaseDurationTicks", 1200, 1, Integer.MAX_VALUE);
            // Amplifiers count from 0, so the default of 2 allows three buzz levels before the
            // next drink overdrinks.
            rumMaxAmplifier = builder
                    .comment("Highest buzz amplifier before the next drink overdrinks.")
                    .defineInRange("rumMaxAmplifier", 2, 0, 255);
            // Higher than the maximum amplifier by default, 4 against 2, so overdrinking gives a
            // stronger but short buzz.
            rumOverdrinkAmplifier = builder
                    .comment("Amplifier of the short buzz left by overdrinking.")
                    .defineInRange("rumOverdrinkAmplifier", 4, 0, 255);
            // 100 ticks is five seconds of nausea per drink, and 0 removes it.
            rumConfusionTicks = builder
                    .comment("Nausea after each drink, in ticks.")
                    .defineInRange("rumConfusionTicks", 100, 0, Integer.MAX_VALUE);
            // 400 ticks is twenty seconds, four times the nausea of a normal drink.
            rumOverdrinkConfusionTicks = builder
                    .comment("Nausea after overdrinking, in ticks.")
                    .defineInRange("rumOverdrinkConfusionTicks", 400, 0, Integer.MAX_VALUE);
            // 600 ticks is thirty seconds of slowness once the buzz runs out, and 0 skips it.
            hangoverDurationTicks = builder
                    .comment("Slowness of the hangover when the buzz ends, in ticks.")
                    .defineInRange("hangoverDurationTicks", 600, 0, Integer.MAX_VALUE);
            // 200 ticks is ten seconds of nausea, shorter than the hangover's slowness at the
            // defaults.
            hangoverConfusionTicks = builder
                    .comment("Nausea of the hangover when the buzz ends, in ticks.")
                    .defineInRange("hangoverConfusionTicks", 200, 0, Integer.MAX_VALUE);
            // 0.2 adds a fifth to movement speed. The 10.0 bound allows up to eleven times normal
            // speed.
            rumSpeedMultiplier = builder
                    .comment("Movement speed added by a rum buzz (0.2 = +20%).")
                    .defineInRange("rumSpeedMultiplier", 0.2, 0.0, 10.0);
            // Scales with buzz level, so three levels at 0.1 give a drift of 0.3. The cap is 1.0
            // per level.
            rumControlFuzz = builder
                    .comment("Random drift on movement input per buzz level; 0 turns it off.")
                    .defineInRange("rumControlFuzz", 0.1, 0.0, 1.0);
            // Also counted per buzz level: three levels at 1.0 give a spread of 3.0.
            rumArrowInaccuracy = builder
                    .comment("Arrow spread per buzz level for players shooting while buzzed.")
                    .defineInRange("rumArrowInaccuracy", 1.0, 0.0, 100.0);
            // The lower bound of 1 keeps checks from running with no gap. At 20 ticks, the check
            // runs once a second.
            auraCheckIntervalTicks = builder
                    .comment("Ticks between checks for nausea near Valtelio blocks or in Valtelio fluid.")
                    .defineInRange("auraCheckIntervalTicks", 20, 1, Integer.MAX_VALUE);
            // At the default one-second check interval, this five seconds of nausea is renewed
            // well before it runs out.
            auraNauseaDurationTicks = builder
                    .comment("Nausea given near Valtelio blocks or in Valtelio fluid, in ticks.")
                    .defineInRange("auraNauseaDurationTicks", 100, 0, Integer.MAX_VALUE);
            // 1000 mB, one full bucket of fluid, for each cake cast.
            spicedValtelioCakeFluidAmount = builder
                    .comment("Molten spiced valtelio cast into a spiced cake, in mB.")
                    .defineInRange("spicedValtelioCakeFluidAmount", 1000, 1, 1000000);
            // 0 is a sentinel for the normal eating time, not for instant eating. At 2.0 the fish
            // takes twice as long to eat.
            obsidianFishUseDurationMultiplier = builder
                    .comment("Multiplier on the eating time of the obsidian fish; 0 keeps the normal time.")
                    .defineInRange("obsidianFishUseDurationMultiplier", 2.0, 0.0, 100.0);
            builder.pop();

            builder.comment("Demonshared rum.").push("demonshared_rum");
            // Scales the base buzz: 1200 × 1.5 = 1800 ticks, which is ninety seconds.
            demonsharedDurationMultiplier = builder
                    .comment("Multiplier on the buzz duration of demonshared rum.")
                    .defineInRange("demonsharedDurationMultiplier", 1.5, 0.0, 100.0);
            // Applied on top of the duration multiplier: 1200 × 1.5 × 2.0 = 3600 ticks, or three
            // minutes in the Nether.
            demonsharedNetherMultiplier = builder
                    .comment("Further multiplier on that duration in the Nether.")
                    .defineInRange("demonsharedNetherMultiplier", 2.0, 0.0, 100.0);
            // At 0.25, one drink in four sets the drinker on fire on average.
            demonsharedRumFireChance = builder
                    .comment("Chance that drinking demonshared rum sets the drinker on fire.")
                    .defineInRange("demonsharedRumFireChance", 0.25, 0.0, 1.0);
            // Three seconds is 60 ticks. The range stops at 3600 seconds, which is one hour.
            demonsharedRumFireSeconds = builder
                    .comment("Seconds of fire from demonshared rum.")
                    .defineInRange("demonsharedRumFireSeconds", 3, 0, 3600);
            // At least 1. At 10 ticks, embers appear twice a second.
            demonsharedEmberIntervalTicks = builder
                    .comment("Ticks between ember particles around a demonshared drinker.")
                    .defineInRange("demonsharedEmberIntervalTicks", 10, 1, Integer.MAX_VALUE);
            builder.pop();

            builder.comment("Ender rum.").push("ender_rum");
            // At the default, one drink in four teleports the drinker.
            enderRumTeleportChance = builder
                    .comment("Chance that drinking ender rum teleports the drinker.")
                    .defineInRange("enderRumTeleportChance", 0.25, 0.0, 1.0);
            // The minimum and maximum are range-checked one at a time, so the spec does not keep
            // this at or below the maximum. The defaults give a teleport of 8 to 16 blocks.
            enderRumTeleportMinDistance = builder
                    .comment("Shortest ender rum teleport, in blocks.")
                    .defineInRange("enderRumTeleportMinDistance", 8.0, 0.0, 256.0);
            // Shares the 0 to 256 range with the minimum.
            enderRumTeleportMaxDistance = builder
                    .comment("Longest ender rum teleport, in blocks.")
                    .defineInRange("enderRumTeleportMaxDistance", 16.0, 0.0, 256.0);
            // Two attack damage points, one full heart, for as long as the ender buzz lasts.
            enderRumDamageBonus = builder
                    .comment("Attack damage added by the ender rum buzz.")
                    .defineInRange("enderRumDamageBonus", 2.0, 0.0, 100.0);
            builder.pop();

            builder.comment("Extra Rummifications volley.").push("extra_rummifications");
            // The arrow shot counts toward this, so the default of 3 adds two extra arrows and 1
            // adds none.
            rumVolleyShots = builder
                    .comment("Arrows in a volley while buzzed, the original arrow included.")
                    .defineInRange("rumVolleyShots", 3, 1, 32);
            // Five arrows by default, four of them extra. Both volley counts are capped at 32.
            demonsharedVolleyShots = builder
                    .comment("Arrows in a volley under a special rum buzz, the original arrow included.")
                    .defineInRange("demonsharedVolleyShots", 5, 1, 32);
            // With the default 1200-tick buzz, 100 ticks per volley allows twelve volleys before
            // the buzz is spent.
            rumVolleyCostTicks = builder
                    .comment("Buzz ticks spent per volley; 0 makes volleys free.")
                    .defineInRange("rumVolleyCostTicks", 100, 0, Integer.MAX_VALUE);
            builder.pop();

            builder.comment("Devil's Share modifier and effect.").push("devils_share");
            // At 0.25, one hit in four applies Devil's Share.
            devilsShareApplyChance = builder
                    .comment("Chance that a hit applies Devil's Share.")
                    .defineInRange("devilsShareApplyChance", 0.25, 0.0, 1.0);
            // Doubles the chance while buzzed: 0.25 × 2.0 = 0.5, so every second hit.
            devilsShareApplyRumMultiplier = builder
                    .comment("Multiplier on that chance while the attacker has a rum buzz.")
                    .defineInRange("devilsShareApplyRumMultiplier", 2.0, 0.0, 100.0);
            // 100 ticks is five seconds. The lower bound is 1 tick.
            devilsShareDurationTicks = builder
                    .comment("Duration of Devil's Share, in ticks.")
                    .defineInRange("devilsShareDurationTicks", 100, 1, Integer.MAX_VALUE);
            // Bounded 1 to 255. The default caps each carrier at three stacks.
            devilsShareMaxStacks = builder
                    .comment("Most stacks of Devil's Share one target can carry.")
                    .defineInRange("devilsShareMaxStacks", 3, 1, 255);
            // Here 0 switches the damage off rather than meaning every tick. At 20 ticks, damage
            // lands once a second.
            devilsShareDamageIntervalTicks = builder
                    .comment("Ticks between Devil's Share damage; 0 turns the damage off.")
                    .defineInRange("devilsShareDamageIntervalTicks", 20, 0, Integer.MAX_VALUE);
            // At three levels and 0.5 per level, each interval deals 1.5 damage, which is 1.5 per
            // second at the 20-tick interval.
            devilsShareDamagePerLevel = builder
                    .comment("Damage per Devil's Share level at each interval.")
                    .defineInRange("devilsShareDamagePerLevel", 0.5, 0.0, 100.0);
            // Rolled each time damage is dealt. At a 0.25 chance and one damage tick a second, a
            // spread happens about every four seconds on average.
            devilsShareSpreadChance = builder
                    .comment("Chance that Devil's Share spreads when it deals damage.")
                    .defineInRange("devilsShareSpreadChance", 0.25, 0.0, 1.0);
            // Four blocks by default. At 0 no new carrier can be in range, and 64 is the cap.
            devilsShareSpreadRadius = builder
                    .comment("Radius in which Devil's Share finds a new carrier, in blocks.")
                    .defineInRange("devilsShareSpreadRadius", 4.0, 0.0, 64.0);
            // At the 1.0 default, three levels add 3.0 damage to a hit on a carrier.
            devilsShareBonusDamagePerLevel = builder
                    .comment("Extra damage per Devil's Share level on carriers that are hit.")
                    .defineInRange("devilsShareBonusDamagePerLevel", 1.0, 0.0, 100.0);
            // In the Nether, three levels add 0.3, making arrows 30% faster.
            devilsShareNetherArrowVelocityBonusPerLevel = builder
                    .comment("Arrow speed added per Devil's Share level in the Nether (0.1 = +10%).")
                    .defineInRange("devilsShareNetherArrowVelocityBonusPerLevel", 0.1, 0.0, 10.0);
            builder.pop();

            builder.comment("Kraken's Might and Sea Legs.").push("kraken");
            // 100 ticks is one roll every five seconds. The lower bound of 1 keeps rolls spaced
            // apart.
            krakenCheckIntervalTicks = builder
                    .comment("Ticks between the Kraken's Might buzz rolls.")
                    .defineInRange("krakenCheckIntervalTicks", 100, 1, Integer.MAX_VALUE);
            // Scaled by level, so two levels give 0.10 per roll while submerged.
            krakenBuzzChanceWater = builder
                    .comment("Buzz chance per level and roll while submerged.")
                    .defineInRange("krakenBuzzChanceWater", 0.05, 0.0, 1.0);
            // Half the water chance by default, so two levels give 0.05 per roll in rain.
            krakenBuzzChanceRain = builder
                    .comment("Buzz chance per level and roll while in rain.")
                    .defineInRange("krakenBuzzChanceRain", 0.025, 0.0, 1.0);
            // Three levels add 120 ticks, six seconds of air, above the normal maximum.
            krakenAirBonusTicksPerLevel = builder
                    .comment("Air above the maximum added per level when diving, in ticks.")
                    .defineInRange("krakenAirBonusTicksPerLevel", 40, 0, Integer.MAX_VALUE);
            // Two levels plus the one from sunken rum make three, so 0.3, a 30% faster swim.
            krakenSwimSpeedPerLevel = builder
                    .comment("Swim speed added per level in water (0.1 = +10%); sunken rum adds one level.")
                    .defineInRange("krakenSwimSpeedPerLevel", 0.1, 0.0, 10.0);
            // Two levels give arrows +20% speed when the shot starts from water.
            krakenArrowVelocityBonusPerLevel = builder
                    .comment("Arrow speed added per level when shot from water (0.1 = +10%).")
                    .defineInRange("krakenArrowVelocityBonusPerLevel", 0.1, 0.0, 10.0);
            // 0 and 1 both leave the speed unchanged, so 0 does not stop the arrow.
            krakenArrowWaterInertia = builder
                    .comment("Further multiplier on that arrow speed; 1 or 0 leaves it unchanged.")
                    .defineInRange("krakenArrowWaterInertia", 1.0, 0.0, 10.0);
            builder.pop();

            builder.comment("Ender Ward and Ender Pearl Charge.").push("ender");
            // Only the per-level value is capped at 1.0. Four levels at 0.1 give a 0.4 chance.
            enderArmorTeleportChancePerLevel = builder
                    .comment("Chance per Ender Ward level that a direct attacker is teleported away.")
                    .defineInRange("enderArmorTeleportChancePerLevel", 0.1, 0.0, 1.0);
            // Range 1 to 64, so a teleport moves the attacker at least one block.
            enderArmorTeleportDistance = builder
                    .comment("Distance an Ender Ward teleport moves the attacker, in blocks.")
                    .defineInRange("enderArmorTeleportDistance", 8.0, 1.0, 64.0);
            // A flat amount in damage points. 2.0 is one heart, taken off each Ender Ward hit and
            // off pearl damage.
            enderArmorDamageReduction = builder
                    .comment("Damage taken off an Ender Ward hit and off ender pearl damage.")
                    .defineInRange("enderArmorDamageReduction", 2.0, 0.0, 100.0);
            // The lower bound of 1 means a throw always needs some charge.
            enderPearlChargeMax = builder
                    .comment("Charge needed to throw a charged pearl.")
                    .defineInRange("enderPearlChargeMax", 100, 1, Integer.MAX_VALUE);
            // At level 1 and 2 per block, 50 blocks fill the default 100. Level 2 halves that to
            // 25 blocks.
            enderPearlChargePerBlock = builder
                    .comment("Charge per level gained for each block broken.")
                    .defineInRange("enderPearlChargePerBlock", 2, 0, Integer.MAX_VALUE);
            // Twice the gain per block, so 25 hits at level 1 fill 100.
            enderPearlChargePerHit = builder
                    .comment("Charge per level gained for each hit.")
                    .defineInRange("enderPearlChargePerHit", 4, 0, Integer.MAX_VALUE);
            // Scales the gains while buzzed. At 1.5, 2 per block becomes 3, so 34 blocks fill 100
            // where 33 reach only 99.
            enderPearlChargeRumMultiplier = builder
                    .comment("Multiplier on charge gained while buzzed; 0 turns it off.")
                    .defineInRange("enderPearlChargeRumMultiplier", 1.5, 0.0, 100.0);
            // Ten durability points per charged pearl, and 0 makes pearls cost no durability.
            enderPearlChargeDurabilityCost = builder
                    .comment("Tool durability spent per charged pearl.")
                    .defineInRange("enderPearlChargeDurabilityCost", 10, 0, Integer.MAX_VALUE);
            // Counted per level: two levels give 80 ticks, or four seconds.
            enderPearlHasteDurationTicks = builder
                    .comment("Speed after a charged pearl teleport, in ticks per level.")
                    .defineInRange("enderPearlHasteDurationTicks", 40, 0, Integer.MAX_VALUE);
            builder.pop();

            builder.comment("Touch of Void modifier.").push("touch_of_void");
            // Two levels give a 0.2 chance in melee and half that, 0.1, from arrows.
            touchOfVoidChance = builder
                    .comment("Chance per level that a hit teleports the target; arrows get half.")
                    .defineInRange("touchOfVoidChance", 0.1, 0.0, 1.0);
            // Checked apart from the maximum. The defaults span 4 to 8 blocks.
            touchOfVoidTeleportMinDistance = builder
                    .comment("Shortest Touch of Void teleport, in blocks.")
                    .defineInRange("touchOfVoidTeleportMinDistance", 4.0, 0.0, 256.0);
            // Half the ender rum maximum at the defaults.
            touchOfVoidTeleportMaxDistance = builder
                    .comment("Longest Touch of Void teleport, in blocks.")
                    .defineInRange("touchOfVoidTeleportMaxDistance", 8.0, 0.0, 256.0);
            // 60 ticks, three seconds, per target. 0 allows back-to-back teleports.
            touchOfVoidCooldownTicks = builder
                    .comment("Ticks before the same target can be teleported again.")
                    .defineInRange("touchOfVoidCooldownTicks", 60, 0, Integer.MAX_VALUE);
            // Two damage points, one heart. The ceiling of 1000 is higher than most damage values
            // here.
            touchOfVoidDamage = builder
                    .comment("Damage dealt by a Touch of Void teleport.")
                    .defineInRange("touchOfVoidDamage", 2.0, 0.0, 1000.0);
            // 20 ticks, one second, of rooting, and 0 skips it.
            touchOfVoidRootTicks = builder
                    .comment("Ticks the target is rooted after a Touch of Void teleport.")
                    .defineInRange("touchOfVoidRootTicks", 20, 0, Integer.MAX_VALUE);
            builder.pop();

            builder.comment("Overproof modifier.").push("overproof");
            // 100 ticks, five seconds of absorption, and at least 1 tick.
            overproofDurationTicks = builder
                    .comment("Duration of the absorption from Overproof, in ticks.")
                    .defineInRange("overproofDurationTicks", 100, 1, Integer.MAX_VALUE);
            // Five seconds between triggers by default, and at least 1 tick.
            overproofCooldownTicks = builder
                    .comment("Ticks before Overproof can trigger again.")
                    .defineInRange("overproofCooldownTicks", 100, 1, Integer.MAX_VALUE);
            // Halves the cooldown while burning: 100 × 0.5 = 50 ticks.
            overproofBurningCooldownMultiplier = builder
                    .comment("Multiplier on that cooldown while burning.")
                    .defineInRange("overproofBurningCooldownMultiplier", 0.5, 0.0, 100.0);
            builder.pop();

            builder.comment("Buzzed modifier.").push("buzzed");
            // At level 1, one use in ten costs no durability.
            buzzedNoDurabilityChance = builder
                    .comment("Chance at level 1 that a use costs no durability.")
                    .defineInRange("buzzedNoDurabilityChance", 0.1, 0.0, 1.0);
            // Applies from level 2 up, so level 3 gets 0.1 + 2 × 0.05 = 0.2.
            buzzedNoDurabilityChancePerLevel = builder
                    .comment("Chance added per level above 1.")
                    .defineInRange("buzzedNoDurabilityChancePerLevel", 0.05, 0.0, 1.0);
            // Counted per level on armor, so two levels add 0.5 to the multiplier.
            buzzedArmorChanceMultiplier = builder
                    .comment("Chance multiplier added per Buzzed level on armor.")
                    .defineInRange("buzzedArmorChanceMultiplier", 0.25, 0.0, 10.0);
            builder.pop();

            builder.comment("Plunder modifier.").push("plunder");
            // A plain boolean defined without a range, true by default.
            plunderIgnoreSpawnerMobs = builder
                    .comment("Mobs from spawners give no Plunder drops.")
                    .define("plunderIgnoreSpawnerMobs", true);
            // Counted per level, as for Buzzed, so two armor levels add 0.5.
            plunderArmorChanceMultiplier = builder
                    .comment("Chance multiplier added per Plunder level on armor.")
                    .defineInRange("plunderArmorChanceMultiplier", 0.25, 0.0, 10.0);
            // At the default, halves every Plunder chance when only armor carries the modifier.
            plunderArmorOnlyMultiplier = builder
                    .comment("Multiplier on the chances when only armor carries Plunder.")
                    .defineInRange("plunderArmorOnlyMultiplier", 0.5, 0.0, 10.0);
            // Level 1 is the base: one kill in 200.
            plunderBlockChance = builder
                    .comment("Chance of a gold block from a kill at level 1.")
                    .defineInRange("plunderBlockChance", 0.005, 0.0, 1.0);
            // Level 3 gets 0.005 + 2 × 0.0025 = 0.01, one kill in 100.
            plunderBlockChancePerLevel = builder
                    .comment("Gold block chance added per level above 1.")
                    .defineInRange("plunderBlockChancePerLevel", 0.0025, 0.0, 1.0);
            // One kill in 50 at level 1.
            plunderIngotChance = builder
                    .comment("Chance of a gold ingot from a kill at level 1.")
                    .defineInRange("plunderIngotChance", 0.02, 0.0, 1.0);
            // Level 3 gets 0.02 + 2 × 0.01 = 0.04.
            plunderIngotChancePerLevel = builder
                    .comment("Gold ingot chance added per level above 1.")
                    .defineInRange("plunderIngotChancePerLevel", 0.01, 0.0, 1.0);
            // One kill in 20 at level 1.
            plunderNuggetChance = builder
                    .comment("Chance of a gold nugget from a kill at level 1.")
                    .defineInRange("plunderNuggetChance", 0.05, 0.0, 1.0);
            // Level 3 gets 0.05 + 2 × 0.02 = 0.09.
            plunderNuggetChancePerLevel = builder
                    .comment("Gold nugget chance added per level above 1.")
                    .defineInRange("plunderNuggetChancePerLevel", 0.02, 0.0, 1.0);
            // Ore chances sit below the kill chances: one ore in 500 at level 1.
            plunderOreBlockChance = builder
                    .comment("Chance of a gold block from an ore at level 1.")
                    .defineInRange("plunderOreBlockChance", 0.002, 0.0, 1.0);
            // Level 3 gets 0.002 + 2 × 0.001 = 0.004.
            plunderOreBlockChancePerLevel = builder
                    .comment("Gold block chance from ores added per level above 1.")
                    .defineInRange("plunderOreBlockChancePerLevel", 0.001, 0.0, 1.0);
            // One ore in 100 at level 1.
            plunderOreIngotChance = builder
                    .comment("Chance of a gold ingot from an ore at level 1.")
                    .defineInRange("plunderOreIngotChance", 0.01, 0.0, 1.0);
            // Level 3 gets 0.01 + 2 × 0.005 = 0.02.
            plunderOreIngotChancePerLevel = builder
                    .comment("Gold ingot chance from ores added per level above 1.")
                    .defineInRange("plunderOreIngotChancePerLevel", 0.005, 0.0, 1.0);
            // Three ores in 100 at level 1.
            plunderOreNuggetChance = builder
                    .comment("Chance of a gold nugget from an ore at level 1.")
                    .defineInRange("plunderOreNuggetChance", 0.03, 0.0, 1.0);
            // Level 3 gets 0.03 + 2 × 0.01 = 0.05.
            plunderOreNuggetChancePerLevel = builder
                    .comment("Gold nugget chance from ores added per level above 1.")
                    .defineInRange("plunderOreNuggetChancePerLevel", 0.01, 0.0, 1.0);
            // Three seconds per nugget.
            plunderNuggetHasteTicks = builder
                    .comment("Haste added by a plundered nugget, in ticks.")
                    .defineInRange("plunderNuggetHasteTicks", 60, 0, Integer.MAX_VALUE);
            // Five seconds per ingot.
            plunderIngotHasteTicks = builder
                    .comment("Haste added by a plundered ingot, in ticks.")
                    .defineInRange("plunderIngotHasteTicks", 100, 0, Integer.MAX_VALUE);
            // Ten seconds per block, so the haste grows with the value of the drop.
            plunderBlockHasteTicks = builder
                    .comment("Haste added by a plundered gold block, in ticks.")
                    .defineInRange("plunderBlockHasteTicks", 200, 0, Integer.MAX_VALUE);
            builder.pop();

            builder.comment("Valtelio tools.").push("tools");
            // Bounded 1 to 100000, so a tool always has some durability.
            toolUses = builder
                    .comment("Durability of Valtelio tools.")
                    .defineInRange("toolUses", 750, 1, 100000);
            // Allowed from 0.0 up to 100.0.
            toolSpeed = builder
                    .comment("Mining speed of Valtelio tools.")
                    .defineInRange("toolSpeed", 7.0, 0.0, 100.0);
            // 2.5 damage points of bonus.
            toolAttackDamage = builder
                    .comment("Attack damage bonus of Valtelio tools.")
                    .defineInRange("toolAttackDamage", 2.5, 0.0, 100.0);
            // The 0 to 4 range matches the vanilla tier levels from wood and gold up to netherite,
            // and 2 is iron's level.
            toolLevel = builder
                    .comment("Mining level of Valtelio tools.")
                    .defineInRange("toolLevel", 2, 0, 4);
            // 14 by default, capped at 100.
            toolEnchantability = builder
                    .comment("Enchantability of Valtelio tools.")
                    .defineInRange("toolEnchantability", 14, 0, 100);
            // At 0.5, only half the uses in water or rain cost durability, and 1.0 charges every
            // use.
            toolWaterDurabilityChance = builder
                    .comment("Chance that a use costs durability while in water or rain.")
                    .defineInRange("toolWaterDurabilityChance", 0.5, 0.0, 1.0);
            builder.pop();

            builder.comment("Valtelio armour.").push("armor");
            // An integer factor of at least 1.
            armorDurabilityMultiplier = builder
                    .comment("Multiplier on the base durability of each armour piece.")
                    .defineInRange("armorDurabilityMultiplier", 15, 1, 1000);
            // The four defense defaults, 2, 6, 5 and 2, add up to 15 for a full set.
            armorDefenseHelmet = builder
                    .comment("Defense of the helmet.")
                    .defineInRange("armorDefenseHelmet", 2, 0, 100);
            // The chestplate carries the most defense, 6 of the 15.
            armorDefenseChestplate = builder
                    .comment("Defense of the chestplate.")
                    .defineInRange("armorDefenseChestplate", 6, 0, 100);
            // 5 by default.
            armorDefenseLeggings = builder
                    .comment("Defense of the leggings.")
                    .defineInRange("armorDefenseLeggings", 5, 0, 100);
            // Same default as the helmet, 2.
            armorDefenseBoots = builder
                    .comment("Defense of the boots.")
                    .defineInRange("armorDefenseBoots", 2, 0, 100);
            // 12 by default, a little below the tools' 14.
            armorEnchantability = builder
                    .comment("Enchantability of Valtelio armour.")
                    .defineInRange("armorEnchantability", 12, 0, 100);
            // Set per piece, so a full set of four has 4.0 toughness at the default.
            armorToughness = builder
                    .comment("Toughness of each armour piece.")
                    .defineInRange("armorToughness", 1.0, 0.0, 100.0);
            // Ranges from 0 to 1, where 1 is full resistance. The default 0.0 gives none.
            armorKnockbackResistance = builder
                    .comment("Knockback resistance of each armour piece.")
                    .defineInRange("armorKnockbackResistance", 0.0, 0.0, 1.0);
            builder.pop();

            builder.comment("Valtelio fishing rods.").push("fishing");
            // A 400-tick wait becomes 300 at 0.75, before the floors below apply.
            basicFishingRodBiteTimeMultiplier = builder
                    .comment("Multiplier on bite wait times with the basic Valtelio rod.")
                    .defineInRange("basicFishingRodBiteTimeMultiplier", 0.75, 0.0, 10.0);
            // 80 ticks, four seconds, as the floor for the approach.
            basicFishingRodMinLuredTicks = builder
                    .comment("Shortest wait for a fish to approach with the basic rod, in ticks.")
                    .defineInRange("basicFishingRodMinLuredTicks", 80, 0, Integer.MAX_VALUE);
            // 20 ticks, one second, as the floor for the bite.
            basicFishingRodMinHookedTicks = builder
                    .comment("Shortest wait for a bite with the basic rod, in ticks.")
                    .defineInRange("basicFishingRodMinHookedTicks", 20, 0, Integer.MAX_VALUE);
            // Halves the waits, so 400 ticks becomes 200 before the floors apply.
            fishingRodBiteTimeMultiplier = builder
                    .comment("Multiplier on bite wait times with the Valtelio rod.")
                    .defineInRange("fishingRodBiteTimeMultiplier", 0.5, 0.0, 10.0);
            // 60 ticks, three seconds, below the basic rod's 80.
            fishingRodMinLuredTicks = builder
                    .comment("Shortest wait for a fish to approach with the Valtelio rod, in ticks.")
                    .defineInRange("fishingRodMinLuredTicks", 60, 0, Integer.MAX_VALUE);
            // The same one-second floor as the basic rod.
            fishingRodMinHookedTicks = builder
                    .comment("Shortest wait for a bite with the Valtelio rod, in ticks.")
                    .defineInRange("fishingRodMinHookedTicks", 20, 0, Integer.MAX_VALUE);
            // One catch in 20 with the Valtelio rod.
            fishingRodDrownedChance = builder
                    .comment("Chance that a catch with the Valtelio rod pulls up a Drowned.")
                    .defineInRange("fishingRodDrownedChance", 0.05, 0.0, 1.0);
            builder.pop();

            builder.comment("Lava fishing in the Nether.").push("nether_fishing");
            // A boolean switch, on by default.
            netherFishingEnabled = builder
                    .comment("Valtelio rods can fish in lava.")
                    .define("netherFishingEnabled", true);
            // Lengthens the approach in lava. With the Valtelio rod, 0.5 × 1.5 gives 0.75 of the
            // normal wait.
            netherFishingLuredTimeMultiplier = builder
                    .comment("Further multiplier on the approach wait when fishing in lava.")
                    .defineInRange("netherFishingLuredTimeMultiplier", 1.5, 0.0, 10.0);
            // One lava catch in ten.
            netherFishingMagmaCubeChance = builder
                    .comment("Chance that a lava catch brings magma cubes.")
                    .defineInRange("netherFishingMagmaCubeChance", 0.1, 0.0, 1.0);
            // Checked apart from the maximum. The defaults bring 1 or 2 cubes.
            netherFishingMagmaCubeMin = builder
                    .comment("Fewest magma cubes brought.")
                    .defineInRange("netherFishingMagmaCubeMin", 1, 0, 16);
            // Capped at 16, like the minimum.
            netherFishingMagmaCubeMax = builder
                    .comment("Most magma cubes brought.")
                    .defineInRange("netherFishingMagmaCubeMax", 2, 0, 16);
            builder.pop();

            builder.comment("Void fishing in the End.").push("void_fishing");
            // A boolean switch, on by default.
            enderFishingEnabled = builder
                    .comment("Valtelio rods can fish in the void of the End.")
                    .define("enderFishingEnabled", true);
            // A block height, allowed from -64 to 320, with 0 as the default.
            enderFishingSurfaceY = builder
                    .comment("Height of the void fishing surface in the End.")
                    .defineInRange("enderFishingSurfaceY", 0, -64, 320);
            // One void catch in ten.
            enderFishingEndermiteChance = builder
                    .comment("Chance that a void catch brings endermites.")
                    .defineInRange("enderFishingEndermiteChance", 0.1, 0.0, 1.0);
            // The defaults give 1 to 3 endermites.
            enderFishingEndermiteMin = builder
                    .comment("Fewest endermites brought.")
                    .defineInRange("enderFishingEndermiteMin", 1, 0, 16);
            // Capped at 16.
            enderFishingEndermiteMax = builder
                    .comment("Most endermites brought.")
                    .defineInRange("enderFishingEndermiteMax", 3, 0, 16);
            // One void catch in 20.
            enderFishingTeleportChance = builder
                    .comment("Chance that a void catch teleports the angler.")
                    .defineInRange("enderFishingTeleportChance", 0.05, 0.0, 1.0);
            // Whole blocks here, unlike the decimal ender rum distances. The default is 8.
            enderFishingTeleportMinDistance = builder
                    .comment("Shortest void fishing teleport, in blocks.")
                    .defineInRange("enderFishingTeleportMinDistance", 8, 0, 256);
            // 16 by default, for a teleport of 8 to 16 blocks.
            enderFishingTeleportMaxDistance = builder
                    .comment("Longest void fishing teleport, in blocks.")
                    .defineInRange("enderFishingTeleportMaxDistance", 16, 0, 256);
            // One void catch in 20.
            enderFishingWarpedCrateChance = builder
                    .comment("Chance of a cursed warped crate in a void catch.")
                    .defineInRange("enderFishingWarpedCrateChance", 0.05, 0.0, 1.0);
            builder.pop();

            builder.comment("Crates in fishing catches.").push("fishing_crates");
            // The master switch for crates.
            fishingCratesEnabled = builder
                    .comment("Fishing can catch crates.")
                    .define("fishingCratesEnabled", true);
            // At 1.5, a 0.1 chance becomes 0.15.
            basicFishingRodCrateChanceMultiplier = builder
                    .comment("Multiplier on crate chances with the basic Valtelio rod.")
                    .defineInRange("basicFishingRodCrateChanceMultiplier", 1.5, 0.0, 100.0);
            // Doubles a 0.1 chance to 0.2.
            fishingRodCrateChanceMultiplier = builder
                    .comment("Multiplier on crate chances with the Valtelio rod.")
                    .defineInRange("fishingRodCrateChanceMultiplier", 2.0, 0.0, 100.0);
            // Compounds by level: two levels give 1.5 × 1.5 = 2.25, and three give 3.375.
            fishingCrateEnchantmentChancePerLevel = builder
                    .comment("Crate chance factor per Crate Seeker level (compounding).")
                    .defineInRange("fishingCrateEnchantmentChancePerLevel", 1.5, 0.0, 10.0);
            // One treasure catch in ten in the Nether.
            fishingCrateNetherChance = builder
                    .comment("Chance of a nether crate from a treasure catch in the Nether.")
                    .defineInRange("fishingCrateNetherChance", 0.1, 0.0, 1.0);
            // 8 in 100 treasure catches in a frozen ocean.
            fishingCrateFrozenChance = builder
                    .comment("Chance of a frozen crate from a treasure catch in a frozen ocean.")
                    .defineInRange("fishingCrateFrozenChance", 0.08, 0.0, 1.0);
            // The same 0.08 as the frozen crate.
            fishingCrateSunkenChance = builder
                    .comment("Chance of a sunken crate from a treasure catch with the Valtelio rod.")
                    .defineInRange("fishingCrateSunkenChance", 0.08, 0.0, 1.0);
            // One treasure catch in 100 in an ocean.
            fishingCrateLockedChance = builder
                    .comment("Chance of a locked Valtelio crate from a treasure catch in an ocean.")
                    .defineInRange("fishingCrateLockedChance", 0.01, 0.0, 1.0);
            // The three tier values are thresholds on one roll, not separate chances. A roll below
            // 0.03 gives ornate, so ornate comes 3% of the time.
            fishingCrateOrnateChance = builder
                    .comment("Treasure catch: roll below this gives an ornate crate.")
                    .defineInRange("fishingCrateOrnateChance", 0.03, 0.0, 1.0);
            // Reinforced takes rolls from 0.03 up to 0.1, which is 7%. A value at or below the
            // ornate one would leave reinforced no rolls.
            fishingCrateReinforcedChance = builder
                    .comment("Treasure catch: roll below this (and not ornate) gives a reinforced crate.")
                    .defineInRange("fishingCrateReinforcedChance", 0.1, 0.0, 1.0);
            // Common takes 0.1 up to 0.25, which is 15%, leaving 75% with no tiered crate. The
            // thresholds must rise from ornate to common for each tier to get rolls.
            fishingCrateCommonChance = builder
                    .comment("Treasure catch: roll below this (and not better) gives a fishing crate.")
                    .defineInRange("fishingCrateCommonChance", 0.25, 0.0, 1.0);
            // Fish catches get far lower chances than treasure: 2% against 8%.
            fishingCrateFrozenFishChance = builder
                    .comment("Chance of a frozen crate from a fish catch in a frozen ocean.")
                    .defineInRange("fishingCrateFrozenFishChance", 0.02, 0.0, 1.0);
            // 2% per fish catch with the Valtelio rod.
            fishingCrateSunkenFishChance = builder
                    .comment("Chance of a sunken crate from a fish catch with the Valtelio rod.")
                    .defineInRange("fishingCrateSunkenFishChance", 0.02, 0.0, 1.0);
            // Fish thresholds: below 0.005 gives ornate, which is 0.5%.
            fishingCrateOrnateFishChance = builder
                    .comment("Fish catch: roll below this gives an ornate crate.")
                    .defineInRange("fishingCrateOrnateFishChance", 0.005, 0.0, 1.0);
            // 0.005 up to 0.02 gives reinforced, which is 1.5%.
            fishingCrateReinforcedFishChance = builder
                    .comment("Fish catch: roll below this (and not ornate) gives a reinforced crate.")
                    .defineInRange("fishingCrateReinforcedFishChance", 0.02, 0.0, 1.0);
            // 0.02 up to 0.05 gives common, which is 3%, so 95% of fish catches get no tiered
            // crate.
            fishingCrateCommonFishChance = builder
                    .comment("Fish catch: roll below this (and not better) gives a fishing crate.")
                    .defineInRange("fishingCrateCommonFishChance", 0.05, 0.0, 1.0);
            // 3% per junk catch in a frozen ocean, above the fish rate.
            fishingCrateFrozenJunkChance = builder
                    .comment("Chance of a frozen crate from a junk catch in a frozen ocean.")
                    .defineInRange("fishingCrateFrozenJunkChance", 0.03, 0.0, 1.0);
            // 3% per junk catch with the Valtelio rod.
            fishingCrateSunkenJunkChance = builder
                    .comment("Chance of a sunken crate from a junk catch with the Valtelio rod.")
                    .defineInRange("fishingCrateSunkenJunkChance", 0.03, 0.0, 1.0);
            // Junk thresholds: below 0.01 gives ornate, which is 1%.
            fishingCrateOrnateJunkChance = builder
                    .comment("Junk catch: roll below this gives an ornate crate.")
                    .defineInRange("fishingCrateOrnateJunkChance", 0.01, 0.0, 1.0);
            // 0.01 up to 0.03 gives reinforced, which is 2%.
            fishingCrateReinforcedJunkChance = builder
                    .comment("Junk catch: roll below this (and not ornate) gives a reinforced crate.")
                    .defineInRange("fishingCrateReinforcedJunkChance", 0.03, 0.0, 1.0);
            // 0.03 up to 0.08 gives common, which is 5%, so 92% of junk catches get no tiered
            // crate.
            fishingCrateCommonJunkChance = builder
                    .comment("Junk catch: roll below this (and not better) gives a fishing crate.")
                    .defineInRange("fishingCrateCommonJunkChance", 0.08, 0.0, 1.0);
            // Rod damage rises with the crate, from 1 for a common crate up to 5 for a locked one.
            fishingCrateCommonDamage = builder
                    .comment("Rod damage for catching a fishing crate; 0 for none.")
                    .defineInRange("fishingCrateCommonDamage", 1, 0, 1000);
            // Two points.
            fishingCrateReinforcedDamage = builder
                    .comment("Rod damage for catching a reinforced crate; 0 for none.")
                    .defineInRange("fishingCrateReinforcedDamage", 2, 0, 1000);
            // Three points, the same as the nether and sunken crates.
            fishingCrateOrnateDamage = builder
                    .comment("Rod damage for catching an ornate crate; 0 for none.")
                    .defineInRange("fishingCrateOrnateDamage", 3, 0, 1000);
            // Three points.
            fishingCrateNetherDamage = builder
                    .comment("Rod damage for catching a nether crate; 0 for none.")
                    .defineInRange("fishingCrateNetherDamage", 3, 0, 1000);
            // Three points.
            fishingCrateSunkenDamage = builder
                    .comment("Rod damage for catching a sunken crate; 0 for none.")
                    .defineInRange("fishingCrateSunkenDamage", 3, 0, 1000);
            // Two points, the same as the reinforced crate.
            fishingCrateFrozenDamage = builder
                    .comment("Rod damage for catching a frozen crate; 0 for none.")
                    .defineInRange("fishingCrateFrozenDamage", 2, 0, 1000);
            // Five points, the most of any crate.
            fishingCrateLockedDamage = builder
                    .comment("Rod damage for catching a locked Valtelio crate; 0 for none.")
                    .defineInRange("fishingCrateLockedDamage", 5, 0, 1000);
            builder.pop();

            builder.comment("Steel ingots in vanilla chests.").push("chest_loot");
            // One listed chest in four.
            ingotLootChance = builder
                    .comment("Chance that a listed chest gets steel ingots.")
                    .defineInRange("ingotLootChance", 0.25, 0.0, 1.0);
            // Checked apart from the maximum. The defaults give 1 to 2 ingots.
            ingotLootMin = builder
                    .comment("Fewest steel ingots added.")
                    .defineInRange("ingotLootMin", 1, 0, 64);
            // Capped at 64, one stack.
            ingotLootMax = builder
                    .comment("Most steel ingots added.")
                    .defineInRange("ingotLootMax", 2, 0, 64);
            // defineList takes the default list and a validator that runs on each entry. Entries
            // that fail the instanceof String check fail validation. Each entry is a loot table id
            // in namespace:path form.
            ingotLootTables = builder
                    .comment("Loot tables that can get steel ingots.")
                    .defineList("ingotLootTables", List.of(
                            "minecraft:chests/abandoned_mineshaft",
                            "minecraft:chests/simple_dungeon",
                            "minecraft:chests/stronghold_corridor",
                            "minecraft:chests/stronghold_crossing",
                            "minecraft:chests/stronghold_library"),
                            entry -> entry instanceof String);
            builder.pop();

            builder.comment("Extra drops from loot tables.").push("loot");
            // One nether crate in four.
            netheriteScrapChance = builder
                    .comment("Chance of netherite scrap in a nether crate.")
                    .defineInRange("netheriteScrapChance", 0.25, 0.0, 1.0);
            // One nether crate in ten.
            netheriteGearChance = builder
                    .comment("Chance of a damaged netherite tool or armour piece in a nether crate.")
                    .defineInRange("netheriteGearChance", 0.1, 0.0, 1.0);
            // One sunken crate in ten.
            sunkenChestConchChance = builder
                    .comment("Chance of a Totally Normal Cookie in a sunken crate.")
                    .defineInRange("sunkenChestConchChance", 0.1, 0.0, 1.0);
            // One Drowned in 20 without Looting.
            drownedNuggetChance = builder
                    .comment("Chance that a Drowned drops a valtelio nugget.")
                    .defineInRange("drownedNuggetChance", 0.05, 0.0, 1.0);
            // With Looting III: 0.05 × (1 + 3 × 0.5) = 0.125.
            drownedNuggetLootingBonus = builder
                    .comment("Nugget chance multiplier added per Looting level.")
                    .defineInRange("drownedNuggetLootingBonus", 0.5, 0.0, 10.0);
            // One Drowned in 50 without Looting.
            drownedCrystalChance = builder
                    .comment("Chance that a Drowned drops a valtelio crystal.")
                    .defineInRange("drownedCrystalChance", 0.02, 0.0, 1.0);
            // With Looting III: 0.02 × (1 + 3 × 0.25) = 0.035.
            drownedCrystalLootingBonus = builder
                    .comment("Crystal chance multiplier added per Looting level.")
                    .defineInRange("drownedCrystalLootingBonus", 0.25, 0.0, 10.0);
            // Counted per point of luck, so 2 luck adds 1.0 to the multiplier.
            drownedCrystalLuckBonus = builder
                    .comment("Crystal chance multiplier added per point of luck.")
                    .defineInRange("drownedCrystalLuckBonus", 0.5, 0.0, 10.0);
            // 250 mB per head, a quarter bucket.
            drownedHeadIchorAmount = builder
                    .comment("Drowned ichor melted from a drowned head, in mB.")
                    .defineInRange("drownedHeadIchorAmount", 250, 1, 1000000);
            builder.pop();

            builder.comment("Rum recipe parts in loot.").push("recipe_parts");
            // Parts are numbered 1 to 4 for each rum. Part 1 has a 2% chance.
            demonsharedRecipeChance = builder
                    .comment("Chance of demonshared part 1 from piglins and zombified piglins.")
                    .defineInRange("demonsharedRecipeChance", 0.02, 0.0, 1.0);
            // 2% per barter.
            demonsharedRecipeBarterChance = builder
                    .comment("Chance of demonshared part 2 from piglin bartering.")
                    .defineInRange("demonsharedRecipeBarterChance", 0.02, 0.0, 1.0);
            // 10% per fortress chest.
            demonsharedRecipeFortressChance = builder
                    .comment("Chance of demonshared part 3 in nether fortress chests.")
                    .defineInRange("demonsharedRecipeFortressChance", 0.1, 0.0, 1.0);
            // Part 4 has two sources with separate chances. From brutes it is 10%.
            demonsharedRecipeBruteChance = builder
                    .comment("Chance of demonshared part 4 from piglin brutes.")
                    .defineInRange("demonsharedRecipeBruteChance", 0.1, 0.0, 1.0);
            // Half of withers drop part 4.
            demonsharedRecipeWitherChance = builder
                    .comment("Chance of demonshared part 4 from the wither.")
                    .defineInRange("demonsharedRecipeWitherChance", 0.5, 0.0, 1.0);
            // 2% per enderman.
            enderRecipeEndermanChance = builder
                    .comment("Chance of ender part 1 from endermen.")
                    .defineInRange("enderRecipeEndermanChance", 0.02, 0.0, 1.0);
            // Part 2 also has two sources. From stronghold chests it is 10% per chest.
            enderRecipeStrongholdChance = builder
                    .comment("Chance of ender part 2 in stronghold chests.")
                    .defineInRange("enderRecipeStrongholdChance", 0.1, 0.0, 1.0);
            // 5% per shulker.
            enderRecipeShulkerChance = builder
                    .comment("Chance of ender part 2 from shulkers.")
                    .defineInRange("enderRecipeShulkerChance", 0.05, 0.0, 1.0);
            // 15% per end city chest.
            enderRecipeEndCityChance = builder
                    .comment("Chance of ender part 3 in end city chests.")
                    .defineInRange("enderRecipeEndCityChance", 0.15, 0.0, 1.0);
            // 10% per warped crate.
            enderRecipeWarpedCrateChance = builder
                    .comment("Chance of ender part 4 in a warped crate.")
                    .defineInRange("enderRecipeWarpedCrateChance", 0.1, 0.0, 1.0);
            // 2% per Drowned.
            sunkenRecipeDrownedChance = builder
                    .comment("Chance of sunken part 1 from Drowned.")
                    .defineInRange("sunkenRecipeDrownedChance", 0.02, 0.0, 1.0);
            // 1% per catch before the multipliers.
            sunkenRecipeFishingChance = builder
                    .comment("Chance of sunken part 2 from fishing.")
                    .defineInRange("sunkenRecipeFishingChance", 0.01, 0.0, 1.0);
            // Triples the fishing chance: 0.01 × 3.0 = 0.03.
            fishingRodSunkenRecipeChanceMultiplier = builder
                    .comment("Multiplier on that chance with a Valtelio rod.")
                    .defineInRange("fishingRodSunkenRecipeChanceMultiplier", 3.0, 0.0, 100.0);
            // Luck of the Sea III gives a factor of 1 + 3 × 0.5 = 2.5.
            sunkenRecipeLuckMultiplierPerLevel = builder
                    .comment("Chance multiplier added per Luck of the Sea level.")
                    .defineInRange("sunkenRecipeLuckMultiplierPerLevel", 0.5, 0.0, 10.0);
            // 10% per listed ocean chest.
            sunkenRecipeChestChance = builder
                    .comment("Chance of sunken part 3 in shipwreck, buried treasure and ocean ruin chests.")
                    .defineInRange("sunkenRecipeChestChance", 0.1, 0.0, 1.0);
            // Half of elder guardians drop part 4.
            sunkenRecipeElderChance = builder
                    .comment("Chance of sunken part 4 from elder guardians.")
                    .defineInRange("sunkenRecipeElderChance", 0.5, 0.0, 1.0);
            builder.pop();

            builder.comment("World generation.").push("world_gen");
            // Ranges from 0 to 64 veins per chunk.
            oreVeinsPerChunk = builder
                    .comment("Valtelio ore veins per chunk; 0 places none.")
                    .defineInRange("oreVeinsPerChunk", 4, 0, 64);
            // Checked apart from the maximum. The defaults place veins from -32 to 32.
            oreMinHeight = builder
                    .comment("Lowest height of valtelio ore veins.")
                    .defineInRange("oreMinHeight", -32, -64, 320);
            // The same -64 to 320 bounds as the minimum.
            oreMaxHeight = builder
                    .comment("Highest height of valtelio ore veins.")
                    .defineInRange("oreMaxHeight", 32, -64, 320);
            // At least 1. At 50, about two chests appear per hundred chunks.
            lockedChestRarity = builder
                    .comment("About one locked Valtelio chest per this many chunks.")
                    .defineInRange("lockedChestRarity", 50, 1, 10000);
            builder.pop();

            builder.comment("Alluring lantern.").push("alluring_lantern");
            // Works alongside the interval's own 0 off switch.
            alluringLanternEnabled = builder
                    .comment("The alluring lantern lures monsters.")
                    .define("alluringLanternEnabled", true);
            // 40 ticks, one lure every two seconds.
            alluringLanternTickIntervalTicks = builder
                    .comment("Ticks between lures; 0 turns the lantern off.")
                    .defineInRange("alluringLanternTickIntervalTicks", 40, 0, Integer.MAX_VALUE);
            // 24 blocks, capped at 128.
            alluringLanternRadius = builder
                    .comment("Radius in which monsters are lured, in blocks.")
                    .defineInRange("alluringLanternRadius", 24.0, 0.0, 128.0);
            // Light levels run from 0 to 15, so at the default only monsters in light 7 or darker
            // are lured.
            alluringLanternMaxLight = builder
                    .comment("Brightest light level a lured monster may stand in.")
                    .defineInRange("alluringLanternMaxLight", 7, 0, 15);
            // 1.0 by default, capped at 10.0.
            alluringLanternMoveSpeed = builder
                    .comment("Speed of lured monsters.")
                    .defineInRange("alluringLanternMoveSpeed", 1.0, 0.0, 10.0);
            // At 4 monsters per lure and one lure every 40 ticks, up to 4 monsters are sent every
            // two seconds.
            alluringLanternMaxMobsPerTick = builder
                    .comment("Most monsters sent toward the lantern per lure.")
                    .defineInRange("alluringLanternMaxMobsPerTick", 4, 0, 256);
            builder.pop();

            builder.comment("Reward parrot.").push("reward_parrot");
            // 16 blocks, and 0 starts the countdown at once.
            rewardParrotStartDistance = builder
                    .comment("Blocks the owner travels before the reward countdown starts.")
                    .defineInRange("rewardParrotStartDistance", 16.0, 0.0, 10000.0);
            // 1200 ticks, one minute.
            rewardParrotMinDelayTicks = builder
                    .comment("Shortest reward countdown, in ticks.")
                    .defineInRange("rewardParrotMinDelayTicks", 1200, 1, Integer.MAX_VALUE);
            // Checked apart from the minimum, so at the defaults the countdown lasts between one
            // and two minutes.
            rewardParrotMaxDelayTicks = builder
                    .comment("Longest reward countdown, in ticks.")
                    .defineInRange("rewardParrotMaxDelayTicks", 2400, 1, Integer.MAX_VALUE);
            // 2.5 blocks.
            rewardParrotRange = builder
                    .comment("Distance to the owner within which the reward drops, in blocks.")
                    .defineInRange("rewardParrotRange", 2.5, 0.0, 64.0);
            // 200 ticks, ten seconds.
            rewardParrotReadyTimeoutTicks = builder
                    .comment("Ticks a ready parrot seeks its owner before it drops the reward anyway.")
                    .defineInRange("rewardParrotReadyTimeoutTicks", 200, 1, Integer.MAX_VALUE);
            // The starting speed of a ready parrot.
            rewardParrotApproachBaseSpeed = builder
                    .comment("Speed of a ready parrot flying to its owner.")
                    .defineInRange("rewardParrotApproachBaseSpeed", 1.0, 0.0, 10.0);
            // After ten seconds ready, the speed is 1.0 + 10 × 0.1 = 2.0. With the ten-second
            // default timeout, that is about the fastest it gets.
            rewardParrotApproachSpeedPerSecond = builder
                    .comment("Speed added per second the parrot has been ready.")
                    .defineInRange("rewardParrotApproachSpeedPerSecond", 0.1, 0.0, 10.0);
            builder.pop();

            builder.comment("Void Angler.").push("void_angler");
            // A boolean switch, alongside the interval's own 0 off value.
            voidAnglerNaturalSpawnsEnabled = builder
                    .comment("Void Anglers spawn naturally in the End.")
                    .define("voidAnglerNaturalSpawnsEnabled", true);
            // 600 ticks, one attempt every 30 seconds.
            voidAnglerNaturalSpawnIntervalTicks = builder
                    .comment("Ticks between natural spawn attempts; 0 turns them off.")
                    .defineInRange("voidAnglerNaturalSpawnIntervalTicks", 600, 0, Integer.MAX_VALUE);
            // With one attempt every 30 seconds at 0.25, a spawn goes ahead about every two
            // minutes on average.
            voidAnglerNaturalSpawnChance = builder
                    .comment("Chance that a natural spawn attempt goes ahead.")
                    .defineInRange("voidAnglerNaturalSpawnChance", 0.25, 0.0, 1.0);
            // Here 0 means no limit, not that none are allowed.
            voidAnglerNaturalSpawnMaxTotal = builder
                    .comment("Most Void Anglers in the End for natural spawns; 0 for no limit.")
                    .defineInRange("voidAnglerNaturalSpawnMaxTotal", 4, 0, 1000);
            // 0 again means no limit. The default of 1 allows a single angler in the area.
            voidAnglerNaturalSpawnMaxInArea = builder
                    .comment("Most Void Anglers near the chosen player; 0 for no limit.")
                    .defineInRange("voidAnglerNaturalSpawnMaxInArea", 1, 0, 1000);
            // 64 blocks by default.
            voidAnglerNaturalSpawnAreaRadius = builder
                    .comment("Radius of that area, in blocks.")
                    .defineInRange("voidAnglerNaturalSpawnAreaRadius", 64, 0, 1024);
            // At the defaults, spawns land 24 to 64 blocks away. The minimum and maximum are
            // checked apart.
            voidAnglerNaturalSpawnMinDistance = builder
                    .comment("Shortest distance of a natural spawn from the player, in blocks.")
                    .defineInRange("voidAnglerNaturalSpawnMinDistance", 24, 0, 1024);
            // The same 0 to 1024 range as the minimum.
            voidAnglerNaturalSpawnMaxDistance = builder
                    .comment("Longest distance of a natural spawn from the player, in blocks.")
                    .defineInRange("voidAnglerNaturalSpawnMaxDistance", 64, 0, 1024);
            // 48 by default, within a range of 0 to 320.
            voidAnglerNaturalSpawnYMax = builder
                    .comment("Highest natural spawn height.")
                    .defineInRange("voidAnglerNaturalSpawnYMax", 48, 0, 320);
            // At the defaults, 80.0 is 32 blocks above the highest natural spawn height.
            voidAnglerMaxChaseY = builder
                    .comment("Players above this height are not stalked or chased.")
                    .defineInRange("voidAnglerMaxChaseY", 80.0, 0.0, 320.0);
            // 5% per void catch, the same as the warped crate chance.
            voidAnglerFishingSpawnChance = builder
                    .comment("Chance that a void catch brings a Void Angler.")
                    .defineInRange("voidAnglerFishingSpawnChance", 0.05, 0.0, 1.0);
            // 48 blocks.
            voidAnglerLurkRange = builder
                    .comment("Range in which a Void Angler lurks around a player, in blocks.")
                    .defineInRange("voidAnglerLurkRange", 48.0, 0.0, 256.0);
            // 100 ticks is five seconds, and 0 turns rolls off.
            voidAnglerLurkCheckIntervalTicks = builder
                    .comment("Ticks between lurk rolls; 0 turns them off.")
                    .defineInRange("voidAnglerLurkCheckIntervalTicks", 100, 0, Integer.MAX_VALUE);
            // At 10% per roll every five seconds, a lurk starts about every 50 seconds on average.
            voidAnglerLurkCheckChance = builder
                    .comment("Chance that a lurk roll starts lurking.")
                    .defineInRange("voidAnglerLurkCheckChance", 0.1, 0.0, 1.0);
            // Five times the normal lurk chance.
            voidAnglerLurkCheckChanceWithCursedCrate = builder
                    .comment("Lurk chance when the player carries a cursed warped crate.")
                    .defineInRange("voidAnglerLurkCheckChanceWithCursedCrate", 0.5, 0.0, 1.0);
            // One teleport in four.
            voidAnglerTeleportLurkChance = builder
                    .comment("Chance that a player's teleport draws a Void Angler to lurk.")
                    .defineInRange("voidAnglerTeleportLurkChance", 0.25, 0.0, 1.0);
            // 8 blocks, well inside the 48-block lurk range.
            voidAnglerAggroRange = builder
                    .comment("Range at which a Void Angler attacks, in blocks.")
                    .defineInRange("voidAnglerAggroRange", 8.0, 0.0, 256.0);
            // 32 blocks, four times the aggro range.
            voidAnglerStareRange = builder
                    .comment("Range of the stare ambush, in blocks.")
                    .defineInRange("voidAnglerStareRange", 32.0, 0.0, 256.0);
            // 40 ticks, two seconds.
            voidAnglerStareTicks = builder
                    .comment("Ticks of staring before the ambush.")
                    .defineInRange("voidAnglerStareTicks", 40, 0, Integer.MAX_VALUE);
            // 30 ticks, one and a half seconds.
            voidAnglerChargeTicks = builder
                    .comment("Length of a charge, in ticks.")
                    .defineInRange("voidAnglerChargeTicks", 30, 0, Integer.MAX_VALUE);
            // 1.0 blocks per tick is 20 blocks per second at that distance.
            voidAnglerChargeSpeed = builder
                    .comment("Speed of a charge, in blocks per tick at 14 blocks away.")
                    .defineInRange("voidAnglerChargeSpeed", 1.0, 0.0, 10.0);
            // 200 ticks, ten seconds.
            voidAnglerHideAfterDisengageTicks = builder
                    .comment("Ticks after the last fight before a Void Angler hides again; 0 keeps it shown.")
                    .defineInRange("voidAnglerHideAfterDisengageTicks", 200, 0, Integer.MAX_VALUE);
            // At most one hurt sound per second.
            voidAnglerHurtSoundCooldownTicks = builder
                    .comment("Ticks between hurt sounds; 0 plays one on every hit.")
                    .defineInRange("voidAnglerHurtSoundCooldownTicks", 20, 0, Integer.MAX_VALUE);
            // Off by default.
            voidAnglerDebugLogging = builder
                    .comment("Log the Void Angler's state for debugging.")
                    .define("voidAnglerDebugLogging", false);
            // 100 ticks, five seconds between lines. 0 is within the range.
            voidAnglerDebugLogIntervalTicks = builder
                    .comment("Ticks between debug log lines.")
                    .defineInRange("voidAnglerDebugLogIntervalTicks", 100, 0, Integer.MAX_VALUE);
            builder.pop();

            builder.comment("Warped crate.").push("warped_crate");
            // A boolean, on by default.
            warpedCrateSealLockEnabled = builder
                    .comment("A cursed warped crate stays sealed while a nearby enderman is angry at the player.")
                    .define("warpedCrateSealLockEnabled", true);
            // 0 turns this off, and the default is 32 blocks.
            warpedCrateAggroRange = builder
                    .comment("Range of the endermen a cursed crate angers or that block its seal; 0 turns it off.")
                    .defineInRange("warpedCrateAggroRange", 32.0, 0.0, 256.0);
            // A boolean, on by default.
            warpedCrateRequiresOpenArea = builder
                    .comment("A warped crate opens only on open ground.")
                    .define("warpedCrateRequiresOpenArea", true);
            // Ranges from 0 to 16, with a default of 2.
            warpedCrateOpenAreaRadius = builder
                    .comment("Radius of ground checked for an open area, in blocks.")
                    .defineInRange("warpedCrateOpenAreaRadius", 2, 0, 16);
            // Matters only while the open-area check is on.
            warpedCrateOpenAreaRequireClearAbove = builder
                    .comment("The open area also needs two clear blocks above the ground.")
                    .define("warpedCrateOpenAreaRequireClearAbove", true);
            // One crate in 100, and only while no dragon is alive.
            warpedCrateDragonChance = builder
                    .comment("Chance of an ender dragon when no dragon is alive.")
                    .defineInRange("warpedCrateDragonChance", 0.01, 0.0, 1.0);
            // Outcome values are weights up to 100, not probabilities. Against the other three
            // weights here, which total 0.8, 0.3 is 37.5%.
            warpedCrateEndermenChance = builder
                    .comment("Weight of the stalkers outcome.")
                    .defineInRange("warpedCrateEndermenChance", 0.3, 0.0, 100.0);
            // 0.2 of 0.8, which is 25%.
            warpedCrateExplosionChance = builder
                    .comment("Weight of the breach outcome.")
                    .defineInRange("warpedCrateExplosionChance", 0.2, 0.0, 100.0);
            // Also 0.2 of 0.8, which is 25%.
            warpedCrateDebuffChance = builder
                    .comment("Weight of the curse outcome.")
                    .defineInRange("warpedCrateDebuffChance", 0.2, 0.0, 100.0);
            // 0.1 of 0.8, which is 12.5%.
            warpedCrateBuffChance = builder
                    .comment("Weight of the blessing outcome.")
                    .defineInRange("warpedCrateBuffChance", 0.1, 0.0, 100.0);
            // Gates the chance below.
            warpedCratePreTeleportEnabled = builder
                    .comment("Opening a warped crate can teleport the player first.")
                    .define("warpedCratePreTeleportEnabled", true);
            // Half of all openings, while enabled.
            warpedCratePreTeleportChance = builder
                    .comment("Chance of that teleport.")
                    .defineInRange("warpedCratePreTeleportChance", 0.5, 0.0, 1.0);
            // Ties the inverted controls to that teleport.
            warpedCratePreTeleportInvertControls = builder
                    .comment("That teleport also inverts the controls.")
                    .define("warpedCratePreTeleportInvertControls", true);
            // 200 ticks, ten seconds.
            warpedCrateInvertControlsTicks = builder
                    .comment("Inverted controls from a warped crate, in ticks.")
                    .defineInRange("warpedCrateInvertControlsTicks", 200, 0, Integer.MAX_VALUE);
            // The defaults give 2 to 5 endermites, and this bound is checked apart from the
            // maximum.
            warpedCrateEndermiteMin = builder
                    .comment("Fewest endermites from a warped crate.")
                    .defineInRange("warpedCrateEndermiteMin", 2, 0, 64);
            // Capped at 64.
            warpedCrateEndermiteMax = builder
                    .comment("Most endermites from a warped crate; 0 for none.")
                    .defineInRange("warpedCrateEndermiteMax", 5, 0, 64);
            // Before tripling, 5 to 10 points become 15 to 30.
            warpedCrateXpMin = builder
                    .comment("Fewest experience points from a warped crate, before tripling.")
                    .defineInRange("warpedCrateXpMin", 5, 0, 10000);
            // At the defaults, that is at most 10 × 3 = 30 points.
            warpedCrateXpMax = builder
                    .comment("Most experience points from a warped crate, before tripling.")
                    .defineInRange("warpedCrateXpMax", 10, 0, 10000);
            // Closes the last section, leaving the builder at the root for build().
            builder.pop();
        }
    }
}

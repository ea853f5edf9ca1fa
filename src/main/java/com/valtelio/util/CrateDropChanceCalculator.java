/*
 * Estimates, for each crate in CrateDropDefinitions, the chance that each item appears when it is
 * opened and the stack size range for that item, by reading loot table JSON through the server's
 * resource manager. calculate builds one Calculator, whose caches last only for that call, and
 * asks it for per-item chances and count ranges for each table. It then lets applyLootModifiers
 * add config-driven bonuses for five specific tables. Inside Calculator, pools combine as
 * independent events, entries split each roll by weight, and nested table entries are expanded
 * recursively through getEntryDistribution. Missing or unparsable tables are treated as empty, so
 * they contribute nothing rather than failing.
 */
package com.valtelio.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valtelio.config.ValtelioConfig;
import com.valtelio.registry.ModItems;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Static-only helper; the private constructor below blocks instances.
 */
public final class CrateDropChanceCalculator {
    /**
     * These five ids are compared against each definition's table id to choose which bonus
     * applies; LOCKED_CHEST_TABLE and SUNKEN_CRATE_TABLE are also checked when those tables are
     * expanded as nested entries.
     */
    private static final ResourceLocation NETHER_CRATE_TABLE = new ResourceLocation("valtelio", "crates/nether_fishing_crate");
    private static final ResourceLocation ORNATE_CRATE_TABLE = new ResourceLocation("valtelio", "crates/ornate_fishing_crate");
    private static final ResourceLocation WARPED_CRATE_TABLE = new ResourceLocation("valtelio", "crates/warped_fishing_crate");
    private static final ResourceLocation LOCKED_CHEST_TABLE = new ResourceLocation("valtelio", "chests/locked_valtelio_chest");
    private static final ResourceLocation SUNKEN_CRATE_TABLE = new ResourceLocation("valtelio", "crates/sunken_fishing_crate");
    /**
     * Items whose combined chance is raised by applyNetheriteBonus; any of them without a registry
     * key is skipped there.
     */
    private static final Item[] NETHERITE_GEAR = {
            Items.f_42393_,
            Items.f_42395_,
            Items.f_42396_,
            Items.f_42394_,
            Items.f_42397_,
            Items.f_42480_,
            Items.f_42481_,
            Items.f_42482_,
            Items.f_42483_
    };

    private CrateDropChanceCalculator() {
    }

    /**
     * Returns table id to item id to CrateDropInfo. Base chances and count ranges come from the
     * Calculator first, then applyLootModifiers edits the chance map in place; if two definitions
     * share a table id, the later one overwrites the earlier entry.
     */
    public static Map<ResourceLocation, Map<ResourceLocation, CrateDropInfo>> calculate(MinecraftServer server) {
        ResourceManager resourceManager = server.m_177941_();
        // A fresh Calculator per call means its table and distribution caches never outlive this
        // call, so each call reads the current resources.
        Calculator calculator = new Calculator(resourceManager);
        Map<ResourceLocation, Map<ResourceLocation, CrateDropInfo>> result = new HashMap<>();
        for (CrateDropDefinitions.CrateDefinition definition : CrateDropDefinitions.getAll()) {
            ResourceLocation tableId = definition.lootTableId();
            Map<ResourceLocation, Double> base = calculator.computeTableItemChances(tableId);
            Map<ResourceLocation, CountRange> ranges = calculator.computeTableItemCountRanges(tableId);
            // This mutates base directly; that is harmless because computeTableItemChances builds
            // a new map on every call and never caches it.
            applyLootModifiers(tableId, base, calculator);
            Map<ResourceLocation, CrateDropInfo> tableInfo = new HashMap<>();
            for (Map.Entry<ResourceLocation, Double> entry : base.entrySet()) {
                // An item that only exists because a bonus added it has no parsed range and falls
                // back to a count of exactly one.
                CountRange range = ranges.getOrDefault(entry.getKey(), CountRange.ONE);
                tableInfo.put(entry.getKey(), new CrateDropInfo(entry.getValue(), range.min(), range.max()));
            }
            result.put(tableId, tableInfo);
        }
        return result;
    }

    /**
     * The five ids are distinct, so at most one bonus branch runs for a given table.
     */
    private static void applyLootModifiers(ResourceLocation tableId, Map<ResourceLocation, Double> base, Calculator calculator) {
        if (NETHER_CRATE_TABLE.equals(tableId)) {
            applyNetheriteBonus(base, calculator);
        }
        if (ORNATE_CRATE_TABLE.equals(tableId)) {
            applyDistillersCoilBonus(base);
        }
        if (WARPED_CRATE_TABLE.equals(tableId)) {
            applyWarpedRecipeBonus(base);
        }
        if (SUNKEN_CRATE_TABLE.equals(tableId)) {
            applySunkenCrateConchBonus(base);
        }
        if (LOCKED_CHEST_TABLE.equals(tableId)) {
            applyLockedChestCoilBonus(base);
        }
    }

    /**
     * Two bonuses. For scrap it adds an independent extra chance: base 0.2 with scrapChance 0.5
     * gives 0.2 + 0.8 × 0.5 = 0.6. For the gear it scales gearChance by the chance that the table
     * yields none of the set, then splits that evenly and adds it to each item linearly.
     */
    private static void applyNetheriteBonus(Map<ResourceLocation, Double> base, Calculator calculator) {
        double scrapChance = ValtelioConfig.COMMON.netheriteScrapChance.get();
        double gearChance = ValtelioConfig.COMMON.netheriteGearChance.get();
        ResourceLocation scrapId = ForgeRegistries.ITEMS.getKey(Items.f_42419_);
        if (scrapId != null && scrapChance > 0.0) {
            double baseScrap = base.getOrDefault(scrapId, 0.0);
            double total = baseScrap + (1.0 - baseScrap) * scrapChance;
            base.put(scrapId, clampChance(total));
        }
        if (gearChance <= 0.0) {
            return;
        }
        // A set of registry ids, so perGear divides only by the items that actually resolved to an
        // id.
        Set<ResourceLocation> gearIds = new HashSet<>();
        for (Item gear : NETHERITE_GEAR) {
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(gear);
            if (id != null) {
                gearIds.add(id);
            }
        }
        if (gearIds.isEmpty()) {
            return;
        }
        // Chance that one opening yields at least one item of the set, from the table data alone,
        // before any bonus.
        double baseAnyGear = calculator.computeTableSetChance(NETHER_CRATE_TABLE, gearIds);
        double modChance = gearChance * (1.0 - baseAnyGear);
        // Example: gearChance 0.1, baseAnyGear 0.28 and nine ids give modChance 0.072 and perGear
        // 0.008.
        double perGear = modChance / gearIds.size();
        for (ResourceLocation gearId : gearIds) {
            double baseChance = base.getOrDefault(gearId, 0.0);
            double total = baseChance + perGear;
            base.put(gearId, clampChance(total));
        }
    }

    /**
     * Same independent-extra formula as the scrap bonus, applied to ModItems.DISTILLERS_COIL with
     * distillersCoilOrnateChance.
     */
    private static void applyDistillersCoilBonus(Map<ResourceLocation, Double> base) {
        double chance = ValtelioConfig.COMMON.distillersCoilOrnateChance.get();
        if (chance <= 0.0) {
            return;
        }
        ResourceLocation coilId = ForgeRegistries.ITEMS.getKey(ModItems.DISTILLERS_COIL.get());
        if (coilId == null) {
            return;
        }
        double baseChance = base.getOrDefault(coilId, 0.0);
        double total = baseChance + (1.0 - baseChance) * chance;
        base.put(coilId, clampChance(total));
    }

    /**
     * Uses 1 − (1 − base)(1 − chance), which equals base + (1 − base) × chance; base 0.1 and
     * chance 0.25 give 1 − 0.9 × 0.75 = 0.325.
     */
    private static void applyWarpedRecipeBonus(Map<ResourceLocation, Double> base) {
        double chance = ValtelioConfig.COMMON.enderRecipeWarpedCrateChance.get();
        if (chance <= 0.0) {
            return;
        }
        ResourceLocation recipeId = ForgeRegistries.ITEMS.getKey(ModItems.ENDER_RECIPE_PART4.get());
        if (recipeId == null) {
            return;
        }
        double baseChance = base.getOrDefault(recipeId, 0.0);
        double total = 1.0 - (1.0 - baseChance) * (1.0 - chance);
        base.put(recipeId, clampChance(total));
    }

    /**
     * Raises ModItems.TOTALLY_NORMAL_COOKIE using sunkenChestConchChance, with the same
     * independent-extra formula as the other bonuses.
     */
    private static void applySunkenCrateConchBonus(Map<ResourceLocation, Double> base) {
        double chance = ValtelioConfig.COMMON.sunkenChestConchChance.get();
        if (chance <= 0.0) {
            return;
        }
        ResourceLocation cookieId = ForgeRegistries.ITEMS.getKey(ModItems.TOTALLY_NORMAL_COOKIE.get());
        if (cookieId == null) {
            return;
        }
        double baseChance = base.getOrDefault(cookieId, 0.0);
        double total = baseChance + (1.0 - baseChance) * chance;
        base.put(cookieId, clampChance(total));
    }

    /**
     * Used both for the locked chest's own results and, through the Calculator, when that chest is
     * expanded as a nested table, so the coil bonus also reaches tables that reference it.
     */
    private static void applyLockedChestCoilBonus(Map<ResourceLocation, Double> base) {
        double chance = ValtelioConfig.COMMON.distillersCoilChance.get();
        if (chance <= 0.0) {
            return;
        }
        ResourceLocation coilId = ForgeRegistries.ITEMS.getKey(ModItems.DISTILLERS_COIL.get());
        if (coilId == null) {
            return;
        }
        double baseChance = base.getOrDefault(coilId, 0.0);
        double total = baseChance + (1.0 - baseChance) * chance;
        base.put(coilId, clampChance(total));
    }

    /**
     * Keeps a chance within 0 to 1; NaN fails both comparisons and is returned unchanged.
     */
    private static double clampChance(double chance) {
        if (chance < 0.0) {
            return 0.0;
        }
        if (chance > 1.0) {
            return 1.0;
        }
        return chance;
    }

    /**
     * UNKNOWN covers any entry type string other than the three recognised ones; such entries
     * still take their weight share in buildRollDistribution but produce no items.
     */
    private enum EntryType {
        ITEM,
        SINGLE_TABLE,
        LOOT_TABLE,
        UNKNOWN
    }

    /**
     * One parsed pool entry: weight is its raw weight, chance is the product of its random-chance
     * conditions, and countRange is its set_count range, defaulting to one.
     */
    private static final class LootEntryData {
        private final EntryType type;
        private final ResourceLocation name;
        private final int weight;
        private final double chance;
        private final CountRange countRange;

        private LootEntryData(EntryType type, ResourceLocation name, int weight, double chance, CountRange countRange) {
            this.type = type;
            this.name = name;
            this.weight = weight;
            this.chance = chance;
            this.countRange = countRange == null ? CountRange.ONE : countRange;
        }
    }

    /**
     * Rolls are an inclusive range, and chance is the product of the pool's random-chance
     * conditions.
     */
    private static final class LootPoolData {
        private final int minRolls;
        private final int maxRolls;
        private final double chance;
        private final List<LootEntryData> entries;

        private LootPoolData(int minRolls, int maxRolls, double chance, List<LootEntryData> entries) {
            this.minRolls = minRolls;
            this.maxRolls = maxRolls;
            this.chance = chance;
            this.entries = entries;
        }
    }

    /**
     * An empty pool list stands for a missing table, an unreadable table, or one with no pools;
     * every caller checks for it first.
     */
    private static final class LootTableData {
        private final List<LootPoolData> pools;

        private LootTableData(List<LootPoolData> pools) {
            this.pools = pools;
        }
    }

    /**
     * Holds three caches keyed by table id: parsed tables, single-table roll mixes, and count
     * ranges. Results from computeTableItemChances and computeLootTableDistribution are rebuilt on
     * each call, so callers may modify the maps they get back.
     */
    private static final class Calculator {
        private final ResourceManager resourceManager;
        private final Map<ResourceLocation, LootTableData> tableCache = new HashMap<>();
        private final Map<ResourceLocation, Map<ResourceLocation, Double>> singleTableCache = new HashMap<>();
        private final Map<ResourceLocation, Map<ResourceLocation, CountRange>> countCache = new HashMap<>();

        private Calculator(ResourceManager resourceManager) {
            this.resourceManager = resourceManager;
        }

        /**
         * For each pool, the chance an item appears at least once is pool.chance ×
         * averageRollChance(perRoll, rolls). Pools are then combined as independent events: an
         * item at 0.5 in one pool and 0.2 in another gets 1 − 0.5 × 0.8 = 0.6.
         */
        private Map<ResourceLocation, Double> computeTableItemChances(ResourceLocation tableId) {
            LootTableData table = loadTable(tableId);
            if (table.pools.isEmpty()) {
                return new HashMap<>();
            }
            List<Map<ResourceLocation, Double>> poolChances = new ArrayList<>();
            for (LootPoolData pool : table.pools) {
                Map<ResourceLocation, Double> rollDistribution = buildRollDistribution(pool);
                if (rollDistribution.isEmpty()) {
                    // An empty map contributes a factor of 1 to every item's complement product
                    // below.
                    poolChances.add(Collections.emptyMap());
                    continue;
                }
                Map<ResourceLocation, Double> poolChanceMap = new HashMap<>();
                for (Map.Entry<ResourceLocation, Double> entry : rollDistribution.entrySet()) {
                    double perRoll = entry.getValue();
                    if (perRoll <= 0.0) {
                        continue;
                    }
                    double poolChance = pool.chance * averageRollChance(perRoll, pool.minRolls, pool.maxRolls);
                    if (poolChance > 0.0) {
                        poolChanceMap.put(entry.getKey(), clampChance(poolChance));
                    }
                }
                poolChances.add(poolChanceMap);
            }
            Set<ResourceLocation> items = new HashSet<>();
            for (Map<ResourceLocation, Double> pool : poolChances) {
                items.addAll(pool.keySet());
            }
            Map<ResourceLocation, Double> result = new HashMap<>();
            for (ResourceLocation item : items) {
                double complement = 1.0;
                for (Map<ResourceLocation, Double> pool : poolChances) {
                    double chance = pool.getOrDefault(item, 0.0);
                    complement *= (1.0 - chance);
                }
                double chance = 1.0 - complement;
                if (chance > 0.0) {
                    result.put(item, clampChance(chance));
                }
            }
            return result;
        }

        /**
         * Gathers every stack size an item can have anywhere in the table, nested tables included,
         * by merging ranges: 1–3 in one entry and 2–5 in another give 1–5. Rolls are not
         * considered, so this is a per-stack range, not a total per opening.
         */
        private Map<ResourceLocation, CountRange> computeTableItemCountRanges(ResourceLocation tableId) {
            Map<ResourceLocation, CountRange> cached = countCache.get(tableId);
            if (cached != null) {
                return cached;
            }
            LootTableData table = loadTable(tableId);
            if (table.pools.isEmpty()) {
                countCache.put(tableId, Collections.emptyMap());
                return Collections.emptyMap();
            }
            Map<ResourceLocation, CountRange> result = new HashMap<>();
            for (LootPoolData pool : table.pools) {
                for (LootEntryData entry : pool.entries) {
                    Map<ResourceLocation, CountRange> entryRanges = getEntryCountRanges(entry);
                    for (Map.Entry<ResourceLocation, CountRange> entryRange : entryRanges.entrySet()) {
                        CountRange existing = result.get(entryRange.getKey());
                        CountRange incoming = entryRange.getValue();
                        if (existing == null) {
                            result.put(entryRange.getKey(), incoming);
                        } else {
                            result.put(entryRange.getKey(), existing.merge(incoming));
                        }
                    }
                }
            }
            countCache.put(tableId, result);
            return result;
        }

        /**
         * Unlike the per-item union, this adds the per-roll chances of all set members within a
         * pool before applying rolls, giving the chance of at least one member. Pools are then
         * combined as independent events, as in computeTableItemChances.
         */
        private double computeTableSetChance(ResourceLocation tableId, Set<ResourceLocation> items) {
            LootTableData table = loadTable(tableId);
            if (table.pools.isEmpty()) {
                return 0.0;
            }
            double complement = 1.0;
            for (LootPoolData pool : table.pools) {
                Map<ResourceLocation, Double> rollDistribution = buildRollDistribution(pool);
                double perRoll = 0.0;
                for (ResourceLocation item : items) {
                    perRoll += rollDistribution.getOrDefault(item, 0.0);
                }
                if (perRoll <= 0.0) {
                    continue;
                }
                double poolChance = pool.chance * averageRollChance(perRoll, pool.minRolls, pool.maxRolls);
                complement *= (1.0 - poolChance);
            }
            return clampChance(1.0 - complement);
        }

        /**
         * Gives, for one roll of the pool, the chance each item is produced. Example: weights 3
         * and 1, where the first entry is an item with condition chance 0.5, give that item 3/4 ×
         * 0.5 = 0.375.
         */
        private Map<ResourceLocation, Double> buildRollDistribution(LootPoolData pool) {
            if (pool.entries.isEmpty()) {
                return Collections.emptyMap();
            }
            int totalWeight = 0;
            for (LootEntryData entry : pool.entries) {
                // Negative weights count as zero. Entries with zero chance or no resolvable items
                // still add their weight here, which lowers every other entry's share.
                totalWeight += Math.max(0, entry.weight);
            }
            if (totalWeight <= 0) {
                return Collections.emptyMap();
            }
            Map<ResourceLocation, Double> distribution = new HashMap<>();
            for (LootEntryData entry : pool.entries) {
                if (entry.weight <= 0 || entry.chance <= 0.0) {
                    continue;
                }
                double entryWeight = (double) entry.weight / (double) totalWeight;
                double entryChance = entryWeight * entry.chance;
                Map<ResourceLocation, Double> entryDistribution = getEntryDistribution(entry);
                if (entryDistribution.isEmpty()) {
                    continue;
                }
                for (Map.Entry<ResourceLocation, Double> item : entryDistribution.entrySet()) {
                    double value = entryChance * item.getValue();
                    if (value <= 0.0) {
                        continue;
                    }
                    distribution.merge(item.getKey(), value, Double::sum);
                }
            }
            return distribution;
        }

        /**
         * An item entry yields its own id at 1.0. A single-table entry yields that table's
         * expected per-roll mix. A loot-table entry yields the nested table's at-least-once
         * chances, with any bonus for that table already applied. Unknown or nameless entries
         * yield nothing.
         */
        private Map<ResourceLocation, Double> getEntryDistribution(LootEntryData entry) {
            if (entry.type == EntryType.ITEM && entry.name != null) {
                return Map.of(entry.name, 1.0);
            }
            if (entry.type == EntryType.SINGLE_TABLE && entry.name != null) {
                return computeSingleLootTableDistribution(entry.name);
            }
            if (entry.type == EntryType.LOOT_TABLE && entry.name != null) {
                return computeLootTableDistribution(entry.name);
            }
            return Collections.emptyMap();
        }

        /**
         * Nested entries reuse computeTableItemCountRanges, so their ranges are cached in
         * countCache under the nested table id.
         */
        private Map<ResourceLocation, CountRange> getEntryCountRanges(LootEntryData entry) {
            if (entry.type == EntryType.ITEM && entry.name != null) {
                return Map.of(entry.name, entry.countRange);
            }
            if ((entry.type == EntryType.SINGLE_TABLE || entry.type == EntryType.LOOT_TABLE) && entry.name != null) {
                return computeTableItemCountRanges(entry.name);
            }
            return Collections.emptyMap();
        }

        /**
         * Weights each pool's per-roll mix by its share of expected rolls: a pool with 1 roll and
         * one with rolls 1–3 (average 2) get weights 1/3 and 2/3. The result, with any bonus
         * applied, is cached per id.
         */
        private Map<ResourceLocation, Double> computeSingleLootTableDistribution(ResourceLocation tableId) {
            // Only tables in the valtelio namespace are expanded. For any other table, the entry
            // contributes nothing to chances, although it still takes its share of weight.
            if (!"valtelio".equals(tableId.m_135827_())) {
                return Collections.emptyMap();
            }
            Map<ResourceLocation, Double> cached = singleTableCache.get(tableId);
            if (cached != null) {
                return cached;
            }
            LootTableData table = loadTable(tableId);
            if (table.pools.isEmpty()) {
                singleTableCache.put(tableId, Collections.emptyMap());
                return Collections.emptyMap();
            }
            double totalRolls = 0.0;
            List<Map<ResourceLocation, Double>> perPool = new ArrayList<>();
            List<Double> poolRolls = new ArrayList<>();
            for (LootPoolData pool : table.pools) {
                double expectedRolls = averageRolls(pool.minRolls, pool.maxRolls);
                totalRolls += expectedRolls;
                poolRolls.add(expectedRolls);
                perPool.add(buildRollDistribution(pool));
            }
            // Reached only when every pool averages zero rolls; the empty result is cached so the
            // check is not repeated.
            if (totalRolls <= 0.0) {
                singleTableCache.put(tableId, Collections.emptyMap());
                return Collections.emptyMap();
            }
            Map<ResourceLocation, Double> distribution = new HashMap<>();
            for (int i = 0; i < perPool.size(); i++) {
                double weight = poolRolls.get(i) / totalRolls;
                Map<ResourceLocation, Double> rollDist = perPool.get(i);
                for (Map.Entry<ResourceLocation, Double> item : rollDist.entrySet()) {
                    double value = weight * item.getValue();
                    if (value <= 0.0) {
                        continue;
                    }
                    distribution.merge(item.getKey(), value, Double::sum);
                }
            }
            // Bonuses are applied before caching, so every later lookup of this table sees the
            // boosted values.
            if (LOCKED_CHEST_TABLE.equals(tableId)) {
                applyLockedChestCoilBonus(distribution);
            }
            if (SUNKEN_CRATE_TABLE.equals(tableId)) {
                applySunkenCrateConchBonus(distribution);
            }
            singleTableCache.put(tableId, distribution);
            return distribution;
        }

        /**
         * Builds a fresh map on every call, so the in-place bonus updates below never touch a
         * cache.
         */
        private Map<ResourceLocation, Double> computeLootTableDistribution(ResourceLocation tableId) {
            Map<ResourceLocation, Double> distribution = computeTableItemChances(tableId);
            if (distribution.isEmpty()) {
                return distribution;
            }
            if (LOCKED_CHEST_TABLE.equals(tableId)) {
                applyLockedChestCoilBonus(distribution);
            }
            if (SUNKEN_CRATE_TABLE.equals(tableId)) {
                applySunkenCrateConchBonus(distribution);
            }
            return distribution;
        }

        /**
         * Failures are cached as empty tables as well, so a bad file is attempted only once per
         * Calculator. The catch covers read errors and runtime errors from parsing, such as a root
         * that is not a JSON object or an invalid entry name.
         */
        private LootTableData loadTable(ResourceLocation tableId) {
            LootTableData cached = tableCache.get(tableId);
            if (cached != null) {
                return cached;
            }
            Optional<Resource> resource = findResource(tableId);
            if (resource.isEmpty()) {
                LootTableData empty = new LootTableData(Collections.emptyList());
                tableCache.put(tableId, empty);
                return empty;
            }
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(resource.get().m_215507_(), StandardCharsets.UTF_8))) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                List<LootPoolData> pools = parsePools(json);
                LootTableData table = new LootTableData(pools);
                tableCache.put(tableId, table);
                return table;
            } catch (IOException | RuntimeException e) {
                LootTableData empty = new LootTableData(Collections.emptyList());
                tableCache.put(tableId, empty);
                return empty;
            }
        }

        private Optional<Resource> findResource(ResourceLocation tableId) {
            // Maps valtelio:crates/nether_fishing_crate to
            // valtelio:loot_tables/crates/nether_fishing_crate.json.
            ResourceLocation resourceId = new ResourceLocation(tableId.m_135827_(), "loot_tables/" + tableId.m_135815_() + ".json");
            // An absent file gives an empty Optional, which loadTable turns into an empty table.
            return resourceManager.m_213713_(resourceId);
        }

        /**
         * A missing "pools" key becomes an empty array, so the result is empty and the table acts
         * as if it were missing; non-object elements are skipped.
         */
        private List<LootPoolData> parsePools(JsonObject json) {
            JsonArray pools = GsonHelper.m_13832_(json, "pools", new JsonArray());
            List<LootPoolData> result = new ArrayList<>();
            for (JsonElement poolElement : pools) {
                if (!poolElement.isJsonObject()) {
                    continue;
                }
                JsonObject poolJson = poolElement.getAsJsonObject();
                Rolls rolls = parseRolls(poolJson.get("rolls"));
                double chance = parseConditions(poolJson.get("conditions"));
                List<LootEntryData> entries = parseEntries(poolJson);
                result.add(new LootPoolData(rolls.min(), rolls.max(), chance, entries));
            }
            return result;
        }

        /**
         * Weight defaults to 1 and a missing type becomes UNKNOWN. An empty name leaves nameId
         * null, which getEntryDistribution treats as producing nothing.
         */
        private List<LootEntryData> parseEntries(JsonObject poolJson) {
            JsonArray entriesJson = GsonHelper.m_13832_(poolJson, "entries", new JsonArray());
            List<LootEntryData> entries = new ArrayList<>();
            for (JsonElement entryElement : entriesJson) {
                if (!entryElement.isJsonObject()) {
                    continue;
                }
                JsonObject entryJson = entryElement.getAsJsonObject();
                String type = GsonHelper.m_13851_(entryJson, "type", "");
                String name = GsonHelper.m_13851_(entryJson, "name", "");
                int weight = GsonHelper.m_13824_(entryJson, "weight", 1);
                double chance = parseConditions(entryJson.get("conditions"));
                EntryType entryType = switch (type) {
                    case "minecraft:item" -> EntryType.ITEM;
                    case "minecraft:loot_table" -> EntryType.LOOT_TABLE;
                    case "valtelio:single_loot_table" -> EntryType.SINGLE_TABLE;
                    default -> EntryType.UNKNOWN;
                };
                ResourceLocation nameId = null;
                if (!name.isEmpty()) {
                    // An invalid id throws here, and the exception reaches loadTable's catch,
                    // which empties the whole table.
                    nameId = new ResourceLocation(name);
                }
                CountRange countRange = parseCountRange(entryJson);
                entries.add(new LootEntryData(entryType, nameId, weight, chance, countRange));
            }
            return entries;
        }

        /**
         * A missing value means one roll, a number means a fixed count, and an object gives min
         * and max, with max defaulting to min. Any other shape, such as an array, falls back to
         * one roll.
         */
        private Rolls parseRolls(JsonElement element) {
            if (element == null || element.isJsonNull()) {
                return new Rolls(1, 1);
            }
            if (element.isJsonPrimitive()) {
                int value = element.getAsInt();
                return new Rolls(value, value);
            }
            if (element.isJsonObject()) {
                JsonObject rollsJson = element.getAsJsonObject();
                int min = GsonHelper.m_13824_(rollsJson, "min", 1);
                int max = GsonHelper.m_13824_(rollsJson, "max", min);
                return new Rolls(min, max);
            }
            return new Rolls(1, 1);
        }

        /**
         * Multiplies the chance of every random-chance condition: 0.5 and 0.2 give 0.1. The
         * looting variant counts only its base chance, and other condition types, or a non-array
         * value, leave the factor at 1.
         */
        private double parseConditions(JsonElement element) {
            if (element == null || element.isJsonNull() || !element.isJsonArray()) {
                return 1.0;
            }
            double chance = 1.0;
            JsonArray conditions = element.getAsJsonArray();
            for (JsonElement conditionElement : conditions) {
                if (!conditionElement.isJsonObject()) {
                    continue;
                }
                JsonObject condition = conditionElement.getAsJsonObject();
                String type = GsonHelper.m_13851_(condition, "condition", "");
                if ("minecraft:random_chance".equals(type)) {
                    chance *= GsonHelper.m_144742_(condition, "chance", 1.0);
                } else if ("minecraft:random_chance_with_looting".equals(type)) {
                    chance *= GsonHelper.m_144742_(condition, "chance", 1.0);
                }
            }
            return chance;
        }

        /**
         * Only the first set_count function counts; any later ones and all other functions are
         * ignored.
         */
        private CountRange parseCountRange(JsonObject entryJson) {
            JsonArray functions = GsonHelper.m_13832_(entryJson, "functions", new JsonArray());
            for (JsonElement functionElement : functions) {
                if (!functionElement.isJsonObject()) {
                    continue;
                }
                JsonObject function = functionElement.getAsJsonObject();
                String type = GsonHelper.m_13851_(function, "function", "");
                if (!"minecraft:set_count".equals(type)) {
                    continue;
                }
                JsonElement countElement = function.get("count");
                return parseCountElement(countElement);
            }
            return CountRange.ONE;
        }

        /**
         * A constant count is raised to at least 1. Object bounds are floored and clamped so that
         * min is at least 1 and max is at least min: min 0.5 and max 3.7 become 1 and 3. Objects
         * without min or max count as one.
         */
        private CountRange parseCountElement(JsonElement element) {
            if (element == null || element.isJsonNull()) {
                return CountRange.ONE;
            }
            if (element.isJsonPrimitive()) {
                int value = Math.max(1, element.getAsInt());
                return new CountRange(value, value);
            }
            if (element.isJsonObject()) {
                JsonObject countJson = element.getAsJsonObject();
                if (countJson.has("min") || countJson.has("max")) {
                    int min = countJson.has("min") ? (int) Math.floor(GsonHelper.m_144742_(countJson, "min", 1.0)) : 1;
                    int max = countJson.has("max") ? (int) Math.floor(GsonHelper.m_144742_(countJson, "max", min)) : min;
                    if (min < 1) {
                        min = 1;
                    }
                    if (max < min) {
                        max = min;
                    }
                    return new CountRange(min, max);
                }
            }
            return CountRange.ONE;
        }

        /**
         * Averages the at-least-once chance 1 − (1 − p)^n over each roll count n from min to max,
         * taken as equally likely. Example: p = 0.5 with rolls 1–2 gives (0.5 + 0.75) / 2 = 0.625.
         */
        private double averageRollChance(double perRoll, int minRolls, int maxRolls) {
            int min = Math.max(0, minRolls);
            int max = Math.max(min, maxRolls);
            int range = max - min + 1;
            // After the two clamps above, range is always at least 1.
            if (range <= 0) {
                return 0.0;
            }
            double sum = 0.0;
            for (int rolls = min; rolls <= max; rolls++) {
                // With zero rolls this term is 0, so a pool with rolls 0–1 halves its one-roll
                // chance.
                sum += 1.0 - Math.pow(1.0 - perRoll, rolls);
            }
            return sum / range;
        }

        /**
         * Midpoint of the clamped bounds: rolls 1–4 average 2.5, and negative bounds count as 0.
         */
        private double averageRolls(int minRolls, int maxRolls) {
            int min = Math.max(0, minRolls);
            int max = Math.max(min, maxRolls);
            return (min + max) / 2.0;
        }
    }

    /**
     * Inclusive roll bounds, exactly as parsed; callers clamp them before use.
     */
    private record Rolls(int min, int max) {
    }

    /**
     * Inclusive per-stack bounds; ONE is the default when no count is given.
     */
    private record CountRange(int min, int max) {
        private static final CountRange ONE = new CountRange(1, 1);

        /**
         * Widens to cover both ranges; a null argument leaves this range unchanged.
         */
        private CountRange merge(CountRange other) {
            if (other == null) {
                return this;
            }
            int mergedMin = Math.min(this.min, other.min);
            int mergedMax = Math.max(this.max, other.max);
            return new CountRange(mergedMin, mergedMax);
        }
    }
}

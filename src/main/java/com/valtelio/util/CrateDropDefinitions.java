/*
 * Holds a fixed, ordered list that pairs each crate loot table with the item id of the crate that
 * uses it.
 */
package com.valtelio.util;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public final class CrateDropDefinitions {
    /**
     * Pairs a loot table id with an item id, and every entry below puts both in the valtelio
     * namespace.
     */
    public record CrateDefinition(ResourceLocation lootTableId, ResourceLocation crateItemId) {}

    /**
     * List.of makes the list immutable and keeps the order written here. Most item paths match the
     * last segment of the table path, but the warped crate and the chest under chests/ use other
     * item names.
     */
    private static final List<CrateDefinition> DEFINITIONS = List.of(
            new CrateDefinition(new ResourceLocation("valtelio", "crates/fishing_crate"),
                    new ResourceLocation("valtelio", "fishing_crate")),
            new CrateDefinition(new ResourceLocation("valtelio", "crates/reinforced_fishing_crate"),
                    new ResourceLocation("valtelio", "reinforced_fishing_crate")),
            new CrateDefinition(new ResourceLocation("valtelio", "crates/ornate_fishing_crate"),
                    new ResourceLocation("valtelio", "ornate_fishing_crate")),
            new CrateDefinition(new ResourceLocation("valtelio", "crates/nether_fishing_crate"),
                    new ResourceLocation("valtelio", "nether_fishing_crate")),
            new CrateDefinition(new ResourceLocation("valtelio", "crates/sunken_fishing_crate"),
                    new ResourceLocation("valtelio", "sunken_fishing_crate")),
            new CrateDefinition(new ResourceLocation("valtelio", "crates/frozen_fishing_crate"),
                    new ResourceLocation("valtelio", "frozen_fishing_crate")),
            new CrateDefinition(new ResourceLocation("valtelio", "crates/locked_valtelio_crate"),
                    new ResourceLocation("valtelio", "locked_valtelio_crate")),
            new CrateDefinition(new ResourceLocation("valtelio", "crates/warped_fishing_crate"),
                    new ResourceLocation("valtelio", "warped_crate")),
            new CrateDefinition(new ResourceLocation("valtelio", "chests/locked_valtelio_chest"),
                    new ResourceLocation("valtelio", "treasure_chest"))
    );

    private CrateDropDefinitions() {}

    /**
     * Returns the shared immutable list itself, so callers cannot add or remove entries and every
     * call sees the same order.
     */
    public static List<CrateDefinition> getAll() {
        return DEFINITIONS;
    }
}

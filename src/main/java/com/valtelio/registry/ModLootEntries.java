/*
 * Registers one loot pool entry type whose serializer is SingleLootTableEntry.Serializer, so loot
 * table JSON can use that entry kind.
 */
package com.valtelio.registry;

import com.valtelio.content.SingleLootTableEntry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModLootEntries {
    private static final DeferredRegister<LootPoolEntryType> LOOT_ENTRY_TYPES =
            DeferredRegister.create(Registries.f_257032_, "valtelio");

    /**
     * Loot table JSON selects this entry type as "valtelio:single_loot_table". The serializer reads
     * and writes those entries.
     */
    public static final RegistryObject<LootPoolEntryType> SINGLE_LOOT_TABLE =
            LOOT_ENTRY_TYPES.register("single_loot_table", () -> new LootPoolEntryType(new SingleLootTableEntry.Serializer()));

    private ModLootEntries() {
    }

    /**
     * Without this call the deferred entry is never created and SINGLE_LOOT_TABLE.get() has
     * nothing to return.
     */
    public static void register(IEventBus modEventBus) {
        LOOT_ENTRY_TYPES.register(modEventBus);
    }
}

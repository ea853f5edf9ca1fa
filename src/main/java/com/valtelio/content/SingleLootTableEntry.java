/*
 * Loot pool entry that runs another loot table, named by a resource location, and passes on only
 * one of the stacks that table produced. The static builder and the JSON Serializer both end in
 * the private constructor, which stores the target location next to the usual weight, quality,
 * conditions and functions. Validation first checks whether the target is already on the current
 * validation path, then validates the target table under a child context so that a cycle is
 * reported rather than followed.
 */
package com.valtelio.content;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.valtelio.registry.ModLootEntries;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootDataId;
import net.minecraft.world.level.storage.loot.LootDataType;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.ValidationContext;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryType;
import net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public class SingleLootTableEntry extends LootPoolSingletonContainer {
    /**
     * Target table location, fixed at construction and written back by the serializer under the
     * "name" key.
     */
    private final ResourceLocation lootTable;

    private SingleLootTableEntry(ResourceLocation lootTable, int weight, int quality,
            LootItemCondition[] conditions, LootItemFunction[] functions) {
        super(weight, quality, conditions, functions);
        this.lootTable = lootTable;
    }

    public static Builder<?> singleLootTable(ResourceLocation lootTable) {
        // The lambda captures lootTable, so every entry this builder makes points at the same
        // table, while weight, quality, conditions and functions come from the builder.
        return m_79687_((weight, quality, conditions, functions) ->
                new SingleLootTableEntry(lootTable, weight, quality, conditions, functions));
    }

    @Override
    public LootPoolEntryType m_6751_() {
        return ModLootEntries.SINGLE_LOOT_TABLE.get();
    }

    @Override
    protected void m_6948_(Consumer<ItemStack> consumer, LootContext context) {
        // The target table is looked up through the context on each roll, not cached in the entry.
        LootTable table = context.m_278643_().m_278676_(lootTable);
        ObjectArrayList<ItemStack> items = new ObjectArrayList<>();
        table.m_79148_(context, items::add);
        // An empty result makes the entry emit nothing, and it also keeps the index pick below
        // from running with a bound of zero.
        if (items.isEmpty()) return;
        // One stack is chosen by an index drawn from the context's random source with the list
        // size as the bound, so with 3 collected stacks the index is 0, 1 or 2 and the other
        // stacks are dropped.
        ItemStack chosen = items.get(context.m_230907_().m_188503_(items.size()));
        consumer.accept(chosen);
    }

    @Override
    public void m_6165_(ValidationContext context) {
        LootDataId<LootTable> id = new LootDataId<>(LootDataType.f_278413_, lootTable);
        // A table that is already on the validation path would otherwise be walked again without
        // end, so the error is reported and descent stops here.
        if (context.m_278820_(id)) {
            context.m_79357_("Table " + lootTable + " is recursively called");
            return;
        }
        super.m_6165_(context);
        // The child context adds "->" plus the location to the error path and records id, which is
        // what lets the check above catch a cycle further down; an absent table is reported as
        // unknown instead.
        context.m_278720_().m_278739_(id)
                .ifPresentOrElse(
                        table -> table.m_79136_(context.m_278632_("->" + lootTable, id)),
                        () -> context.m_79357_("Unknown loot table called " + lootTable));
    }

    public static class Serializer extends LootPoolSingletonContainer.Serializer<SingleLootTableEntry> {
        @Override
        public void m_7219_(JsonObject json, SingleLootTableEntry entry, JsonSerializationContext context) {
            // Only the target location is written here; weight, quality, conditions and functions
            // are left to the parent serializer.
            json.addProperty("name", entry.lootTable.toString());
        }

        @Override
        protected SingleLootTableEntry m_7267_(JsonObject json, JsonDeserializationContext context, int weight,
                int quality, LootItemCondition[] conditions, LootItemFunction[] functions) {
            // "name" is read as a required string and parsed into a location.
            ResourceLocation name = new ResourceLocation(GsonHelper.m_13906_(json, "name"));
            return new SingleLootTableEntry(name, weight, quality, conditions, functions);
        }
    }
}

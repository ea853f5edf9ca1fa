// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryType;
import net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.LootTableLoadEvent;

/**
 * The loot tables from data/<namespace>/loot_tables, each read on first use; Forge's
 * LootTableLoadEvent may change or replace a table as it loads.
 */
public class LootDataManager {
    private final ResourceManager resources;
    private final Map<ResourceLocation, LootTable> tables = new HashMap<>();

    public LootDataManager(ResourceManager resources) {
        this.resources = resources;
    }

    /** getLootTable: the empty table when there is none. */
    public LootTable m_278676_(ResourceLocation id) {
        LootTable table = tables.get(id);
        if (table == null) {
            JsonObject json = resources.readJson(new ResourceLocation(id.m_135827_(), "loot_tables/" + id.m_135815_() + ".json"));
            // The game's own tables exist though their contents are not served here: one the data
            // lacks loads as an empty table under its id.
            if (json == null && id.m_135827_().equals("minecraft")) {
                json = new JsonObject();
            }
            table = json == null ? LootTable.f_79105_ : parse(id, json);
            if (json != null) {
                LootTableLoadEvent event = new LootTableLoadEvent(id, table);
                table = MinecraftForge.EVENT_BUS.post(event) ? LootTable.f_79105_ : event.getTable();
            }
            tables.put(id, table);
        }
        return table;
    }

    /** getElementOptional */
    @SuppressWarnings("unchecked")
    public <T> Optional<T> m_278739_(LootDataId<T> id) {
        // The id's type is ignored and only its location is looked up as a table, whereas
        // Minecraft looks up the element of that type.
        LootTable table = m_278676_(id.location());
        return table == LootTable.f_79105_ ? Optional.empty() : Optional.of((T) table);
    }

    private LootTable parse(ResourceLocation id, JsonObject json) {
        List<LootPool> pools = new ArrayList<>();
        // This stub reads only each pool's entries, conditions and rolls; Minecraft also reads
        // bonus_rolls, pool functions and table functions.
        for (JsonElement poolElement : GsonHelper.m_13832_(json, "pools", new com.google.gson.JsonArray())) {
            JsonObject pool = poolElement.getAsJsonObject();
            List<LootPoolSingletonContainer> entries = new ArrayList<>();
            for (JsonElement entry : GsonHelper.m_13933_(pool, "entries")) {
                entries.add(entry(entry.getAsJsonObject()));
            }
            List<LootItemCondition> conditions = new ArrayList<>();
            for (JsonElement condition : GsonHelper.m_13832_(pool, "conditions", new com.google.gson.JsonArray())) {
                conditions.add(LootItemCondition.fromJson(condition.getAsJsonObject()));
            }
            pools.add(new LootPool(entries, conditions, NumberProvider.fromJson(pool.get("rolls"))));
        }
        return new LootTable(id, pools);
    }

    private LootPoolSingletonContainer entry(JsonObject json) {
        String type = GsonHelper.m_13906_(json, "type");
        ResourceLocation typeId = new ResourceLocation(type);
        // Only item, loot_table and empty are built in here. Minecraft's tag, group, alternatives,
        // sequence and dynamic entries are found only through the registry lookup, and otherwise
        // throw below.
        LootPoolEntryType entryType = switch (typeId.toString()) {
            case "minecraft:item" -> LootItem.TYPE;
            case "minecraft:loot_table" -> TableReference.TYPE;
            case "minecraft:empty" -> Empty.TYPE;
            default -> Registry.of(Registries.f_257032_).getValue(typeId);
        };
        if (entryType == null) {
            throw new IllegalArgumentException("Unknown loot entry type " + type);
        }
        return entryType.serializer().fromJson(json);
    }

    /** minecraft:loot_table: every stack of another table. */
    private static final class TableReference extends LootPoolSingletonContainer {
        static final LootPoolEntryType TYPE = new LootPoolEntryType(new Serializer<TableReference>() {
            @Override
            protected TableReference m_7267_(JsonObject json, JsonDeserializationContext context, int weight, int quality,
                    LootItemCondition[] conditions, LootItemFunction[] functions) {
                return new TableReference(new ResourceLocation(GsonHelper.m_13906_(json, "name")), weight, quality, conditions, functions);
            }
        });

        private final ResourceLocation table;

        TableReference(ResourceLocation table, int weight, int quality, LootItemCondition[] conditions, LootItemFunction[] functions) {
            super(weight, quality, conditions, functions);
            this.table = table;
        }

        @Override
        public LootPoolEntryType m_6751_() {
            return TYPE;
        }

        @Override
        protected void m_6948_(Consumer<ItemStack> consumer, LootContext context) {
            context.m_278643_().m_278676_(table).m_79148_(context, consumer);
        }
    }

    /** minecraft:empty: a weight that yields nothing. */
    private static final class Empty extends LootPoolSingletonContainer {
        static final LootPoolEntryType TYPE = new LootPoolEntryType(new Serializer<Empty>() {
            @Override
            protected Empty m_7267_(JsonObject json, JsonDeserializationContext context, int weight, int quality,
                    LootItemCondition[] conditions, LootItemFunction[] functions) {
                return new Empty(weight, quality, conditions, functions);
            }
        });

        Empty(int weight, int quality, LootItemCondition[] conditions, LootItemFunction[] functions) {
            super(weight, quality, conditions, functions);
        }

        @Override
        public LootPoolEntryType m_6751_() {
            return TYPE;
        }

        @Override
        protected void m_6948_(Consumer<ItemStack> consumer, LootContext context) {
        }
    }
}

// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.level.storage.loot.entries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.ValidationContext;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/** A pool entry that yields stacks: its weight, quality, conditions and item functions. */
public abstract class LootPoolSingletonContainer {
    protected final int weight;
    protected final int quality;
    protected final LootItemCondition[] conditions;
    protected final LootItemFunction[] functions;

    protected LootPoolSingletonContainer(int weight, int quality, LootItemCondition[] conditions, LootItemFunction[] functions) {
        this.weight = weight;
        this.quality = quality;
        this.conditions = conditions;
        this.functions = functions;
    }

    /** getType */
    public abstract LootPoolEntryType m_6751_();

    /** createItemStack */
    protected abstract void m_6948_(Consumer<ItemStack> consumer, LootContext context);

    /** validate */
    public void m_6165_(ValidationContext context) {
    }

    public boolean canRun(LootContext context) {
        for (LootItemCondition condition : conditions) {
            if (!condition.test(context)) {
                return false;
            }
        }
        return true;
    }

    /** The weight with the quality scaled by luck. */
    public int weight(float luck) {
        return Math.max((int) Math.floor(weight + quality * luck), 0);
    }

    /** The entry's stacks, each through its functions. */
    public void createItems(Consumer<ItemStack> consumer, LootContext context) {
        m_6948_(stack -> {
            for (LootItemFunction function : functions) {
                stack = function.apply(stack, context);
            }
            consumer.accept(stack);
        }, context);
    }

    /** simpleBuilder */
    protected static Builder<?> m_79687_(EntryConstructor constructor) {
        return new Builder<>(constructor);
    }

    @FunctionalInterface
    protected interface EntryConstructor {
        LootPoolSingletonContainer m_79726_(int weight, int quality, LootItemCondition[] conditions, LootItemFunction[] functions);
    }

    public static class Builder<T extends Builder<T>> {
        private final EntryConstructor constructor;
        private final List<LootItemFunction> functions = new ArrayList<>();
        private int weight = 1;

        protected Builder(EntryConstructor constructor) {
            this.constructor = constructor;
        }

        /** apply */
        @SuppressWarnings("unchecked")
        public T m_79078_(LootItemFunction.Builder function) {
            functions.add(function.m_7453_());
            return (T) this;
        }

        /** build */
        public LootPoolSingletonContainer m_7512_() {
            // The builder has no way to set weight, quality or conditions, so every built entry
            // has weight 1, quality 0 and no conditions. Minecraft's builders can set all three.
            return constructor.m_79726_(weight, 0, new LootItemCondition[0], functions.toArray(LootItemFunction[]::new));
        }
    }

    public abstract static class Serializer<T extends LootPoolSingletonContainer> {
        /** serializeCustom */
        public void m_7219_(JsonObject json, T entry, JsonSerializationContext context) {
        }

        /** deserialize */
        protected abstract T m_7267_(JsonObject json, JsonDeserializationContext context, int weight, int quality,
                LootItemCondition[] conditions, LootItemFunction[] functions);

        /** Reads the shared fields, then the entry's own. */
        public T fromJson(JsonObject json) {
            List<LootItemCondition> conditions = new ArrayList<>();
            for (JsonElement element : GsonHelper.m_13832_(json, "conditions", new com.google.gson.JsonArray())) {
                conditions.add(LootItemCondition.fromJson(element.getAsJsonObject()));
            }
            List<LootItemFunction> functions = new ArrayList<>();
            for (JsonElement element : GsonHelper.m_13832_(json, "functions", new com.google.gson.JsonArray())) {
                functions.add(LootItemFunction.fromJson(element.getAsJsonObject()));
            }
            // The deserialization context passed here is null, unlike Minecraft, which passes
            // Gson's context, so an override of m_7267_ that used it would get null.
            return m_7267_(json, null, GsonHelper.m_13824_(json, "weight", 1), GsonHelper.m_13824_(json, "quality", 0),
                    conditions.toArray(LootItemCondition[]::new), functions.toArray(LootItemFunction[]::new));
        }
    }
}

// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.level.storage.loot.predicates;

import java.util.function.Predicate;

import com.google.gson.JsonObject;

import net.minecraft.world.level.storage.loot.LootContext;

public interface LootItemCondition extends Predicate<LootContext> {
    /** The condition a data file names: minecraft:random_chance, or survives_explosion, always met as no explosion here breaks blocks. */
    static LootItemCondition fromJson(JsonObject json) {
        String type = json.get("condition").getAsString();
        if (type.equals("minecraft:random_chance") || type.equals("random_chance")) {
            return new LootItemRandomChanceCondition(json.get("chance").getAsFloat());
        }
        if (type.equals("minecraft:survives_explosion")) {
            return context -> true;
        }
        throw new IllegalArgumentException("Unknown loot condition " + type);
    }

    interface Builder {
        /** build */
        LootItemCondition m_6409_();
    }
}

// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.level.storage.loot.providers.number;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.world.level.storage.loot.LootContext;

/** A number a roll draws: a constant, or uniform between a min and a max. */
public interface NumberProvider {
    /** getFloat */
    float m_142688_(LootContext context);

    /** getInt */
    default int m_142683_(LootContext context) {
        return Math.round(m_142688_(context));
    }

    static NumberProvider fromJson(JsonElement json) {
        if (json.isJsonPrimitive()) {
            return ConstantValue.m_165692_(json.getAsFloat());
        }
        JsonObject object = json.getAsJsonObject();
        if (object.has("value")) {
            return ConstantValue.m_165692_(object.get("value").getAsFloat());
        }
        return UniformGenerator.m_165780_(object.get("min").getAsFloat(), object.get("max").getAsFloat());
    }
}

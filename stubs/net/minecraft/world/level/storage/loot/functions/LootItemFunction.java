// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.level.storage.loot.functions;

import java.util.function.BiFunction;

import com.google.gson.JsonObject;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public interface LootItemFunction extends BiFunction<ItemStack, LootContext, ItemStack> {
    /** The function a data file names; minecraft:set_count is the one this host reads. */
    static LootItemFunction fromJson(JsonObject json) {
        String type = json.get("function").getAsString();
        if (type.equals("minecraft:set_count") || type.equals("set_count")) {
            return SetItemCountFunction.m_165412_(NumberProvider.fromJson(json.get("count"))).m_7453_();
        }
        throw new IllegalArgumentException("Unknown loot function " + type);
    }

    interface Builder {
        /** build */
        LootItemFunction m_7453_();
    }
}

/*
 * Keeps the result of CrateDropChanceCalculator.calculate in one static map that all callers
 * share, until clear resets it.
 */
package com.valtelio.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;

public final class CrateDropChanceCache {
    private static Map<ResourceLocation, Map<ResourceLocation, CrateDropInfo>> cached = Collections.emptyMap();

    private CrateDropChanceCache() {}

    public static Map<ResourceLocation, Map<ResourceLocation, CrateDropInfo>> getOrCompute(MinecraftServer server) {
        // Emptiness marks the cache as not yet filled, so an empty calculation result is worked
        // out again on every call.
        if (cached.isEmpty()) {
            cached = CrateDropChanceCalculator.calculate(server);
        }
        return cached;
    }

    public static void clear() {
        cached = new HashMap<>();
    }
}

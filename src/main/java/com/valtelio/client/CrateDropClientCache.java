/*
 * Holds the crate drop data last received on the client and notifies registered listeners each
 * time it is replaced.
 */
package com.valtelio.client;

import com.valtelio.util.CrateDropInfo;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.resources.ResourceLocation;

public final class CrateDropClientCache {
    private static Map<ResourceLocation, Map<ResourceLocation, CrateDropInfo>> data = Collections.emptyMap();
    /**
     * A copy-on-write list lets listeners be added while update is looping over them.
     */
    private static final List<Runnable> listeners = new CopyOnWriteArrayList<>();

    private CrateDropClientCache() {
    }

    public static void update(Map<ResourceLocation, Map<ResourceLocation, CrateDropInfo>> newData) {
        // Null becomes an empty map, so getData never returns null; the given map is stored as is.
        data = newData == null ? Collections.emptyMap() : newData;
        for (Runnable listener : listeners) {
            listener.run();
        }
    }

    public static Map<ResourceLocation, Map<ResourceLocation, CrateDropInfo>> getData() {
        return data;
    }

    public static void addListener(Runnable listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }
}

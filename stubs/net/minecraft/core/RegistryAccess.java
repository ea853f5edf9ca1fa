// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public class RegistryAccess {
    public static final RegistryAccess HOST = new RegistryAccess();

    /** registryOrThrow */
    public <T> Registry<T> m_175515_(ResourceKey<? extends Registry<T>> key) {
        return Registry.of(key);
    }
}

// Stand-in for Forge 47: holds only what the valtelio mod calls.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {
    private NetworkRegistry() {
    }

    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version, Predicate<String> clientAccepted,
            Predicate<String> serverAccepted) {
        // The name and version checks are ignored, unlike in Forge.
        return new SimpleChannel();
    }
}

// Stand-in for Forge 47: holds only what the valtelio mod calls.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

public final class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();

    private PacketDistributor() {
    }

    public PacketTarget with(Supplier<T> target) {
        return new PacketTarget(target.get());
    }

    /** Who a message goes to. */
    public record PacketTarget(Object target) {
    }
}

// Stand-in for Forge 47: holds only what the valtelio mod calls.
package net.minecraftforge.network;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;

public final class NetworkHooks {
    private NetworkHooks() {
    }

    /** Forge's spawn packet, which lets the client build a mod entity type. */
    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
        return new ClientboundAddEntityPacket(entity, 0);
    }

    /** Opens the menu on the server; the data written goes with it for the client to read. */
    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraData) {
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        extraData.accept(buffer);
        if (player.m_5893_(provider).isPresent()) {
            player.f_8906_.m_9829_(new OpenScreenData(player.f_36096_.f_38840_, buffer));
        }
    }

    /** Opens the menu with the block position as its data. */
    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        openScreen(player, provider, buffer -> buffer.m_130064_(pos));
    }

    /** What the server sends when it opens a menu: its id and the extra data. */
    public record OpenScreenData(int containerId, FriendlyByteBuf data) implements Packet<ClientGamePacketListener> {
    }
}

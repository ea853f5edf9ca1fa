package com.valtelio.network;

import com.valtelio.content.EnderPearlChargeModifier;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client-to-server message sent when the ender pearl key is pressed. It carries nothing: the
 * server spends the sender's full charge, if any, through EnderPearlChargeModifier.tryUse.
 */
public class EnderPearlKeyPacket {
    public static void encode(EnderPearlKeyPacket pkt, FriendlyByteBuf buf) {
    }

    public static EnderPearlKeyPacket decode(FriendlyByteBuf buf) {
        return new EnderPearlKeyPacket();
    }

    public static void handle(EnderPearlKeyPacket pkt, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // tryUse refuses a null sender, so a packet without a player does nothing.
        ctx.enqueueWork(() -> EnderPearlChargeModifier.tryUse(ctx.getSender()));
        ctx.setPacketHandled(true);
    }
}

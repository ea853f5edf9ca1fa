package com.valtelio.network;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * The mod's one network channel. Client and server must run the same protocol version.
 */
public final class ModNetworking {
    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("valtelio", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals);

    private ModNetworking() {
    }

    /**
     * Message ids follow registration order, so both sides must register the same messages in the
     * same order.
     */
    public static void register() {
        int id = 0;
        CHANNEL.registerMessage(id++, CrateDropChancesPacket.class, CrateDropChancesPacket::encode, CrateDropChancesPacket::decode,
                CrateDropChancesPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(id++, EnderPearlKeyPacket.class, EnderPearlKeyPacket::encode, EnderPearlKeyPacket::decode,
                EnderPearlKeyPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
    }
}

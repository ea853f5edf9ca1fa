// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.Packet;

/** A player's connection; it keeps what is sent, for there is no client at its other end. */
public class ServerGamePacketListenerImpl {
    public final List<Packet<?>> sent = new ArrayList<>();

    /** send */
    public void m_9829_(Packet<?> packet) {
        sent.add(packet);
    }
}

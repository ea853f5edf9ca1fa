// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

/** A byte buffer that is written to in full, then read back from its start. */
public class FriendlyByteBuf {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private DataInputStream in;

    private DataInputStream in() {
        if (in == null) {
            in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        }
        return in;
    }

    private interface IoWrite {
        void run() throws IOException;
    }

    private interface IoRead<T> {
        T run() throws IOException;
    }

    private FriendlyByteBuf write(IoWrite write) {
        try {
            write.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    private <T> T read(IoRead<T> read) {
        try {
            return read.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** writeVarInt */
    public FriendlyByteBuf m_130130_(int value) {
        // Writes a fixed four-byte big-endian int; the game's VarInt takes one to five bytes.
        return write(() -> out.writeInt(value));
    }

    /** readVarInt */
    public int m_130242_() {
        return read(() -> in().readInt());
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        return write(() -> out.writeBoolean(value));
    }

    public boolean readBoolean() {
        return read(() -> in().readBoolean());
    }

    public FriendlyByteBuf writeDouble(double value) {
        return write(() -> out.writeDouble(value));
    }

    public double readDouble() {
        return read(() -> in().readDouble());
    }

    /** writeUtf */
    public FriendlyByteBuf m_130070_(String value) {
        // Writes a two-byte length and modified UTF-8; the game writes a VarInt byte count and
        // standard UTF-8.
        return write(() -> out.writeUTF(value));
    }

    /** readUtf */
    public String m_130277_() {
        return read(() -> in().readUTF());
    }

    /** writeResourceLocation */
    public FriendlyByteBuf m_130085_(ResourceLocation id) {
        return m_130070_(id.toString());
    }

    /** readResourceLocation */
    public ResourceLocation m_130281_() {
        return new ResourceLocation(m_130277_());
    }

    /** writeBlockPos */
    public FriendlyByteBuf m_130064_(BlockPos pos) {
        // Writes three ints, where the game packs the position into one long.
        return m_130130_(pos.m_123341_()).m_130130_(pos.m_123342_()).m_130130_(pos.m_123343_());
    }

    /** readBlockPos */
    public BlockPos m_130135_() {
        return new BlockPos(m_130242_(), m_130242_(), m_130242_());
    }
}

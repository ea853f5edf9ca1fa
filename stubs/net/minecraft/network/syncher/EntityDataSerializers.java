// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    /** BOOLEAN */
    public static final Serializer<Boolean> f_135035_ = new Serializer<>();

    private EntityDataSerializers() {
    }

    public static final class Serializer<T> {
    }
}

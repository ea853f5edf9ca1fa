// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.network.protocol.game;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;

public class ClientboundUpdateAdvancementsPacket implements Packet<ClientGamePacketListener> {
    public final boolean reset;
    public final Collection<Advancement> added;
    public final Set<ResourceLocation> removed;
    public final Map<ResourceLocation, AdvancementProgress> progress;

    /**
     * Unlike the game's packet, which keys the added advancements by id as builders, this one
     * keeps the given collections in public fields.
     */
    public ClientboundUpdateAdvancementsPacket(boolean reset, Collection<Advancement> added, Set<ResourceLocation> removed,
            Map<ResourceLocation, AdvancementProgress> progress) {
        this.reset = reset;
        this.added = added;
        this.removed = removed;
        this.progress = progress;
    }
}

/*
 * Carries a two-level map, crate id to item id to drop info, across the network. encode writes it
 * as nested lists, each preceded by its size. decode reads the same fields back in the same order,
 * and handle passes the rebuilt map to CrateDropClientCache on the client.
 */
package com.valtelio.network;

import com.valtelio.client.CrateDropClientCache;
import com.valtelio.util.CrateDropInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class CrateDropChancesPacket {
    /**
     * Outer key is a crate id and inner key an item id; the constructor keeps the given map by
     * reference.
     */
    private final Map<ResourceLocation, Map<ResourceLocation, CrateDropInfo>> chances;

    public CrateDropChancesPacket(Map<ResourceLocation, Map<ResourceLocation, CrateDropInfo>> chances) {
        this.chances = chances;
    }

    public static void encode(CrateDropChancesPacket pkt, FriendlyByteBuf buf) {
        // Each map is preceded by its size so decode knows how many entries follow; two crates
        // with three items each write 2, then 3 before each crate's items.
        buf.m_130130_(pkt.chances.size());
        for (Map.Entry<ResourceLocation, Map<ResourceLocation, CrateDropInfo>> cEntry : pkt.chances.entrySet()) {
            buf.m_130085_(cEntry.getKey());
            Map<ResourceLocation, CrateDropInfo> items = cEntry.getValue();
            buf.m_130130_(items.size());
            for (Map.Entry<ResourceLocation, CrateDropInfo> iEntry : items.entrySet()) {
                buf.m_130085_(iEntry.getKey());
                CrateDropInfo info = iEntry.getValue();
                // decode must read chance, minCount and maxCount in exactly this order, or every
                // later field in the buffer is misread.
                buf.writeDouble(info.chance());
                buf.m_130130_(info.minCount());
                buf.m_130130_(info.maxCount());
            }
        }
    }

    public static CrateDropChancesPacket decode(FriendlyByteBuf buf) {
        int crateCount = buf.m_130242_();
        Map<ResourceLocation, Map<ResourceLocation, CrateDropInfo>> chances = new HashMap<>();
        // Entries are rebuilt into HashMaps, so iteration order on the receiving side need not
        // match the order they were written.
        for (int i = 0; i < crateCount; i++) {
            ResourceLocation crateId = buf.m_130281_();
            int itemCount = buf.m_130242_();
            Map<ResourceLocation, CrateDropInfo> items = new HashMap<>();
            for (int j = 0; j < itemCount; j++) {
                ResourceLocation itemId = buf.m_130281_();
                double chance = buf.readDouble();
                int min = buf.m_130242_();
                int max = buf.m_130242_();
                items.put(itemId, new CrateDropInfo(chance, min, max));
            }
            chances.put(crateId, items);
        }
        return new CrateDropChancesPacket(chances);
    }

    public static void handle(CrateDropChancesPacket pkt, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // The cache update is queued to the main thread and runs only on the client side, so a
        // server that receives this packet does nothing with it.
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> CrateDropClientCache.update(pkt.chances)));
        ctx.setPacketHandled(true);
    }
}

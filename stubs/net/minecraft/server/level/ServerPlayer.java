// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.level.BlockEvent;

/** A player on the server: its connection, advancements, and the move between levels. */
public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    /** connection, server */
    public ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl();
    public final MinecraftServer f_8924_;
    private final PlayerAdvancements advancements;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.f_8924_ = server;
        this.advancements = new PlayerAdvancements(this);
    }

    /** getAdvancements */
    public PlayerAdvancements m_8960_() {
        return advancements;
    }

    /** serverLevel */
    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    /**
     * The host's block break (as destroyBlock does it): Forge's BreakEvent may refuse it; else the
     * block goes, the held item's mineBlock runs and the block's drops (getDrops) fall at it.
     */
    public boolean breakBlock(BlockPos pos) {
        ServerLevel level = m_284548_();
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_() || MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, this))) {
            return false;
        }
        ItemStack tool = m_21205_();
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        tool.m_41720_().m_6813_(tool, level, state, pos, this);
        Vec3 center = new Vec3(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D);
        LootParams.Builder loot = new LootParams.Builder(level).m_287286_(LootContextParams.f_81461_, state)
                .m_287286_(LootContextParams.f_81460_, center).m_287286_(LootContextParams.f_81463_, tool).m_287286_(LootContextParams.f_81455_, this);
        // A block that needs the correct tool drops only to it.
        if (!state.m_60734_().properties().requiresCorrectTool() || tool.m_41720_().isCorrectToolForDrops(tool, state)) {
            for (ItemStack drop : state.m_60734_().m_49635_(state, loot)) {
                level.m_7967_(new ItemEntity(level, center.f_82479_, center.f_82480_, center.f_82481_, drop));
            }
        }
        return true;
    }

    /** teleportTo: another level first asks Forge's travel event. */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        if (level != m_9236_()) {
            if (MinecraftForge.EVENT_BUS.post(new EntityTravelToDimensionEvent(this, level.m_46472_()))) {
                return;
            }
            m_9236_().removeEntity(this);
            level.m_7967_(this);
        }
        m_7678_(x, y, z, yRot, xRot);
    }
}

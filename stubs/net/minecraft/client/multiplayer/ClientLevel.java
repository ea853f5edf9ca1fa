// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The client's world, showing a server level. Block states and time are read from it as sent; each
 * block entity is the client's own copy, made from the server's update tag when first looked at and
 * kept up by the update packets of the server's block updates. Its entities are its own.
 */
public class ClientLevel extends Level {
    private final Level shown;

    public ClientLevel(Level shown) {
        super(shown.m_46472_(), true);
        this.shown = shown;
    }

    public boolean shows(Level level) {
        return shown == level;
    }

    /** getServer: none on the client. */
    @Override
    public MinecraftServer m_7654_() {
        return null;
    }

    @Override
    public List<? extends Player> m_6907_() {
        return entities.stream().filter(Player.class::isInstance).map(Player.class::cast).toList();
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return shown.m_8055_(pos);
    }

    @Override
    public long m_46467_() {
        return shown.m_46467_();
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        BlockEntity server = shown.m_7702_(pos);
        BlockEntity copy = blockEntities().get(pos);
        if (server == null) {
            blockEntities().remove(pos);
            return null;
        }
        if (copy == null || copy.m_58903_() != server.m_58903_()) {
            copy = ((EntityBlock) server.m_58900_().m_60734_()).m_142194_(pos, server.m_58900_());
            copy.m_142339_(this);
            blockEntities().put(pos, copy);
            copy.onLoad();
            copy.handleUpdateTag(server.m_5995_());
        }
        return copy;
    }

    /** The server updated the block: the copy of its block entity, if any, takes the update packet. */
    public void blockUpdated(BlockPos pos) {
        BlockEntity server = shown.m_7702_(pos);
        BlockEntity copy = blockEntities().get(pos);
        if (server != null && copy != null && server.m_58483_() instanceof ClientboundBlockEntityDataPacket packet) {
            copy.onDataPacket(null, packet);
        }
    }
}

// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The client's world. Both sides share this JVM, so the client sees the blocks, block entities and
 * time of the server level it shows as the server keeps them (what syncing gives a real client);
 * its entities are its own, the local player among them.
 */
public class ClientLevel extends Level {
    private final Level shown;

    public ClientLevel(Level shown) {
        super(shown.m_46472_(), true);
        this.shown = shown;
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
    public BlockEntity m_7702_(BlockPos pos) {
        return shown.m_7702_(pos);
    }

    @Override
    public long m_46467_() {
        return shown.m_46467_();
    }
}

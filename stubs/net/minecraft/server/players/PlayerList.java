// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();
    /**
     * Both distances are fixed at 10 here, while the game takes them from the server settings.
     */
    private int viewDistance = 10;
    private int simulationDistance = 10;

    /** getPlayers */
    public List<ServerPlayer> m_11314_() {
        return players;
    }

    /** getPlayer */
    @Nullable
    public ServerPlayer m_11259_(UUID id) {
        return players.stream().filter(p -> p.m_20148_().equals(id)).findFirst().orElse(null);
    }

    /** getViewDistance, getSimulationDistance */
    public int m_11312_() {
        return viewDistance;
    }

    public int m_184213_() {
        return simulationDistance;
    }

}

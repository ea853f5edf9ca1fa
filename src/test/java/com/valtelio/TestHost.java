package com.valtelio;

import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModLoader;

/**
 * The host's part for tests: the mod loaded once per JVM through the stand-in's loader, and a
 * fresh server with its levels for each test, players joining it as they log in.
 */
public final class TestHost {
    public final MinecraftServer server;

    public TestHost() {
        ModLoader.load("com.valtelio");
        this.server = new MinecraftServer();
    }

    public ServerLevel level(ResourceKey<Level> dimension) {
        return server.m_129880_(dimension);
    }

    public ServerLevel overworld() {
        return level(Level.f_46428_);
    }

    /** A player logs in to the level, as the server's player list does it. */
    public ServerPlayer join(ServerLevel level) {
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Player" + server.m_6846_().m_11314_().size()));
        level.m_7967_(player);
        server.m_6846_().m_11314_().add(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
        }
    }
}

package com.valtelio.distillery;

import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.valtelio.TestHost;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * A player standing in a level, without the login event: on this branch no crate loot table is in data yet,
 * and the login's crate drop chance calculation fails on the empty tables (the fishing issue's).
 */
final class Drinkers {
    private Drinkers() {
    }

    static ServerPlayer join(TestHost host, ServerLevel level) {
        ServerPlayer player = new ServerPlayer(host.server, level, new GameProfile(UUID.randomUUID(), "Drinker"));
        player.m_20242_(true);
        level.m_7967_(player);
        host.server.m_6846_().m_11314_().add(player);
        return player;
    }
}

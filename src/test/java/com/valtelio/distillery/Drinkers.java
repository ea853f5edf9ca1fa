package com.valtelio.distillery;

import com.valtelio.TestHost;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/** A player who logs in to the level and stays where it stands (no gravity pulls it off its block). */
final class Drinkers {
    private Drinkers() {
    }

    static ServerPlayer join(TestHost host, ServerLevel level) {
        ServerPlayer player = host.join(level);
        player.m_20242_(true);
        return player;
    }
}

// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.scores;

import net.minecraft.network.chat.Component;

public record Objective(String name, Component displayName) {
}

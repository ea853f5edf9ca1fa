// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.stats;

public record Stat<T>(StatType<T> type, T value) {
}

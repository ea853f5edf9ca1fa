// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft;

public enum ChatFormatting {
    DARK_PURPLE, GOLD, GRAY, DARK_GRAY, AQUA, RED, LIGHT_PURPLE, DARK_RED, OBFUSCATED
}

// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.util;

/** One line of styled text, as the font split it. */
public interface FormattedCharSequence {
    String text();
}

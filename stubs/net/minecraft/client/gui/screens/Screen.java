// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.client.gui.screens;

public abstract class Screen {
    private static boolean shiftDown;

    /** hasShiftDown */
    public static boolean m_96638_() {
        return shiftDown;
    }

    /** The host's keyboard: whether shift is held. */
    public static void setShiftDown(boolean down) {
        shiftDown = down;
    }
}

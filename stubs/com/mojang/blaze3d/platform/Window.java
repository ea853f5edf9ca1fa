// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package com.mojang.blaze3d.platform;

/** The game window, by its GUI-scaled size. */
public class Window {
    private final int width;
    private final int height;

    public Window(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** getGuiScaledWidth, getGuiScaledHeight */
    public int m_85445_() {
        return width;
    }

    public int m_85446_() {
        return height;
    }
}

// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type {
        KEYSYM
    }
}

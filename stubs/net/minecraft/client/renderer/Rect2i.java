// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.client.renderer;

/** A screen rectangle: corner and size. */
public record Rect2i(int x, int y, int width, int height) {
}

// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.client.renderer.texture;

/** A sprite's pixels, by size. */
public record SpriteContents(int width, int height) {
    /** width, height */
    public int m_246492_() {
        return width;
    }

    public int m_245330_() {
        return height;
    }
}

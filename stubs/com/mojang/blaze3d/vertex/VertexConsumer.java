// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package com.mojang.blaze3d.vertex;

/** Takes what a model draws: here one call per cube, with its colour. */
public interface VertexConsumer {
    void cube(float red, float green, float blue, float alpha);
}

// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.client.resources.model;

import java.util.function.Function;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

/** A texture on an atlas; drawing asks for the atlas's render type (no sprite is looked up here). */
public class Material {
    private final ResourceLocation atlas;

    public Material(ResourceLocation atlas, ResourceLocation texture) {
        this.atlas = atlas;
    }

    /** buffer: the atlas's render type from the source. */
    public VertexConsumer m_119194_(MultiBufferSource buffer, Function<ResourceLocation, RenderType> renderType) {
        return buffer.m_6299_(renderType.apply(atlas));
    }
}

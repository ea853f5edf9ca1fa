/*
 * Renders the void angler as a mob at 2.2 times scale with a 1.6 shadow radius, plus the glow
 * layer. Before each draw it shows the base model parts only when the entity is revealed, then
 * hands off to the mob renderer for the model and its layers. The glow layer switches to its own
 * parts and then restores this setting.
 */
package com.valtelio.client;

import com.valtelio.content.VoidAnglerEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class VoidAnglerRenderer extends MobRenderer<VoidAnglerEntity, VoidAnglerModel> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("valtelio", "textures/entity/ender_anglerfish.png");

    public VoidAnglerRenderer(EntityRendererProvider.Context context) {
        super(context, new VoidAnglerModel(context.m_174023_(ModModelLayers.VOID_ANGLER)), 1.6F);
        this.m_115326_(new VoidAnglerGlowLayer(this));
    }

    @Override
    public ResourceLocation m_5478_(VoidAnglerEntity entity) {
        return TEXTURE;
    }

    @Override
    public void m_7392_(VoidAnglerEntity entity, float entityYaw, float partialTicks, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight) {
        // Must be set before the parent render, because both the base draw and the glow layer's
        // saved value read it.
        this.f_115290_.setBaseVisible(entity.isRevealed());
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    protected void m_7546_(VoidAnglerEntity entity, PoseStack poseStack, float partialTickTime) {
        // Scales all three axes by 2.2 before the model is drawn.
        poseStack.m_85841_(2.2F, 2.2F, 2.2F);
    }
}

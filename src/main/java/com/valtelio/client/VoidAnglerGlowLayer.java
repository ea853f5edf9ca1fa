/*
 * Draws the void angler's glow parts over the base model: a faint, stepped flicker while the
 * entity is hidden, and fully opaque once it is revealed. It notes whether the base parts were
 * visible and switches the model to its glow parts. It then picks an alpha and draws. Afterwards
 * it puts the base visibility back, so the renderer's own setting is kept.
 */
package com.valtelio.client;

import com.valtelio.config.ValtelioConfig;
import com.valtelio.content.VoidAnglerEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class VoidAnglerGlowLayer extends RenderLayer<VoidAnglerEntity, VoidAnglerModel> {
    private static final ResourceLocation GLOW_TEXTURE = new ResourceLocation("valtelio", "textures/entity/ender_anglerfish_overlay.png");

    public VoidAnglerGlowLayer(RenderLayerParent<VoidAnglerEntity, VoidAnglerModel> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, VoidAnglerEntity entity,
                       float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                       float netHeadYaw, float headPitch) {
        VoidAnglerModel model = this.m_117386_();
        boolean baseVisible = model.isBaseVisible();
        model.setGlowVisible();

        float alpha;
        if (entity.isRevealed()) {
            alpha = 1.0F;
        } else {
            // Adding the entity id times 17 gives each angler its own phase so they don't pulse
            // together; cubing the 0 to 1 wave keeps it near dark most of the time.
            float t = (ageInTicks + entity.m_19879_() * 17) * 0.05F;
            float raw = (Mth.m_14031_(t) + 1.0F) * 0.5F;
            raw = raw * raw * raw;
            float maxAlpha = 0.03F;

            if (Minecraft.m_91087_().f_91074_ != null) {
                float dist = entity.m_20270_(Minecraft.m_91087_().f_91074_);
                // The range is never below 1, and max alpha grows from 0.03 at or past the lurk
                // range to 0.11 at zero distance.
                float maxDist = (float) Math.max(1.0, ValtelioConfig.COMMON.voidAnglerLurkRange.get());
                float nearFactor = 1.0F - Mth.m_14036_(dist / maxDist, 0.0F, 1.0F);
                maxAlpha = 0.03F + nearFactor * 0.08F;
            }

            float stepSize = 0.025F;
            // Alpha is cut into 0.025 steps: max alpha 0.11 gives floor(4.4) = 4 steps, and raw
            // 0.5 picks step (int)(0.5 × 5) = 2, so alpha 0.05. The 0.0001 keeps an exact multiple
            // such as 0.075 from flooring one step short through float error.
            int maxSteps = Mth.m_14045_((int) Math.floor((maxAlpha / stepSize) + 0.0001F), 0, 10);
            int step = Mth.m_14045_((int) (raw * (maxSteps + 1)), 0, maxSteps);
            alpha = step * stepSize;
        }

        var renderType = entity.isRevealed()
                ? RenderType.m_110488_(GLOW_TEXTURE)
                : RenderType.m_110473_(GLOW_TEXTURE);
        VertexConsumer consumer = buffer.m_6299_(renderType);
        model.m_7695_(poseStack, consumer, 15728880, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, alpha);
        model.setBaseVisible(baseVisible);
    }
}

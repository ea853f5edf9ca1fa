/*
 * Adds the patch cube to each parrot drawn by the renderer it is attached to, anchored on the
 * parent model's head part. On each render it saves the pose and applies the head's transform. It
 * then draws the patch model with the patch texture and restores the pose. It uses the same patch
 * layer key and texture as the shoulder layer.
 */
package com.valtelio.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.ParrotModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Parrot;

public class RewardParrotPatchLayer extends RenderLayer<Parrot, ParrotModel> {
    private static final ResourceLocation PATCH_TEXTURE = new ResourceLocation("valtelio", "textures/entity/reward_parrot_patch.png");
    private final RewardParrotPatchModel patchModel;

    public RewardParrotPatchLayer(RenderLayerParent<Parrot, ParrotModel> parent, EntityModelSet modelSet) {
        super(parent);
        this.patchModel = new RewardParrotPatchModel(modelSet.m_171103_(ModModelLayers.REWARD_PARROT_PATCH));
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, Parrot parrot,
                       float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks,
                       float netHeadYaw, float headPitch) {
        // Looked up from the parent model on every call, so the patch follows the head pose the
        // parent has set for the current entity.
        ModelPart head = this.m_117386_().m_142109_().m_171324_("head");
        poseStack.m_85836_();
        head.m_104299_(poseStack);
        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110458_(PATCH_TEXTURE));
        // A colour of 1,1,1,1 leaves the patch texture untinted and opaque.
        this.patchModel.m_7695_(poseStack, consumer, packedLight, OverlayTexture.f_118083_,
                1.0F, 1.0F, 1.0F, 1.0F);
        poseStack.m_85849_();
    }
}

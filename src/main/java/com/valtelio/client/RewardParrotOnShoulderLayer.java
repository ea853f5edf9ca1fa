/*
 * Adds a parrot drawn with the reward texture, plus a patch cube, on each player shoulder whose
 * stored parrot data marks it as a reward parrot. The render entry handles the left shoulder, then
 * the right. For each shoulder it reads the tag, checks it and offsets the pose, then draws the
 * parrot model and the patch anchored to that model's head. Shoulder parrots that fail the check
 * are not drawn by this layer.
 */
package com.valtelio.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.ParrotModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class RewardParrotOnShoulderLayer<T extends Player> extends RenderLayer<T, PlayerModel<T>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("valtelio", "textures/entity/reward_parrot.png");
    private static final ResourceLocation PATCH_TEXTURE = new ResourceLocation("valtelio", "textures/entity/reward_parrot_patch.png");
    /**
     * Kept as the full namespaced string because it is compared directly with the "id" entry of
     * the shoulder tag.
     */
    private static final String ENTITY_ID = new ResourceLocation("valtelio", "reward_parrot").toString();
    private static final String TAG_REWARD_MARKER = "ValtelioRewardParrot";
    private static final String TAG_FORGE_DATA = "ForgeData";
    private static final String TAG_REWARD_OWNER_ID = "RewardOwnerId";
    private static final String TAG_REWARD_COUNTDOWN = "RewardCountdown";
    private static final String TAG_REWARD_MOVED_DISTANCE = "RewardMovedDistance";

    /**
     * One parrot model serves both shoulders and the patch placement, so the patch follows
     * whatever head pose the last draw left on it.
     */
    private final ParrotModel model;
    private final RewardParrotPatchModel patchModel;

    public RewardParrotOnShoulderLayer(RenderLayerParent<T, PlayerModel<T>> parent, EntityModelSet modelSet) {
        super(parent);
        this.model = new ParrotModel(modelSet.m_171103_(ModelLayers.f_171203_));
        this.patchModel = new RewardParrotPatchModel(modelSet.m_171103_(ModModelLayers.REWARD_PARROT_PATCH));
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T player,
                       float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks,
                       float netHeadYaw, float headPitch) {
        renderShoulderParrot(poseStack, buffer, packedLight, player, limbSwing, limbSwingAmount, netHeadYaw, headPitch, true);
        renderShoulderParrot(poseStack, buffer, packedLight, player, limbSwing, limbSwingAmount, netHeadYaw, headPitch, false);
    }

    private void renderShoulderParrot(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T player,
                                      float limbSwing, float limbSwingAmount, float netHeadYaw, float headPitch,
                                      boolean left) {
        // The left flag picks which of the player's two shoulder tags is read.
        CompoundTag tag = left ? player.m_36331_() : player.m_36332_();
        if (!isRewardParrot(tag)) {
            return;
        }

        poseStack.m_85836_();
        // Left and right sit 0.4 apart on either side of the player's centre; the vertical offset
        // is 0.2 smaller in size while player.m_6047_() holds.
        float xOffset = left ? 0.4F : -0.4F;
        float yOffset = player.m_6047_() ? -1.3F : -1.5F;
        poseStack.m_252880_(xOffset, yOffset, 0.0F);

        VertexConsumer consumer = buffer.m_6299_(this.model.m_103119_(TEXTURE));
        this.model.m_103223_(poseStack, consumer, packedLight, OverlayTexture.f_118083_,
                limbSwing, limbSwingAmount, netHeadYaw, headPitch, player.f_19797_);
        // Drawn inside the pose pushed above so the patch carries the same shoulder offset as the
        // parrot.
        renderPatch(poseStack, buffer, packedLight);
        poseStack.m_85849_();
    }

    /**
     * Applies the parrot head part's transform to a saved copy of the pose, so the patch cube
     * lands on the head and the head transform is gone once the pose is restored.
     */
    private void renderPatch(PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        ModelPart head = this.model.m_142109_().m_171324_("head");
        poseStack.m_85836_();
        head.m_104299_(poseStack);
        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110458_(PATCH_TEXTURE));
        this.patchModel.m_7695_(poseStack, consumer, packedLight, OverlayTexture.f_118083_,
                1.0F, 1.0F, 1.0F, 1.0F);
        poseStack.m_85849_();
    }

    /**
     * Null or empty tags fail at once. A matching id or the marker flag passes. Otherwise any one
     * of the three owner, countdown or distance keys inside ForgeData is enough: a tag with id
     * "minecraft:parrot" and ForgeData holding only RewardCountdown still counts.
     */
    private boolean isRewardParrot(CompoundTag tag) {
        if (tag == null || tag.m_128456_()) {
            return false;
        }

        if (ENTITY_ID.equals(tag.m_128461_("id")) || tag.m_128471_(TAG_REWARD_MARKER)) {
            return true;
        }

        CompoundTag forgeData = tag.m_128469_(TAG_FORGE_DATA);
        return forgeData.m_128441_(TAG_REWARD_OWNER_ID)
                || forgeData.m_128441_(TAG_REWARD_COUNTDOWN)
                || forgeData.m_128441_(TAG_REWARD_MOVED_DISTANCE);
    }
}

package com.valtelio.client;

import com.valtelio.content.VoidAnglerEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/**
 * The angler: a body with a jaw, a tail and a lure on a stalk. The renderer hides the body while
 * the angler lurks unrevealed; the glow layer shows it for its own pass, then restores that.
 */
public class VoidAnglerModel extends EntityModel<VoidAnglerEntity> {
    private final ModelPart body;
    private final ModelPart tail;

    public VoidAnglerModel(ModelPart root) {
        // The part names must match the ones defined in createBodyLayer, or the lookup fails.
        this.body = root.m_171324_("body");
        this.tail = this.body.m_171324_("tail");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition body = mesh.m_171576_().m_171599_("body",
                CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-4.0F, 14.0F, -6.0F, 8.0F, 8.0F, 12.0F),
                PartPose.f_171404_);
        body.m_171599_("jaw",
                CubeListBuilder.m_171558_().m_171514_(0, 20).m_171481_(-4.0F, 20.0F, -9.0F, 8.0F, 3.0F, 6.0F),
                PartPose.f_171404_);
        body.m_171599_("tail",
                CubeListBuilder.m_171558_().m_171514_(28, 20).m_171481_(-1.0F, 15.0F, 6.0F, 2.0F, 6.0F, 6.0F),
                PartPose.f_171404_);
        body.m_171599_("lure",
                CubeListBuilder.m_171558_().m_171514_(40, 0)
                        .m_171481_(-0.5F, 8.0F, -6.0F, 1.0F, 6.0F, 1.0F)
                        .m_171481_(-1.0F, 7.0F, -9.0F, 2.0F, 2.0F, 2.0F),
                PartPose.f_171404_);
        // The texture sheet is 64 by 64.
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public void m_6973_(VoidAnglerEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        // The tail sways as it swims, three times as fast while charging.
        this.tail.f_104204_ = Mth.m_14031_(ageInTicks * (entity.isCharging() ? 0.6F : 0.2F)) * 0.4F;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        this.body.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    public boolean isBaseVisible() {
        return this.body.f_104207_;
    }

    public void setBaseVisible(boolean visible) {
        this.body.f_104207_ = visible;
    }

    /**
     * The glow texture covers the whole angler, so its pass shows every part whatever the base
     * visibility; the glow layer puts the base visibility back afterwards.
     */
    public void setGlowVisible() {
        this.body.f_104207_ = true;
    }
}

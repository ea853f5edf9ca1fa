/*
 * A model holding one small cube named "patch", meant to be drawn over a parrot's head.
 * createLayer builds the mesh that is baked under the patch layer key. The constructor takes the
 * baked root and keeps its "patch" child, so the layer must come from createLayer for that lookup
 * to find it. Rendering passes straight through to that one part.
 */
package com.valtelio.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.RenderType;

public class RewardParrotPatchModel extends Model {
    private final ModelPart patch;

    public RewardParrotPatchModel(ModelPart root) {
        super(RenderType::m_110458_);
        this.patch = root.m_171324_("patch");
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // Cube starts at (0.9, -2, -1.1) and measures 0.3 by 2 by 1.2, with texture offset 0,0 and
        // a zero pose, so it sits at the head part's origin once the head transform is applied.
        root.m_171599_("patch",
                CubeListBuilder.m_171558_()
                        .m_171514_(0, 0)
                        .m_171481_(0.9F, -2.0F, -1.1F, 0.3F, 2.0F, 1.2F),
                PartPose.f_171404_);
        // UVs are laid out against a 16 by 16 texture.
        return LayerDefinition.m_171565_(mesh, 16, 16);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
                               float red, float green, float blue, float alpha) {
        this.patch.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}

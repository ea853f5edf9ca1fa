// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.animal.Parrot;

/** The parrot: its baked part tree, drawn whole. */
public class ParrotModel extends EntityModel<Parrot> {
    private final ModelPart root;

    public ParrotModel(ModelPart root) {
        this.root = root;
    }

    /** root */
    public ModelPart m_142109_() {
        return root;
    }

    @Override
    public void m_6973_(Parrot entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        root.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /** renderOnShoulder */
    public void m_103223_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float limbSwing,
            float limbSwingAmount, float netHeadYaw, float headPitch, int tickCount) {
        // Ignores the swing, head and tick arguments and draws the unposed tree, unlike the game's
        // model, which poses it for the shoulder first.
        root.m_104301_(poseStack, buffer, packedLight, packedOverlay);
    }
}

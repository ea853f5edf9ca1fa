/*
 * Draws the locked chest block entity with the stock single-chest model parts and a chest sprite
 * from the valtelio namespace. The constructor pulls the lid, lock and bottom parts out of the
 * baked layer once. Each render call turns the pose to the block's facing and sets the lid and
 * lock angle from the chest's openness. It then draws all three parts through one vertex consumer
 * and restores the pose.
 */
package com.valtelio.client;

import com.valtelio.content.LockedValtelioChestBlockEntity;
import com.valtelio.registry.ModBlocks;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.resources.model.Material;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.state.BlockState;

public class LockedValtelioChestRenderer implements BlockEntityRenderer<LockedValtelioChestBlockEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("valtelio", "entity/chest/locked_valtelio_chest");

    private final ModelPart lid;
    private final ModelPart lock;
    private final ModelPart bottom;
    private final Material material;

    public LockedValtelioChestRenderer(BlockEntityRendererProvider.Context context) {
        ModelPart root = context.m_173582_(ModelLayers.f_171275_);
        this.lid = root.m_171324_("lid");
        this.lock = root.m_171324_("lock");
        this.bottom = root.m_171324_("bottom");
        this.material = new Material(Sheets.f_110740_, TEXTURE);
    }

    @Override
    public void m_6922_(LockedValtelioChestBlockEntity chest, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight, int packedOverlay) {
        Level level = chest.m_58904_();
        // With no level there is no placed state to read, so the block's default state turned to
        // face south is used and the facing lookup below always has a value.
        BlockState state = level != null
                ? chest.m_58900_()
                : ModBlocks.LOCKED_VALTELIO_CHEST.get().m_49966_().m_61124_(ChestBlock.f_51478_, Direction.SOUTH);
        Direction facing = state.m_61143_(ChestBlock.f_51478_);

        poseStack.m_85836_();
        // Shifting to the block centre, rotating about Y by the negated facing angle, then
        // shifting back turns the model in place rather than swinging it around the block corner.
        poseStack.m_252880_(0.5F, 0.5F, 0.5F);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-facing.m_122435_()));
        poseStack.m_252880_(-0.5F, -0.5F, -0.5F);

        float openness = chest.m_6683_(partialTick);
        // Eases the openness o to 1 - (1 - o)^3, so the lid moves fast at first and slows near
        // fully open: o = 0.5 gives 1 - 0.125 = 0.875.
        openness = 1.0F - openness;
        openness = 1.0F - openness * openness * openness;
        // Full openness gives -π/2, a lid tilted a quarter turn; the lock copies the angle so it
        // stays on the lid.
        this.lid.f_104203_ = -(openness * ((float) Math.PI / 2.0F));
        this.lock.f_104203_ = this.lid.f_104203_;

        VertexConsumer consumer = this.material.m_119194_(buffer, RenderType::m_110452_);
        this.lid.m_104301_(poseStack, consumer, packedLight, packedOverlay);
        this.lock.m_104301_(poseStack, consumer, packedLight, packedOverlay);
        this.bottom.m_104301_(poseStack, consumer, packedLight, packedOverlay);

        // Restores the pose saved above so the facing rotation does not carry over to whatever is
        // drawn next.
        poseStack.m_85849_();
    }
}

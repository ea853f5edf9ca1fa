/*
 * Draws the block entity's recipe item floating in front of the distillery, turned to match the
 * block's facing and scaled by the common config value.
 */
package com.valtelio.client;

import com.valtelio.config.ValtelioConfig;
import com.valtelio.content.DistilleryBlock;
import com.valtelio.content.DistilleryBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class DistilleryBlockEntityRenderer implements BlockEntityRenderer<DistilleryBlockEntity> {
    private final ItemRenderer itemRenderer;

    public DistilleryBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        this.itemRenderer = context.m_234447_();
    }

    private static final float ITEM_HEIGHT = 0.825f;
    private static final float ITEM_FRONT_OFFSET = 0.51f;
    private static final float ITEM_RIGHT_OFFSET = 0.28f;

    @Override
    public void m_6922_(DistilleryBlockEntity blockEntity, float partialTick, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        ItemStack display = blockEntity.getRecipeForDisplay();
        // Returning before the push keeps the pose stack balanced when there is nothing to show.
        if (display.m_41619_()) {
            return;
        }

        Direction facing = blockEntity.m_58900_().m_61143_(DistilleryBlock.FACING);
        int packedLight = 15728880; // full brightness
        // The scale is read every frame, so a config change applies without reloading.
        float scale = ValtelioConfig.COMMON.distilleryRecipeDisplayScale.get().floatValue();

        pose.m_85836_();

        // Moves to the block's horizontal center at 0.825 blocks up. It then rotates there so the
        // offsets below follow the facing.
        pose.m_252880_(0.5f, ITEM_HEIGHT, 0.5f);
        pose.m_252781_(Axis.f_252436_.m_252977_(-facing.m_122435_()));
        // Shifts 0.28 to the side and 0.51 out, just past the block's half width of 0.5, so the
        // item sits outside the front face.
        pose.m_252880_(-ITEM_RIGHT_OFFSET, 0.0f, ITEM_FRONT_OFFSET);

        pose.m_85841_(scale, scale, scale);

        itemRenderer.m_269128_(
            display,
            ItemDisplayContext.FIXED,
            packedLight,
            overlay,
            pose,
            buffers,
            blockEntity.m_58904_(),
            0
        );

        // Pops the pose pushed above so the transforms do not leak into later renders.
        pose.m_85849_();
    }
}

/*
 * Draws the chest item by passing one fixed block entity to the block entity render dispatcher, so
 * the item looks like the placed chest.
 */
package com.valtelio.content;

import com.valtelio.registry.ModBlocks;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class LockedValtelioChestItemRenderer extends BlockEntityWithoutLevelRenderer {
    private final LockedValtelioChestBlockEntity chest;
    private final BlockEntityRenderDispatcher dispatcher;

    public LockedValtelioChestItemRenderer(BlockEntityRenderDispatcher dispatcher, EntityModelSet modelSet) {
        super(dispatcher, modelSet);
        this.dispatcher = dispatcher;
        // Built once at the origin with the block's default state. Every stack renders this same
        // object, whatever data the stack holds.
        this.chest = new LockedValtelioChestBlockEntity(BlockPos.f_121853_, ModBlocks.LOCKED_VALTELIO_CHEST.get().m_49966_());
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack, MultiBufferSource buffer,
                          int packedLight, int packedOverlay) {
        // The stack and display context are not used here; the caller's pose stack places and
        // scales the model.
        dispatcher.m_112272_(chest, poseStack, buffer, packedLight, packedOverlay);
    }
}

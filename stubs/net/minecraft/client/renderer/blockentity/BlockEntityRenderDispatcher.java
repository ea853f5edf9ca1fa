// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.client.renderer.blockentity;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

/** The renderer of each block entity type, as the client's setup registered them. */
public class BlockEntityRenderDispatcher {
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new HashMap<>();

    public Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers() {
        return renderers;
    }

    /** renderItem: draws the block entity with its type's renderer. */
    @SuppressWarnings("unchecked")
    public <E extends BlockEntity> void m_112272_(E blockEntity, PoseStack poseStack, MultiBufferSource buffer, int light, int overlay) {
        BlockEntityRenderer<E> renderer = (BlockEntityRenderer<E>) renderers.get(blockEntity.m_58903_());
        if (renderer != null) {
            renderer.m_6922_(blockEntity, 0.0F, poseStack, buffer, light, overlay);
        }
    }
}

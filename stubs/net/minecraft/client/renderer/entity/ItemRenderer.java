// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Draws items in the world; keeps each one drawn, with where the pose put it. */
public class ItemRenderer {
    public record Drawn(ItemStack stack, ItemDisplayContext context, int light, Vector3f position) {
    }

    private final List<Drawn> drawn = new ArrayList<>();

    /** renderStatic */
    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack poseStack,
            MultiBufferSource buffer, Level level, int seed) {
        drawn.add(new Drawn(stack.m_41777_(), context, light, poseStack.pose().transformPosition(new Vector3f())));
    }

    public List<Drawn> drawn() {
        return drawn;
    }
}

// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.client;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;

/** The client: its renderers and models. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final EntityModelSet entityModels = new EntityModelSet();

    /** getInstance */
    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /** getBlockEntityRenderDispatcher, getEntityModels */
    public BlockEntityRenderDispatcher m_167982_() {
        return blockEntityRenderDispatcher;
    }

    public EntityModelSet m_167973_() {
        return entityModels;
    }
}

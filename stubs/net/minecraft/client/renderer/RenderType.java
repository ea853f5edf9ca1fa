// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

/** How something is drawn, named by its kind and texture (what a test reads back). */
public class RenderType {
    private final String name;

    protected RenderType(String name) {
        this.name = name;
    }

    /** entitySolid, entityCutoutNoCull, entityTranslucent, eyes */
    public static RenderType m_110452_(ResourceLocation texture) {
        return new RenderType("entity_solid " + texture);
    }

    public static RenderType m_110458_(ResourceLocation texture) {
        return new RenderType("entity_cutout_no_cull " + texture);
    }

    public static RenderType m_110473_(ResourceLocation texture) {
        return new RenderType("entity_translucent " + texture);
    }

    public static RenderType m_110488_(ResourceLocation texture) {
        return new RenderType("eyes " + texture);
    }

    @Override
    public String toString() {
        return name;
    }
}

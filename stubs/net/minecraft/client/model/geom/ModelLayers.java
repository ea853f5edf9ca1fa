// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    /** CHEST, PARROT */
    public static final ModelLayerLocation f_171275_ = new ModelLayerLocation(new ResourceLocation("chest"), "main");
    public static final ModelLayerLocation f_171203_ = new ModelLayerLocation(new ResourceLocation("parrot"), "main");
}

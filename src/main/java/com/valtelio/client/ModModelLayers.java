/*
 * Model layer keys for the reward parrot patch and the void angler, each under the valtelio
 * namespace with layer name "main".
 */
package com.valtelio.client;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;

public final class ModModelLayers {
    public static final ModelLayerLocation REWARD_PARROT_PATCH = new ModelLayerLocation(new ResourceLocation("valtelio", "reward_parrot_patch"), "main");
    public static final ModelLayerLocation VOID_ANGLER = new ModelLayerLocation(new ResourceLocation("valtelio", "void_angler"), "main");
    private ModModelLayers() {}
}

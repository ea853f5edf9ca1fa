/*
 * A stock parrot renderer that draws every parrot it handles with the fixed reward texture and
 * adds the patch layer, so each one also gets the head patch.
 */
package com.valtelio.client;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ParrotRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Parrot;

public class RewardParrotRenderer extends ParrotRenderer {
    private static final ResourceLocation TEXTURE = new ResourceLocation("valtelio", "textures/entity/reward_parrot.png");

    public RewardParrotRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.m_115326_(new RewardParrotPatchLayer(this, context.m_174027_()));
    }

    @Override
    public ResourceLocation m_5478_(Parrot entity) {
        return TEXTURE;
    }
}

/*
 * Draws the mod's arrow entity with the stock arrow renderer, changing only the texture, which is
 * the same image for every arrow.
 */
package com.valtelio.client;

import com.valtelio.content.ValtelioArrowEntity;

import net.minecraft.client.renderer.entity.ArrowRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class ValtelioArrowRenderer extends ArrowRenderer<ValtelioArrowEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("valtelio", "textures/entity/projectiles/valtelio_arrow.png");

    public ValtelioArrowRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(ValtelioArrowEntity entity) {
        return TEXTURE;
    }
}

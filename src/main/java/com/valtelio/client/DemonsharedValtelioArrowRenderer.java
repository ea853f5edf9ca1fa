package com.valtelio.client;

import com.valtelio.Valtelio;
import com.valtelio.content.DemonsharedValtelioArrowEntity;

import net.minecraft.client.renderer.entity.ArrowRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Uses the vanilla arrow model and renderer. Only the texture is swapped.
 */
public class DemonsharedValtelioArrowRenderer extends ArrowRenderer<DemonsharedValtelioArrowEntity> {
    /**
     * Resolves under the valtelio namespace. If the file is missing, the arrow renders with the
     * missing texture.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation(Valtelio.MODID, "textures/entity/projectiles/demonshared_valtelio_arrow.png");

    public DemonsharedValtelioArrowRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(DemonsharedValtelioArrowEntity entity) {
        return TEXTURE;
    }
}

// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;

/** The model layers the client knows: the vanilla ones the mod bakes, then those mods register. */
public class EntityModelSet {
    private final Map<ModelLayerLocation, LayerDefinition> layers = new HashMap<>();

    public EntityModelSet() {
        layers.put(ModelLayers.f_171275_, layer("bottom", "lid", "lock"));
        layers.put(ModelLayers.f_171203_, layer("body", "head", "tail", "left_wing", "right_wing"));
    }

    /** A vanilla layer: one box for each named part. */
    private static LayerDefinition layer(String... parts) {
        MeshDefinition mesh = new MeshDefinition();
        for (String part : parts) {
            mesh.m_171576_().m_171599_(part, CubeListBuilder.m_171558_().m_171481_(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F), PartPose.f_171404_);
        }
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    public void load(Map<ModelLayerLocation, LayerDefinition> registered) {
        layers.putAll(registered);
    }

    /** bakeLayer */
    public ModelPart m_171103_(ModelLayerLocation location) {
        LayerDefinition layer = layers.get(location);
        if (layer == null) {
            throw new IllegalArgumentException("No model for layer " + location);
        }
        return layer.m_171564_();
    }
}

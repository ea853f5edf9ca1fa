// Stand-in for Forge 47: holds only what the valtelio mod calls.
package net.minecraftforge.client.event;

public class EntityRenderersEvent {
    public static class AddLayers {
    }
    public static class RegisterLayerDefinitions {
    }
}

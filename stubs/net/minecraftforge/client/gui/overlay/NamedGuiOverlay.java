// Stand-in for Forge 47: holds only what the valtelio mod calls.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

/** A GUI overlay by its id. */
public record NamedGuiOverlay(ResourceLocation id) {
}

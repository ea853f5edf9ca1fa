// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.IItemDecorator;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Draws a GUI frame. Nothing reaches a screen here: each draw is kept as one line of text a test
 * can read ("fill x1,y1 x2,y2 #AARRGGBB", "blit texture x,y wxh", "item id x,y [tint r,g,b,a]",
 * "text string x,y", "tooltip text").
 */
public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final List<String> drawn = new ArrayList<>();

    public List<String> drawn() {
        return drawn;
    }

    /** pose */
    public PoseStack m_280168_() {
        return pose;
    }

    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        drawn.add(String.format("fill %d,%d %d,%d #%08X", x1, y1, x2, y2, color));
    }

    /** blit: a part of a 256x256 texture, of a texture of the given size, or scaled from a region of it */
    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        blit(texture, x, y, width, height);
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        blit(texture, x, y, width, height);
    }

    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v, int regionWidth, int regionHeight,
            int textureWidth, int textureHeight) {
        blit(texture, x, y, width, height);
    }

    private void blit(ResourceLocation texture, int x, int y, int width, int height) {
        drawn.add("blit " + texture + " " + x + "," + y + " " + width + "x" + height + tint());
    }

    /** renderItem: the item, tinted by the shader colour when that is not plain white */
    public void m_280480_(ItemStack stack, int x, int y) {
        drawn.add("item " + ForgeRegistries.ITEMS.getKey(stack.m_41720_()) + " " + x + "," + y + tint());
    }

    private static String tint() {
        float[] c = RenderSystem.getShaderColor();
        return c[0] == 1.0F && c[1] == 1.0F && c[2] == 1.0F && c[3] == 1.0F ? "" : " tint " + c[0] + "," + c[1] + "," + c[2] + "," + c[3];
    }

    /** renderItemDecorations: Forge's decorators registered for the item */
    public void m_280370_(Font font, ItemStack stack, int x, int y) {
        for (IItemDecorator decorator : Minecraft.m_91087_().itemDecorators().getOrDefault(stack.m_41720_(), List.of())) {
            decorator.render(this, font, stack, x, y);
        }
    }

    /** renderTooltip: of a text, of an item (its name), of lines */
    public void m_280557_(Font font, Component text, int x, int y) {
        drawn.add("tooltip " + text.getString());
    }

    public void m_280153_(Font font, ItemStack stack, int x, int y) {
        drawn.add("tooltip " + stack.m_41786_().getString());
    }

    public void m_280245_(Font font, List<FormattedCharSequence> lines, int x, int y) {
        drawn.add("tooltip " + lines.stream().map(FormattedCharSequence::text).collect(Collectors.joining("\n")));
    }

    /** drawString: returns where the text ends */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, color, shadow);
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        drawn.add("text " + text + " " + x + "," + y);
        return x + font.m_92895_(text);
    }
}

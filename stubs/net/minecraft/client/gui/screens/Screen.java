// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

/** A screen: its size and widgets; laid out when opened, then Forge lets mods add widgets. */
public abstract class Screen {
    private static boolean shiftDown;

    /** minecraft, font */
    protected Minecraft f_96541_;
    protected Font f_96547_;
    protected int width;
    protected int height;
    private final List<Button> widgets = new ArrayList<>();

    /** The title is not drawn here. */
    protected Screen(Component title) {
    }

    /** hasShiftDown */
    public static boolean m_96638_() {
        return shiftDown;
    }

    /** The host's keyboard: whether shift is held. */
    public static void setShiftDown(boolean down) {
        shiftDown = down;
    }

    public List<Button> widgets() {
        return widgets;
    }

    /** Lays the screen out for the client's window, as on opening or a resize. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.width = width;
        this.height = height;
        widgets.clear();
        init();
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this, widgets::add));
    }

    protected void init() {
    }

    /** render: the widgets; the world behind a screen has nothing to dim here (renderBackground). */
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        for (Button button : widgets) {
            guiGraphics.m_280614_(f_96547_, button.message(), button.bounds().x(), button.bounds().y(), 0xFFFFFFFF, true);
        }
    }

    public void m_280273_(GuiGraphics guiGraphics) {
    }
}

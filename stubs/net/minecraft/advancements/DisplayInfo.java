// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.advancements;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Holds an advancement's display settings and its location, for reading back only; unlike
 * Minecraft's class, this stub cannot be read from or written to JSON or the network.
 */
public class DisplayInfo {
    private final ItemStack icon;
    private final Component title;
    private final Component description;
    @Nullable
    private final ResourceLocation background;
    private final FrameType frame;
    private final boolean showToast;
    private final boolean announceChat;
    private final boolean hidden;
    private float x;
    private float y;

    public DisplayInfo(ItemStack icon, Component title, Component description, @Nullable ResourceLocation background, FrameType frame,
            boolean showToast, boolean announceChat, boolean hidden) {
        this.icon = icon;
        this.title = title;
        this.description = description;
        this.background = background;
        this.frame = frame;
        this.showToast = showToast;
        this.announceChat = announceChat;
        this.hidden = hidden;
    }

    /** setLocation */
    public void m_14978_(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** getTitle, getDescription, getIcon, getBackground, getFrame */
    public Component m_14977_() {
        return title;
    }

    public Component m_14985_() {
        return description;
    }

    public ItemStack m_14990_() {
        return icon;
    }

    @Nullable
    public ResourceLocation m_14991_() {
        return background;
    }

    public FrameType m_14992_() {
        return frame;
    }

    /** getX, getY */
    public float m_14993_() {
        return x;
    }

    public float m_14994_() {
        return y;
    }

    /** shouldShowToast, shouldAnnounceChat, isHidden */
    public boolean m_14995_() {
        return showToast;
    }

    public boolean m_14996_() {
        return announceChat;
    }

    public boolean m_14997_() {
        return hidden;
    }
}

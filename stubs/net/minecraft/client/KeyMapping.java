// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraftforge.client.settings.KeyConflictContext;

/** A key binding: its name and key (the category only sorts the controls screen), and the presses not yet consumed. */
public class KeyMapping {
    private final String name;
    private final int key;
    private int clicks;

    public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int key, String category) {
        this.name = name;
        this.key = key;
    }

    public String name() {
        return name;
    }

    public int key() {
        return key;
    }

    public void click() {
        clicks++;
    }

    /** consumeClick: one press taken, if any is left. */
    public boolean m_90859_() {
        if (clicks == 0) {
            return false;
        }
        clicks--;
        return true;
    }
}

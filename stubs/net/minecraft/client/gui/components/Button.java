// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.renderer.Rect2i;
import net.minecraft.network.chat.Component;

/** A button: its text, where it sits, and what pressing it does. */
public class Button {
    private final Component message;
    private final OnPress onPress;
    private final Rect2i bounds;

    private Button(Component message, OnPress onPress, Rect2i bounds) {
        this.message = message;
        this.onPress = onPress;
        this.bounds = bounds;
    }

    /** builder */
    public static Builder m_253074_(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    public Component message() {
        return message;
    }

    public Rect2i bounds() {
        return bounds;
    }

    /** A click on the button. */
    public void press() {
        onPress.onPress(this);
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private Rect2i bounds = new Rect2i(0, 0, 0, 0);

        private Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        /** bounds, build */
        public Builder m_252987_(int x, int y, int width, int height) {
            bounds = new Rect2i(x, y, width, height);
            return this;
        }

        public Button m_253136_() {
            return new Button(message, onPress, bounds);
        }
    }
}

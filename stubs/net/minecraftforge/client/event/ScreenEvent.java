// Stand-in for Forge 47: holds only what the valtelio mod calls.
package net.minecraftforge.client.event;

import java.util.function.Consumer;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Event;

public class ScreenEvent extends Event {
    private final Screen screen;

    public ScreenEvent(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }

    public static class Init extends ScreenEvent {
        private final Consumer<Button> add;

        public Init(Screen screen, Consumer<Button> add) {
            super(screen);
            this.add = add;
        }

        /** Adds a widget to the screen being laid out. */
        public void addListener(Button button) {
            add.accept(button);
        }

        /** After the screen has laid out its own widgets. */
        public static class Post extends Init {
            public Post(Screen screen, Consumer<Button> add) {
                super(screen, add);
            }
        }
    }
}

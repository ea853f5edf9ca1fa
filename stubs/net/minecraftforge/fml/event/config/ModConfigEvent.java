// Stand-in for Forge 47: holds only what the valtelio mod calls.
package net.minecraftforge.fml.event.config;

import net.minecraftforge.eventbus.api.Event;

/** Posted on the mod bus about the mod's config. */
public class ModConfigEvent extends Event {
    /** The config file changed and its values were read again. */
    public static class Reloading extends ModConfigEvent {
    }
}

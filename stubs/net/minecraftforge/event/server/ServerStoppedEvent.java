// Stand-in for Forge 47: holds only what the valtelio mod calls.
package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.Event;

/** Posted on the Forge bus once a server has stopped. */
public class ServerStoppedEvent extends Event {
}

// Stand-in for Forge 47: holds only what the valtelio mod calls.
package net.minecraftforge.eventbus.api;

/** An event; every event of this stand-in may be cancelled, and post reports it. */
public class Event {
    private boolean canceled;

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }
}

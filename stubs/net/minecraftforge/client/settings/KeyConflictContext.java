// Stand-in for Forge 47: holds only what the valtelio mod calls.
package net.minecraftforge.client.settings;

/** Where a key binding is active, so bindings only clash within the same context. */
public enum KeyConflictContext {
    IN_GAME
}

// Stand-in for Forge 47: holds only what the valtelio mod calls.
package net.minecraftforge.network;

public enum NetworkDirection {
    PLAY_TO_CLIENT, PLAY_TO_SERVER
}

// Stand-in for Forge 47: holds only what the valtelio mod calls.
package net.minecraftforge.client.event;

public class RegisterItemDecorationsEvent {
}

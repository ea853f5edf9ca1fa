// Stand-in for Forge 47: holds only what the valtelio mod calls.
package net.minecraftforge.client;

public interface IItemDecorator {
}

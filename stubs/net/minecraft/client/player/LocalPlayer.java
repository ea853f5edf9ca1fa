// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.common.MinecraftForge;

/** The client's own player; its input is set by the keyboard (the test) before each tick. */
public class LocalPlayer extends Player {
    public final Input input = new Input();

    public LocalPlayer(ClientLevel level, GameProfile profile) {
        super(level, profile);
    }

    /** The movement step of a client tick: mods see the input before it moves the player. */
    public void updateInput() {
        MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(this, input));
    }
}

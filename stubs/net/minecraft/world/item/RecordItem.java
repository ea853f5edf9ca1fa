// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.item;

import net.minecraft.sounds.SoundEvent;

/**
 * A jukebox click passes here; Minecraft inserts the disc.
 */
public class RecordItem extends Item {
    private final int analogOutput;
    private final SoundEvent sound;
    private final int lengthInTicks;

    public RecordItem(int analogOutput, SoundEvent sound, Properties properties, int lengthInSeconds) {
        super(properties);
        this.analogOutput = analogOutput;
        this.sound = sound;
        this.lengthInTicks = lengthInSeconds * 20;
    }

}

// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.damagesource;

/** A kind of damage, as a damage_type data file gives it. */
public record DamageType(String msgId, float exhaustion) {
}

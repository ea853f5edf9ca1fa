// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.entity.player;

public class Abilities {
    /** instabuild: creative building, which spends no items. */
    public boolean f_35937_;
}

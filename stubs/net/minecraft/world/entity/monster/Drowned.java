// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Drowned extends PathfinderMob {
    public Drowned(EntityType<? extends Drowned> type, Level level) {
        super(type, level);
    }
}

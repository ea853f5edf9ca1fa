// Stand-in for Forge 47: holds only what the valtelio mod calls.
package net.minecraftforge.event.entity.living;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;

public class MobSpawnEvent extends LivingEvent {
    private final Mob mob;

    public MobSpawnEvent(Mob mob) {
        super(mob);
        this.mob = mob;
    }

    @Override
    public Mob getEntity() {
        return mob;
    }

    public static class FinalizeSpawn extends MobSpawnEvent {
        /**
         * Unlike Forge, the level is stored but has no getter.
         */
        private final ServerLevel level;
        private final MobSpawnType spawnType;

        public FinalizeSpawn(Mob mob, ServerLevel level, MobSpawnType spawnType) {
            super(mob);
            this.level = level;
            this.spawnType = spawnType;
        }

        public MobSpawnType getSpawnType() {
            return spawnType;
        }
    }
}

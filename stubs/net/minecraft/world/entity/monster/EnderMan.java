// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.entity.monster;

import java.util.UUID;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class EnderMan extends PathfinderMob {
    @Nullable
    private UUID persistentAngerTarget;
    private int remainingPersistentAngerTime;
    @Nullable
    private BlockState carriedBlock;

    public EnderMan(EntityType<? extends EnderMan> type, Level level) {
        super(type, level);
    }

    /** setPersistentAngerTarget, getPersistentAngerTarget */
    public void m_6925_(@Nullable UUID target) {
        this.persistentAngerTarget = target;
    }

    @Nullable
    public UUID m_6120_() {
        return persistentAngerTarget;
    }

    /** setRemainingPersistentAngerTime */
    public void m_7870_(int ticks) {
        this.remainingPersistentAngerTime = ticks;
    }

    /** setCarriedBlock, getCarriedBlock */
    public void m_32521_(@Nullable BlockState state) {
        // Kept in a plain field here, unlike Minecraft, which stores the carried block in synched
        // entity data sent to clients.
        this.carriedBlock = state;
    }

}

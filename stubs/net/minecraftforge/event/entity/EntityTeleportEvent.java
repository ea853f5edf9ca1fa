// Stand-in for Forge 47: holds only what the valtelio mod calls.
package net.minecraftforge.event.entity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.ThrownEnderpearl;

/**
 * Unlike Forge, the target here is fixed once built: there are no setters to move it and no
 * previous position is kept.
 */
public class EntityTeleportEvent extends EntityEvent {
    private final double targetX;
    private final double targetY;
    private final double targetZ;

    public EntityTeleportEvent(Entity entity, double targetX, double targetY, double targetZ) {
        super(entity);
        this.targetX = targetX;
        this.targetY = targetY;
        this.targetZ = targetZ;
    }

    public double getTargetX() {
        return targetX;
    }

    public double getTargetY() {
        return targetY;
    }

    public double getTargetZ() {
        return targetZ;
    }

    public static class EnderPearl extends EntityTeleportEvent {
        private final ServerPlayer player;
        private final ThrownEnderpearl pearl;
        private float attackDamage;

        public EnderPearl(ServerPlayer player, double targetX, double targetY, double targetZ, ThrownEnderpearl pearl, float attackDamage) {
            super(player, targetX, targetY, targetZ);
            this.player = player;
            this.pearl = pearl;
            this.attackDamage = attackDamage;
        }

        public ServerPlayer getPlayer() {
            return player;
        }

        public ThrownEnderpearl getPearlEntity() {
            return pearl;
        }

        public float getAttackDamage() {
            return attackDamage;
        }

        public void setAttackDamage(float attackDamage) {
            this.attackDamage = attackDamage;
        }
    }
}

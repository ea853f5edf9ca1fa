// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    /** getHitResultOnMoveVector: the first entity the move passes through, else the block it meets. */
    public static HitResult m_278158_(Entity projectile, Predicate<Entity> canHit) {
        Vec3 from = projectile.m_20182_();
        Vec3 to = from.m_82549_(projectile.m_20184_());
        HitResult blockHit = projectile.m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, projectile));
        if (blockHit.m_6662_() != HitResult.Type.MISS) {
            to = blockHit.m_82450_();
        }
        Vec3 motion = to.m_82546_(from);
        // This samples points every 0.25 blocks and tests a box 0.6 wide around each point,
        // ignoring the projectile's own size. Minecraft sweeps the projectile's box along the move
        // and takes the nearest entity.
        int steps = Math.max(1, (int) Math.ceil(motion.m_82553_() / 0.25D));
        for (int i = 0; i <= steps; i++) {
            Vec3 point = from.m_82549_(motion.m_82490_((double) i / steps));
            for (Entity entity : projectile.m_9236_().m_45933_(projectile, new AABB(point.f_82479_, point.f_82480_, point.f_82481_,
                    point.f_82479_, point.f_82480_, point.f_82481_).m_82400_(0.3D))) {
                if (canHit.test(entity)) {
                    return new EntityHitResult(entity);
                }
            }
        }
        return blockHit;
    }
}

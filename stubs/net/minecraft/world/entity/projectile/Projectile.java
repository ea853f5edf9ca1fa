// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public abstract class Projectile extends Entity {
    @Nullable
    private UUID ownerUUID;
    @Nullable
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    /** setOwner */
    public void m_5602_(@Nullable Entity owner) {
        this.owner = owner;
        this.ownerUUID = owner == null ? null : owner.m_20148_();
    }

    /** getOwner */
    @Nullable
    public Entity m_19749_() {
        // Only the stored field is returned, so after loading, when just the UUID is restored,
        // this gives null. Minecraft looks the owner up in the server level by that UUID.
        return owner;
    }

    /** canHitEntity: of the entities here only living ones can be hit. */
    protected boolean m_5603_(Entity target) {
        // Only living, alive, non-spectator entities other than the owner pass this check.
        // Minecraft's check accepts any entity that can be hit by projectiles, and it lets the
        // owner be hit once the projectile has left it.
        return target instanceof LivingEntity && !target.m_5833_() && target.m_6084_() && target != owner;
    }

    /** shoot: flies along the direction at the speed. */
    public void m_6686_(double x, double y, double z, float speed, float inaccuracy) {
        Vec3 motion = new Vec3(x, y, z).m_82541_().m_82520_(f_19796_.m_216328_(0.0D, 0.0172275D * inaccuracy),
                f_19796_.m_216328_(0.0D, 0.0172275D * inaccuracy), f_19796_.m_216328_(0.0D, 0.0172275D * inaccuracy)).m_82490_(speed);
        m_20256_(motion);
        m_37283_();
    }

    /** shootFromRotation */
    public void m_37251_(Entity shooter, float xRot, float yRot, float roll, float speed, float inaccuracy) {
        float x = -Mth.m_14031_(yRot * 0.017453292F) * Mth.m_14089_(xRot * 0.017453292F);
        float y = -Mth.m_14031_((xRot + roll) * 0.017453292F);
        float z = Mth.m_14089_(yRot * 0.017453292F) * Mth.m_14089_(xRot * 0.017453292F);
        // The shooter's own motion is not added here. Minecraft adds the shooter's velocity,
        // leaving out the vertical part when the shooter is on the ground.
        m_6686_(x, y, z, speed, inaccuracy);
    }

    /** updateRotation: faces along the motion. */
    protected void m_37283_() {
        Vec3 motion = m_20184_();
        m_146922_((float) (Mth.m_14136_(motion.f_82479_, motion.f_82481_) * 57.2957763671875D));
        m_146926_((float) (Mth.m_14136_(motion.f_82480_, motion.m_165924_()) * 57.2957763671875D));
    }

    /** onHit */
    protected void m_6532_(HitResult hit) {
        if (hit instanceof EntityHitResult entityHit) {
            m_5790_(entityHit);
        } else if (hit instanceof BlockHitResult blockHit && hit.m_6662_() == HitResult.Type.BLOCK) {
            m_8060_(blockHit);
        }
    }

    /** onHitEntity, onHitBlock */
    protected void m_5790_(EntityHitResult hit) {
    }

    protected void m_8060_(BlockHitResult hit) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (ownerUUID != null) {
            tag.m_128362_("Owner", ownerUUID);
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("Owner")) {
            ownerUUID = tag.m_128342_("Owner");
        }
    }
}

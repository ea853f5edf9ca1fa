// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;

/** An arrow: it flies under gravity, hurts the first entity it meets, and sticks in blocks. */
public abstract class AbstractArrow extends Projectile {
    /** pickup */
    public Pickup f_36705_ = Pickup.DISALLOWED;
    private double baseDamage = 2.0D;
    private int knockback;
    private boolean critArrow;
    private boolean shotFromCrossbow;
    private byte pierceLevel;
    private boolean inGround;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    /** getPickupItem */
    protected abstract ItemStack m_7941_();

    /** getBaseDamage, setBaseDamage */
    public double m_36789_() {
        return baseDamage;
    }

    public void m_36781_(double damage) {
        this.baseDamage = damage;
    }

    /** getKnockback, setKnockback */
    public int m_150123_() {
        return knockback;
    }

    public void m_36735_(int knockback) {
        this.knockback = knockback;
    }

    /** isCritArrow, setCritArrow */
    public boolean m_36792_() {
        return critArrow;
    }

    public void m_36762_(boolean crit) {
        this.critArrow = crit;
    }

    /** shotFromCrossbow, setShotFromCrossbow */
    public boolean m_36795_() {
        return shotFromCrossbow;
    }

    public void m_36793_(boolean crossbow) {
        this.shotFromCrossbow = crossbow;
    }

    /** getPierceLevel, setPierceLevel */
    public byte m_36796_() {
        return pierceLevel;
    }

    public void m_36767_(byte level) {
        this.pierceLevel = level;
    }

    public boolean inGround() {
        return inGround;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (inGround || m_9236_().f_46443_) {
            return;
        }
        HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
        if (hit.m_6662_() != HitResult.Type.MISS && !ForgeEventFactory.onProjectileImpact(this, hit)) {
            m_6532_(hit);
            if (inGround || m_213877_()) {
                return;
            }
        }
        m_6478_(MoverType.SELF, m_20184_());
        // Air drag of 0.99 applies in water too here, unlike Minecraft, which slows arrows in
        // water by 0.6.
        m_20256_(m_20184_().m_82490_(0.99D).m_82520_(0.0D, -0.05D, 0.0D));
        m_37283_();
    }

    /** onHitEntity: damage is the speed times the base damage, and a burning arrow sets fire. */
    @Override
    protected void m_5790_(EntityHitResult hit) {
        Entity target = hit.m_82443_();
        // Crit, knockback and pierce level are stored but not applied here, unlike Minecraft,
        // where crits add random damage, knockback pushes the target and piercing arrows pass
        // through.
        int damage = (int) Math.ceil(Math.max(m_20184_().m_82553_() * baseDamage, 0.0D));
        if (m_6060_()) {
            target.m_20254_(5);
        }
        Entity owner = m_19749_();
        if (target.m_6469_(m_9236_().m_269111_().m_269418_(this, owner == null ? this : owner), damage)) {
            m_146870_();
        } else {
            m_20256_(m_20184_().m_82490_(-0.1D));
        }
    }

    @Override
    protected void m_8060_(BlockHitResult hit) {
        m_6034_(hit.m_82450_().f_82479_, hit.m_82450_().f_82480_, hit.m_82450_().f_82481_);
        m_20256_(Vec3.f_82478_);
        inGround = true;
    }

    /** playerTouch: a stuck arrow that may be picked up goes to the player. */
    @Override
    public void m_6123_(Player player) {
        if (m_9236_().f_46443_ || !inGround) {
            return;
        }
        boolean taken = f_36705_ == Pickup.ALLOWED && player.m_150109_().m_36054_(m_7941_())
                || f_36705_ == Pickup.CREATIVE_ONLY && player.m_150110_().f_35937_;
        if (taken) {
            m_146870_();
        }
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Only damage is saved here; Minecraft also saves pickup, crit, pierce, crossbow and
        // in-ground state.
        tag.m_128347_("damage", baseDamage);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        baseDamage = tag.m_128459_("damage");
    }

    public enum Pickup {
        DISALLOWED, ALLOWED, CREATIVE_ONLY
    }
}

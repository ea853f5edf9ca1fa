// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiPredicate;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fluids.FluidType;

import org.jetbrains.annotations.Nullable;

/**
 * An entity of the stand-in host: position, motion, rotation, fire, air, fluids and its data.
 * Motion moves it without collisions; a solid block below stops a fall and sets it on the ground.
 */
public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final EntityType<?> type;
    private final int id = NEXT_ID.getAndIncrement();
    private UUID uuid;
    private Level level;
    private double x;
    private double y;
    private double z;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot;
    private float xRot;
    private boolean onGround;
    private boolean invulnerable;
    private boolean noGravity;
    private int remainingFireTicks;
    private int airSupply = 300;
    private Component customName;
    private boolean customNameVisible;
    @Nullable
    private RemovalReason removalReason;
    private CompoundTag persistentData;
    public float fallDistance;

    /** random: drawn from its level's random, so what a level's entities roll does not hang on what ran before. */
    public final RandomSource f_19796_;
    /** tickCount */
    public int f_19797_;
    /** entityData */
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();
    /** hasImpulse */
    public boolean f_19812_;
    /** yRotO, xRotO */
    public float f_19859_;
    public float f_19860_;
    /** horizontalCollision */
    public boolean f_19862_;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19796_ = RandomSource.m_216335_(level == null ? id : level.m_213780_().m_188505_());
        this.uuid = new UUID(f_19796_.m_188505_(), f_19796_.m_188505_());
        m_8097_();
    }

    /** defineSynchedData */
    protected abstract void m_8097_();

    /** readAdditionalSaveData */
    protected abstract void m_7378_(CompoundTag tag);

    /** addAdditionalSaveData */
    protected abstract void m_7380_(CompoundTag tag);

    /** getType */
    public EntityType<?> m_6095_() {
        return type;
    }

    /** level */
    public Level m_9236_() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    /** getId */
    public int m_19879_() {
        return id;
    }

    /** getUUID */
    public UUID m_20148_() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    /** getEntityData */
    public SynchedEntityData m_20088_() {
        return f_19804_;
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundTag();
        }
        return persistentData;
    }

    /** getX, getY, getZ */
    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    /** getY(scale): a height through the bounding box. */
    public double m_20227_(double scale) {
        return y + m_20206_() * scale;
    }

    /** getEyeY */
    public double m_20188_() {
        return y + m_20206_() * 0.85D;
    }

    /** getEyePosition */
    public Vec3 m_146892_() {
        return new Vec3(x, m_20188_(), z);
    }

    /** position */
    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    /** blockPosition */
    public BlockPos m_20183_() {
        return BlockPos.m_274561_(x, y, z);
    }

    /** setPos */
    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** moveTo */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        m_146922_(yRot);
        m_146926_(xRot);
    }

    /** teleportTo */
    public void m_6021_(double x, double y, double z) {
        m_6034_(x, y, z);
    }

    /** reapplyPosition */
    protected void m_20090_() {
        m_6034_(x, y, z);
    }

    /** getBbWidth, getBbHeight */
    public float m_20205_() {
        return type.width();
    }

    public float m_20206_() {
        return type.height();
    }

    /** getBoundingBox */
    public AABB m_20191_() {
        double half = m_20205_() / 2.0D;
        return new AABB(x - half, y, z - half, x + half, y + m_20206_(), z + half);
    }

    /** getDeltaMovement */
    public Vec3 m_20184_() {
        return deltaMovement;
    }

    /** setDeltaMovement */
    public void m_20256_(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void m_20334_(double x, double y, double z) {
        m_20256_(new Vec3(x, y, z));
    }

    /** move: no collisions but the ground below; then the block it is in acts on it (entityInside). */
    public void m_6478_(MoverType type, Vec3 motion) {
        double newY = y + motion.f_82480_;
        BlockPos below = BlockPos.m_274561_(x + motion.f_82479_, newY, z + motion.f_82481_);
        onGround = false;
        // Landing resets fallDistance without calling causeFallDamage, so nothing takes fall
        // damage in this stub, unlike Minecraft, which damages the entity when it lands.
        if (motion.f_82480_ <= 0 && level.m_8055_(below).m_60804_(level, below)) {
            newY = below.m_123342_() + 1.0D;
            onGround = true;
            fallDistance = 0;
        } else if (motion.f_82480_ < 0) {
            fallDistance -= (float) motion.f_82480_;
        }
        m_6034_(x + motion.f_82479_, newY, z + motion.f_82481_);
        BlockPos at = m_20183_();
        // Only the block at the entity's feet gets entityInside in this stub, unlike Minecraft,
        // which calls it for every block the bounding box touches.
        level.m_8055_(at).m_60734_().m_7892_(level.m_8055_(at), level, at, this);
    }

    /** onGround */
    public boolean m_20096_() {
        return onGround;
    }

    /** resetFallDistance */
    public void m_183634_() {
        fallDistance = 0;
    }

    /** getYRot, getXRot, setYRot, setXRot */
    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    /** getLookAngle */
    public Vec3 m_20154_() {
        float pitch = xRot * 0.017453292F;
        float yaw = -yRot * 0.017453292F;
        float cosPitch = Mth.m_14089_(pitch);
        return new Vec3(Mth.m_14031_(yaw) * cosPitch, -Mth.m_14031_(pitch), Mth.m_14089_(yaw) * cosPitch);
    }

    /** distanceToSqr */
    public double m_20280_(Entity other) {
        return m_20275_(other.x, other.y, other.z);
    }

    public double m_20275_(double x, double y, double z) {
        return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z);
    }

    public double m_20238_(Vec3 v) {
        return m_20275_(v.f_82479_, v.f_82480_, v.f_82481_);
    }

    /** distanceTo */
    public float m_20270_(Entity other) {
        return (float) Math.sqrt(m_20280_(other));
    }

    /** isAlive */
    public boolean m_6084_() {
        return removalReason == null;
    }

    /** isRemoved */
    public boolean m_213877_() {
        return removalReason != null;
    }

    /** discard */
    public void m_146870_() {
        m_142687_(RemovalReason.DISCARDED);
    }

    /** remove */
    public void m_142687_(RemovalReason reason) {
        if (removalReason == null) {
            removalReason = reason;
        }
    }

    private FluidState fluidAt(double height) {
        return level.m_6425_(BlockPos.m_274561_(x, height, z));
    }

    /** isInWater */
    public boolean m_20069_() {
        // Only the block at the feet is tested in this stub, unlike Minecraft, which checks fluid
        // across the bounding box each tick and pushes the entity along flowing water.
        return fluidAt(y).m_205070_(FluidTags.f_13131_);
    }

    /** isInWaterOrRain */
    public boolean m_20070_() {
        return m_20069_() || level.m_46758_(m_20183_());
    }

    /** isInWaterOrBubble */
    public boolean m_20072_() {
        // Bubble columns are not checked in this stub, unlike Minecraft.
        return m_20069_();
    }

    /** isUnderWater */
    public boolean m_5842_() {
        return fluidAt(m_20188_()).m_205070_(FluidTags.f_13131_);
    }

    /** isInLava */
    public boolean m_20077_() {
        return fluidAt(y).m_205070_(FluidTags.f_13132_);
    }

    public boolean isInFluidType(BiPredicate<FluidType, Double> predicate) {
        FluidState fluid = fluidAt(y);
        return !fluid.m_76178_() && predicate.test(fluid.m_76152_().getFluidType(), (double) fluid.m_76155_(level, m_20183_()));
    }

    /** fireImmune */
    public boolean m_5825_() {
        return type.fireImmune();
    }

    /** setSecondsOnFire */
    public void m_20254_(int seconds) {
        // Fire Protection never shortens the burn in this stub, unlike Minecraft for living
        // entities.
        remainingFireTicks = Math.max(remainingFireTicks, seconds * 20);
    }

    /** clearFire */
    public void m_20095_() {
        remainingFireTicks = 0;
    }

    public int getRemainingFireTicks() {
        return remainingFireTicks;
    }

    /** isOnFire */
    public boolean m_6060_() {
        return !m_5825_() && remainingFireTicks > 0;
    }

    /** lavaHurt */
    public void m_20093_() {
        if (!m_5825_()) {
            m_20254_(15);
            m_6469_(level.m_269111_().lava(), 4.0F);
        }
    }

    /** getAirSupply, setAirSupply, getMaxAirSupply */
    public int m_20146_() {
        return airSupply;
    }

    public void m_20301_(int air) {
        this.airSupply = air;
    }

    public int m_6062_() {
        return 300;
    }

    /** setInvulnerable */
    public void m_20331_(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    /** isInvulnerable */
    public boolean m_20147_() {
        return invulnerable;
    }

    /** isNoGravity */
    public boolean m_20068_() {
        return noGravity;
    }

    /** setNoGravity */
    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    /** isCrouching */
    public boolean m_6047_() {
        // Always false in this stub, unlike Minecraft, where it follows the entity's crouching
        // pose.
        return false;
    }

    /** isSpectator */
    public boolean m_5833_() {
        return false;
    }

    /** setCustomName, getCustomName, setCustomNameVisible */
    public void m_6593_(@Nullable Component name) {
        this.customName = name;
    }

    @Nullable
    public Component m_7770_() {
        return customName;
    }

    public void m_20340_(boolean visible) {
        this.customNameVisible = visible;
    }

    /** playSound */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        level.m_6263_(null, x, y, z, sound, m_5720_(), volume, pitch);
    }

    /** getSoundSource */
    public net.minecraft.sounds.SoundSource m_5720_() {
        return net.minecraft.sounds.SoundSource.NEUTRAL;
    }

    /** hurt */
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    /** causeFallDamage */
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    /** playerTouch: a player walked into this entity. */
    public void m_6123_(net.minecraft.world.entity.player.Player player) {
    }

    /** isAlliedTo */
    public boolean m_7307_(Entity other) {
        // Teams are never consulted in this stub, unlike Minecraft, where entities on the same
        // team are allied.
        return false;
    }

    /** getAddEntityPacket */
    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this, 0);
    }

    /** handleEntityEvent */
    public void m_7822_(byte event) {
    }

    /** tick */
    public void m_8119_() {
        m_6075_();
    }

    /** baseTick: counts the tick, burns in lava and puts fire out in water. */
    public void m_6075_() {
        f_19859_ = yRot;
        f_19860_ = xRot;
        f_19797_++;
        if (m_20077_()) {
            m_20093_();
            fallDistance *= 0.5F;
        } else if (m_20069_()) {
            m_20095_();
        }
        // A fire-immune entity loses one fire tick at a time in this stub, unlike Minecraft, where
        // its fire runs down four ticks at a time.
        if (remainingFireTicks > 0) {
            if (!m_5825_() && remainingFireTicks % 20 == 0 && !m_20077_()) {
                m_6469_(level.m_269111_().onFire(), 1.0F);
            }
            remainingFireTicks--;
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + id + " at " + m_20182_() + "]";
    }

    /**
     * This stub has no UNLOADED_WITH_PLAYER, which Minecraft's enum has.
     */
    public enum RemovalReason {
        KILLED, DISCARDED, UNLOADED_TO_CHUNK, CHANGED_DIMENSION
    }
}

/*
 * Implements a flying mob that heads for a fishing spot, shadows nearby players while hidden, and
 * reveals itself to stare players down, charge them and bite them. Each server tick, m_8107_ runs
 * a fixed chain of helpers. Those helpers and the inner goals registered in m_8099_ read and write
 * the same fields (lurkTarget, stareTarget, stalkTarget, chargeTicks, currentWaypoint), so a state
 * set by one is seen by the others on the same or the next tick. Two synced flags, revealed and
 * charging, hold the visible state, and nearly every range, chance and duration is read live from
 * ValtelioConfig.COMMON. The static maybeSpawnFromFishing and onPlayerTeleported create anglers or
 * start lurks from outside the entity's own tick.
 */
package com.valtelio.content;

import com.valtelio.config.ValtelioConfig;
import com.valtelio.registry.ModEntities;
import com.valtelio.registry.ModItems;
import com.valtelio.registry.ModSounds;

import java.util.EnumSet;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.Nullable;

public class VoidAnglerEntity extends PathfinderMob {
    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * Keys for the saved stalk point and owner. m_7380_ writes them, and m_7378_ restores the
     * point only when all three coordinate keys are present.
     */
    private static final String NBT_STALK_TARGET_X = "VoidAnglerStalkX";
    private static final String NBT_STALK_TARGET_Y = "VoidAnglerStalkY";
    private static final String NBT_STALK_TARGET_Z = "VoidAnglerStalkZ";
    private static final String NBT_STALK_OWNER = "VoidAnglerOwner";
    /**
     * Both flags start as false in m_8097_. All reads and writes go through isRevealed/setRevealed
     * and isCharging/setCharging.
     */
    private static final EntityDataAccessor<Boolean> DATA_REVEALED = SynchedEntityData.m_135353_(VoidAnglerEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DATA_CHARGING = SynchedEntityData.m_135353_(VoidAnglerEntity.class, EntityDataSerializers.f_135035_);

    /**
     * The spot to approach and the player to target on arrival. setStalkTarget sets them together,
     * and they are cleared together once a target is set at the spot or AggroNearbyPlayerGoal
     * starts. While stalkTarget is present, the lurk and wander goals cannot start.
     */
    private Optional<Vec3> stalkTarget = Optional.empty();
    private Optional<UUID> stalkOwner = Optional.empty();
    /**
     * Player being shadowed. It is dropped whenever a target, charge, stalk point or stare takes
     * over, or when the player becomes invalid or leaves horizontal lurk range.
     */
    @Nullable
    private UUID lurkTarget;
    /**
     * The -9999 start values put the previous roll or log far in the past, so the first interval
     * check passes on the first ticks unless the interval exceeds 9999.
     */
    private int lastLurkRollTick = -9999;
    private int repathCooldown = 0;
    /**
     * Vec3.f_82478_ doubles as the "no waypoint" marker, and every check compares with ==. Each
     * computed waypoint is a new Vec3, so it always counts as set. Both the stalk goal and the
     * lurk goal write this field.
     */
    private Vec3 currentWaypoint = Vec3.f_82478_;
    @Nullable
    private UUID stareTarget;
    private int stareTicks;
    /**
     * Ticks left in the current charge. A positive value blocks a second charge from starting.
     */
    private int chargeTicks;
    private int lastHurtSoundTick = -9999;
    private int lastDebugTick = -9999;
    private int lastStateDebugTick = -9999;
    /**
     * tickAutoHide measures idle time from the later of these two stamps.
     */
    private int lastAggroTick = -9999;
    private int lastDamagedTick = -9999;
    @Nullable
    private UUID lastTargetUuid;
    /**
     * Rotation is tracked apart from the entity's own yaw and pitch, so each turn step starts from
     * the last smoothed value. snapLookAt resyncs these fields.
     */
    private boolean smoothedRotInit = false;
    private float smoothedYaw = 0.0F;
    private float smoothedPitch = 0.0F;

    public VoidAnglerEntity(EntityType<? extends VoidAnglerEntity> type, Level level) {
        super(type, level);
        this.f_21342_ = new FlyingMoveControl(this, 20, true);
        this.m_21441_(BlockPathTypes.DANGER_FIRE, -1.0F);
        this.m_21441_(BlockPathTypes.WATER, -1.0F);
        this.f_21364_ = 25;
    }

    
protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_REVEALED, false);
        this.f_19804_.m_135372_(DATA_CHARGING, false);
    }

    /**
     * Clearing lurkTarget hands control to StalkFishingSpotGoal. With a null owner, stalkOwner
     * stays empty, so arriving at the spot sets no target and that goal never clears the point.
     */
    public void setStalkTarget(Vec3 target, @Nullable UUID owner) {
        this.stalkTarget = Optional.of(target);
        this.stalkOwner = Optional.ofNullable(owner);
        this.lurkTarget = null;
    }

    public boolean isStalking() {
        return this.stalkTarget.isPresent() && this.m_5448_() == null;
    }

    public boolean isRevealed() {
        return this.f_19804_.m_135370_(DATA_REVEALED);
    }

    public void setRevealed(boolean revealed) {
        this.f_19804_.m_135381_(DATA_REVEALED, revealed);
    }

    public boolean isCharging() {
        return this.f_19804_.m_135370_(DATA_CHARGING);
    }

    private void setCharging(boolean charging) {
        this.f_19804_.m_135381_(DATA_CHARGING, charging);
    }

    
/**
 * Movement goals get priorities 1 to 4 in the order stalk, lurk, bite, wander. Their start
 * conditions exclude one another through the target, stalkTarget and lurkTarget fields. The target
 * selector tries the nearby-player aggro before HurtByTargetGoal.
 */
protected void m_8099_() {
        this.f_21345_.m_25352_(1, new VoidAnglerEntity.StalkFishingSpotGoal());
        this.f_21345_.m_25352_(2, new VoidAnglerEntity.LurkNearPlayerGoal());
        this.f_21345_.m_25352_(3, new VoidAnglerEntity.BiteAttackGoal());
        this.f_21345_.m_25352_(4, new VoidAnglerEntity.WanderVoidPlaneGoal());
        this.f_21346_.m_25352_(1, new VoidAnglerEntity.AggroNearbyPlayerGoal());
        this.f_21346_.m_25352_(2, new HurtByTargetGoal(this));
    }

    
protected PathNavigation m_6037_(Level level) {
        FlyingPathNavigation navigation = new FlyingPathNavigation(this, level);
        navigation.m_26440_(false);
        navigation.m_7008_(true);
        navigation.m_26443_(true);
        return navigation;
    }

    
/**
 * Runs only when m_9236_().f_46443_ is false, and the order matters. Lurk selection runs first, so
 * lurkTarget is dropped before the stare and charge steps read it. tickAggroCharge runs after
 * tickStareAmbush and tickCharge, so it sees any charge they started and does not start a second
 * one. clampVertical and tickSmoothRotation skip while charging, so the charge's velocity and
 * snapped facing are kept. tickAutoHide runs last and sees the tick's final state.
 */
public void m_8107_() {
        super.m_8107_();
        if (!this.m_9236_().f_46443_) {
            this.tickLurkSelection();
            this.tickStareAmbush();
            this.tickCharge();
            this.tickAggroCharge();
            this.clampVertical();
            this.tickSmoothRotation();
            this.debugStateTick();
            this.tickAutoHide();
        }
    }

    /**
     * Starts a charge only on the tick the target becomes a different player; any non-player
     * target counts as none. acquired is a special case of changed, so changed alone decides.
     * lastTargetUuid is updated before the guards, so a player picked up mid-charge or above
     * getMaxChaseY gets no charge later unless the target changes again. Example: none to A
     * charges, A to A does nothing, A to B charges if no charge is active.
     */
    private void tickAggroCharge() {
        LivingEntity target = this.m_5448_();
        UUID current = target instanceof ServerPlayer ? target.m_20148_() : null;
        boolean acquired = current != null && this.lastTargetUuid == null;
        boolean changed = current != null && !current.equals(this.lastTargetUuid);
        this.lastTargetUuid = current;
        if (!acquired && !changed) {
            return;
        }
        if (this.isCharging() || this.chargeTicks > 0) {
            return;
        }
        if (target instanceof ServerPlayer player) {
            if (player.m_20186_() > this.getMaxChaseY()) {
                return;
            }
            this.beginAggroCharge(player);
        }
    }

    /**
     * lastAggroTick holds off tickAutoHide. If the configured total is 0, the charging flag is set
     * here and tickCharge clears it on the next tick without any movement. The sound is played
     * through the player's m_6330_.
     */
    private void beginAggroCharge(ServerPlayer player) {
        this.setRevealed(true);
        this.setCharging(true);
        this.chargeTicks = this.getChargeTicksTotal();
        this.lastAggroTick = this.f_19797_;
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            player.m_6330_(ModSounds.ANGLER_AGGRO.get(), SoundSource.HOSTILE, 1.0F, 1.0F);
        }
    }

    /**
     * Logs at most once per interval, using its own stamp so it does not share debugRotation's
     * throttle. It runs findNearestPlayer only for the log, so each logged line also scans all
     * players.
     */
    private void debugStateTick() {
        if (!this.isDebugEnabled()) {
            return;
        }

        int interval = this.getDebugIntervalTicks();
        if (this.f_19797_ - this.lastStateDebugTick < interval) {
            return;
        }

        this.lastStateDebugTick = this.f_19797_;
        Vec3 delta = this.m_20184_();
        String navDone = String.valueOf(this.m_21573_().m_26571_());
        String waypoint = this.currentWaypoint == Vec3.f_82478_
                ? "none"
                : String.format("(%.1f, %.1f, %.1f)", this.currentWaypoint.f_82479_, this.currentWaypoint.f_82480_, this.currentWaypoint.f_82481_);
        // d is the square root of m_20238_ to the stalk point. nearestLurk's dXZ ignores height,
        // matching findNearestPlayer.
        String stalk = this.stalkTarget
                .map(t -> String.format("(%.1f, %.1f, %.1f) d=%.1f",
                        t.f_82479_,
                        t.f_82480_,
                        t.f_82481_,
                        Math.sqrt(this.m_20238_(t))))
                .orElse("none");
        Optional<ServerPlayer> lurkPlayer = this.findNearestPlayer(this.getLurkRange());
        String lurk = "none";
        if (lurkPlayer.isPresent()) {
            ServerPlayer p = lurkPlayer.get();
            double dx = p.m_20185_() - this.m_20185_();
            double dz = p.m_20189_() - this.m_20189_();
            double dist = Math.sqrt(dx * dx + dz * dz);
            lurk = String.format("%s dXZ=%.1f y=%.1f", p.m_6302_(), dist, p.m_20186_());
        }

        LOGGER.info(
                "VoidAngler state: phase={}, revealed={}, charging={}, target={}, pos=({}, {}, {}), vel=({}, {}, {}), navDone={}, waypoint={}, stalkTarget={}, lurkRange={}, aggroRange={}, nearestLurk={}",
                this.currentStateLabel(),
                this.isRevealed(),
                this.isCharging(),
                this.m_5448_() == null ? "none" : this.m_5448_().m_6095_().m_147048_(),
                String.format("%.2f", this.m_20185_()),
                String.format("%.2f", this.m_20186_()),
                String.format("%.2f", this.m_20189_()),
                String.format("%.3f", delta.f_82479_),
                String.format("%.3f", delta.f_82480_),
                String.format("%.3f", delta.f_82481_),
                navDone,
                waypoint,
                stalk,
                String.format("%.1f", this.getLurkRange()),
                String.format("%.1f", this.getAggroRange()),
                lurk
        );
    }

    /**
     * Picks one facing per tick by priority and turns toward it at a capped rate. A target passing
     * m_6084_ gets fast steps of 30 yaw and 25 pitch. A valid stared-at player gets slow steps of
     * 6 and 6. Otherwise the angler faces its waypoint or its velocity with steps of 2.5 and 1.5.
     * The smoothed angles are seeded from the current rotation on first use, so the first step
     * does not swing from zero.
     */
    private void tickSmoothRotation() {
        if (this.isCharging()) {
            return;
        }

        if (!this.smoothedRotInit) {
            this.smoothedRotInit = true;
            this.smoothedYaw = this.m_146908_();
            this.smoothedPitch = this.m_146909_();
        }

        LivingEntity target = this.m_5448_();
        if (target != null && target.m_6084_()) {
            Vec3 to = target.m_146892_().m_82546_(this.m_146892_());
            this.debugRotation("CHASE", to, 30.0F, 25.0F);
            this.smoothFaceDirection(to, 30.0F, 25.0F);
            return;
        }

        if (this.stareTarget != null && this.m_9236_() instanceof ServerLevel serverLevel) {
            Player player = serverLevel.m_46003_(this.stareTarget);
            if (player instanceof ServerPlayer serverPlayer && isValidTarget(serverPlayer)) {
                Vec3 to = serverPlayer.m_146892_().m_82546_(this.m_146892_());
                this.debugRotation("STARE", to, 6.0F, 6.0F);
                this.smoothFaceDirection(to, 6.0F, 6.0F);
                return;
            }
        }

        Vec3 desired;
        // The waypoint counts only while m_26571_ is false. A direction with squared length under
        // 1e-5 leaves the facing unchanged, so a motionless idle angler keeps its last rotation.
        if (this.currentWaypoint != Vec3.f_82478_ && !this.m_21573_().m_26571_()) {
            desired = this.currentWaypoint.m_82546_(this.m_20182_());
        } else {
            desired = this.m_20184_();
        }
        if (desired.m_82556_() < 1.0E-5D) {
            return;
        }

        this.debugRotation(this.currentStateLabel(), desired, 2.5F, 1.5F);
        this.smoothFaceDirection(desired, 2.5F, 1.5F);
    }

    /**
     * Used only to name the phase in debug logs. The first matching state wins, so a charging
     * angler that also holds a stalk point reports CHARGE.
     */
    private String currentStateLabel() {
        if (this.isCharging()) {
            return "CHARGE";
        }
        if (this.m_5448_() != null) {
            return "CHASE";
        }
        if (this.stareTarget != null) {
            return "STARE";
        }
        if (this.stalkTarget.isPresent()) {
            return "STALK_SPOT";
        }
        if (this.lurkTarget != null) {
            return "LURK";
        }
        return "ROAM";
    }

    /**
     * Computes the same angles as smoothFaceDirection but only logs them. The throttle stamp is
     * written before the vertical-direction check, so a straight-up or straight-down direction
     * uses up the interval without printing.
     */
    private void debugRotation(String phase, Vec3 dir, float maxYawStep, float maxPitchStep) {
        if (!this.isDebugEnabled()) {
            return;
        }

        int interval = this.getDebugIntervalTicks();
        if (this.f_19797_ - this.lastDebugTick < interval) {
            return;
        }

        this.lastDebugTick = this.f_19797_;
        double dx = dir.f_82479_;
        double dy = dir.f_82480_;
        double dz = dir.f_82481_;
        double horiz = Math.sqrt(dx * dx + dz * dz);
        if (horiz < 1.0E-6D) {
            return;
        }

        float desiredYaw = (float)(Mth.m_14136_(dz, dx) * (180.0D / Math.PI)) - 90.0F;
        float desiredPitch = (float)(-(Mth.m_14136_(dy, horiz) * (180.0D / Math.PI)));

        LOGGER.info(
                "VoidAngler debug: phase={}, revealed={}, charging={}, pos=({}, {}, {}), yaw={} -> {}, pitch={} -> {}, step=({}, {}), dir=({}, {}, {})",
                phase,
                this.isRevealed(),
                this.isCharging(),
                String.format("%.2f", this.m_20185_()),
                String.format("%.2f", this.m_20186_()),
                String.format("%.2f", this.m_20189_()),
                String.format("%.1f", this.m_146908_()),
                String.format("%.1f", desiredYaw),
                String.format("%.1f", this.m_146909_()),
                String.format("%.1f", desiredPitch),
                maxYawStep,
                maxPitchStep,
                String.format("%.2f", dir.f_82479_),
                String.format("%.2f", dir.f_82480_),
                String.format("%.2f", dir.f_82481_)
        );
    }

    /**
     * Cancels any lurk while a target, charge, stalk point or stare is active. An existing lurk is
     * only re-checked for a valid player within horizontal lurk range, and no new roll is made
     * while one exists.
     */
    private void tickLurkSelection() {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        if (this.m_5448_() != null || this.isCharging() || this.stalkTarget.isPresent() || this.stareTarget != null) {
            this.lurkTarget = null;
            return;
        }

        if (this.lurkTarget != null) {
            Player playerRaw = serverLevel.m_46003_(this.lurkTarget);
            if (playerRaw instanceof ServerPlayer player && isValidTarget(player)) {
                double dx = player.m_20185_() - this.m_20185_();
                double dz = player.m_20189_() - this.m_20189_();
                if (dx * dx + dz * dz > this.getLurkRange() * this.getLurkRange()) {
                    this.lurkTarget = null;
                }
                return;
            }

            this.lurkTarget = null;
            return;
        }

        // A non-positive interval disables rolls. The stamp is written before the player search,
        // so a roll that finds nobody still waits the full interval. Example: with interval 100
        // and the last roll at 160, tick 250 is skipped and tick 260 rolls; with chance 0.25, a
        // random draw below 0.25 starts the lurk.
        int interval = this.getLurkCheckIntervalTicks();
        if (interval <= 0 || this.f_19797_ - this.lastLurkRollTick < interval) {
            return;
        }

        this.lastLurkRollTick = this.f_19797_;
        Optional<ServerPlayer> nearestOpt = this.findNearestPlayer(this.getLurkRange());
        if (nearestOpt.isEmpty()) {
            return;
        }

        ServerPlayer player = nearestOpt.get();
        if (player.m_20186_() > this.getMaxChaseY()) {
            return;
        }

        double chance = this.getLurkCheckChance(player);
        if (chance <= 0.0D) {
            return;
        }

        if (this.f_19796_.m_188500_() < chance) {
            this.beginLurk(player);
        }
    }

    /**
     * Forces the hidden state unless a target, charge or stare is active. That makes
     * LurkNearPlayerGoal aim behind the player rather than at them.
     */
    private void beginLurk(ServerPlayer player) {
        this.lurkTarget = player.m_20148_();

        if (this.m_5448_() == null && !this.isCharging() && this.stareTarget == null) {
            this.setRevealed(false);
        }
    }

    /**
     * Acts only in Level.f_46430_ and only with a positive teleport chance and lurk range. Every
     * angler that m_45976_ returns for the cube around the player rolls on its own, so one
     * teleport can start several lurks.
     */
    public static void onPlayerTeleported(ServerPlayer player) {
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        if (serverLevel.m_46472_() != Level.f_46430_) {
            return;
        }

        double chance = getTeleportLurkChance();
        if (chance <= 0.0D) {
            return;
        }

        double range = ValtelioConfig.COMMON.voidAnglerLurkRange.get();
        if (range <= 0.0D) {
            return;
        }

        AABB box = player.m_20191_().m_82377_(range, range, range);
        for (VoidAnglerEntity angler : serverLevel.m_45976_(VoidAnglerEntity.class, box)) {
            angler.tryBeginLurkFromTeleport(player, chance);
        }
    }

    /**
     * Uses the periodic roll's guards, but with the teleport chance and no interval wait. The cube
     * search reaches corners this horizontal test rejects: range 32 with offsets of 30 and 30
     * gives 1800, which is above 1024. A success stamps lastLurkRollTick as a periodic roll would.
     */
    private void tryBeginLurkFromTeleport(ServerPlayer player, double chance) {
        if (this.m_5448_() != null || this.isCharging() || this.stalkTarget.isPresent() || this.stareTarget != null) {
            return;
        }

        if (this.lurkTarget != null) {
            return;
        }

        if (!isValidTarget(player)) {
            return;
        }

        if (player.m_20186_() > this.getMaxChaseY()) {
            return;
        }

        double dx = player.m_20185_() - this.m_20185_();
        double dz = player.m_20189_() - this.m_20189_();
        if (dx * dx + dz * dz > this.getLurkRange() * this.getLurkRange()) {
            return;
        }

        if (this.f_19796_.m_188500_() < chance) {
            this.beginLurk(player);
            this.lastLurkRollTick = this.f_19797_;
        }
    }

    /**
     * Moves the smoothed yaw and pitch toward the target angles by at most the given steps with
     * Mth.m_14148_, stores them back, and writes the same yaw through all three yaw setters. A
     * direction with horizontal length under 1e-5 has no defined yaw, so it is ignored.
     */
    private void smoothFaceDirection(Vec3 dir, float maxYawStep, float maxPitchStep) {
        double dx = dir.f_82479_;
        double dy = dir.f_82480_;
        double dz = dir.f_82481_;
        double horiz = Math.sqrt(dx * dx + dz * dz);
        if (horiz < 1.0E-5D) {
            return;
        }

        // 180 / PI converts the angle to degrees. The -90 offset and negated pitch match the
        // entity rotation convention used in snapLookAt and debugRotation.
        float desiredYaw = (float)(Mth.m_14136_(dz, dx) * (180.0D / Math.PI)) - 90.0F;
        float desiredPitch = (float)(-(Mth.m_14136_(dy, horiz) * (180.0D / Math.PI)));

        float newYaw = Mth.m_14148_(this.smoothedYaw, desiredYaw, maxYawStep);
        float newPitch = Mth.m_14148_(this.smoothedPitch, desiredPitch, maxPitchStep);

        this.smoothedYaw = newYaw;
        this.smoothedPitch = newPitch;
        this.m_146922_(newYaw);
        this.m_5616_(newYaw);
        this.m_5618_(newYaw);
        this.m_146926_(newPitch);
    }

    private double getLurkRange() {
        return ValtelioConfig.COMMON.voidAnglerLurkRange.get();
    }

    private int getLurkCheckIntervalTicks() {
        return ValtelioConfig.COMMON.voidAnglerLurkCheckIntervalTicks.get();
    }

    private double getLurkCheckChance() {
        return ValtelioConfig.COMMON.voidAnglerLurkCheckChance.get();
    }

    /**
     * A cursed warped crate in any place playerHasCursedWarpedCrate checks switches to the
     * separately configured cursed-crate chance.
     */
    private double getLurkCheckChance(ServerPlayer player) {
        if (playerHasCursedWarpedCrate(player)) {
            return ValtelioConfig.COMMON.voidAnglerLurkCheckChanceWithCursedCrate.get();
        }

        return getLurkCheckChance();
    }

    private static double getTeleportLurkChance() {
        return ValtelioConfig.COMMON.voidAnglerTeleportLurkChance.get();
    }

    /**
     * Checks the two held stacks, then the f_35974_ and f_35976_ lists, and returns on the first
     * match. One cursed crate anywhere in these is enough.
     */
    private static boolean playerHasCursedWarpedCrate(ServerPlayer player) {
        ItemStack main = player.m_21205_();
        if (isCursedWarpedCrate(main)) {
            return true;
        }

        ItemStack offhand = player.m_21206_();
        if (isCursedWarpedCrate(offhand)) {
            return true;
        }

        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (isCursedWarpedCrate(stack)) {
                return true;
            }
        }

        for (ItemStack stack : player.m_150109_().f_35976_) {
            if (isCursedWarpedCrate(stack)) {
                return true;
            }
        }

        return false;
    }

    /**
     * The m_41782_ test comes first, so m_41783_ is read only from stacks that passed it. A crate
     * without the WarpedCrateCursed flag counts as not cursed.
     */
    private static boolean isCursedWarpedCrate(ItemStack stack) {
        if (!stack.m_150930_(ModItems.WARPED_CRATE.get())) {
            return false;
        }

        if (!stack.m_41782_()) {
            return false;
        }

        return stack.m_41783_().m_128471_("WarpedCrateCursed");
    }

    private double getAggroRange() {
        return ValtelioConfig.COMMON.voidAnglerAggroRange.get();
    }

    private double getStareRange() {
        return ValtelioConfig.COMMON.voidAnglerStareRange.get();
    }

    private int getStareTicksRequired() {
        return ValtelioConfig.COMMON.voidAnglerStareTicks.get();
    }

    private int getChargeTicksTotal() {
        return ValtelioConfig.COMMON.voidAnglerChargeTicks.get();
    }

    private double getChargeSpeed() {
        return ValtelioConfig.COMMON.voidAnglerChargeSpeed.get();
    }

    private double getMaxChaseY() {
        return ValtelioConfig.COMMON.voidAnglerMaxChaseY.get();
    }

    private int getHurtSoundCooldownTicks() {
        return ValtelioConfig.COMMON.voidAnglerHurtSoundCooldownTicks.get();
    }

    private boolean isDebugEnabled() {
        return ValtelioConfig.COMMON.voidAnglerDebugLogging.get();
    }

    private int getDebugIntervalTicks() {
        return ValtelioConfig.COMMON.voidAnglerDebugLogIntervalTicks.get();
    }

    /**
     * An active stare ends when a target or charge exists, when the player is gone, invalid or
     * above getMaxChaseY, or when the player looks away. If the staring player comes within aggro
     * range (3D, via m_20280_), the angler targets them directly without charging. Only a hidden
     * angler starts a new stare, using the horizontally nearest player within stare range.
     */
    private void tickStareAmbush() {
        if (this.m_5448_() != null || this.isCharging()) {
            this.endStarePhase();
            return;
        }

        if (this.stareTarget != null && this.m_9236_() instanceof ServerLevel serverLevel) {
            Player player = serverLevel.m_46003_(this.stareTarget);
            if (!(player instanceof ServerPlayer serverPlayer) || !isValidTarget(serverPlayer) || serverPlayer.m_20186_() > this.getMaxChaseY()) {
                this.endStarePhase();
                return;
            }

            if (this.m_20280_(serverPlayer) <= this.getAggroRange() * this.getAggroRange()) {
                this.endStarePhase();
                this.setRevealed(true);
                this.m_6710_(serverPlayer);
                return;
            }

            if (!this.isPlayerStaringAtMe(serverPlayer)) {
                this.endStarePhase();
                return;
            }

            // Velocity and navigation are zeroed every stare tick, so the angler hangs still.
            // Every break in the stare goes through endStarePhase, which resets stareTicks, so
            // with 40 required the charge starts on the 40th unbroken tick. startCharge runs
            // first, so endStarePhase then finds a target and leaves the angler revealed.
            this.m_20256_(Vec3.f_82478_);
            this.m_21573_().m_26573_();
            this.stareTicks++;
            if (this.stareTicks >= this.getStareTicksRequired()) {
                this.startCharge(serverPlayer);
                this.endStarePhase();
            }

            return;
        }

        // A revealed angler never starts a new stare. It must be hidden again by tickAutoHide or a
        // lurk before a gaze can trigger another ambush.
        if (this.isRevealed()) {
            return;
        }

        Optional<ServerPlayer> nearestOpt = this.findNearestPlayer(this.getStareRange());
        if (nearestOpt.isEmpty()) {
            return;
        }

        ServerPlayer player = nearestOpt.get();
        if (player.m_20186_() > this.getMaxChaseY()) {
            return;
        }

        if (this.m_20280_(player) <= this.getAggroRange() * this.getAggroRange()) {
            this.setRevealed(true);
            this.m_6710_(player);
            return;
        }

        if (this.isPlayerStaringAtMe(player)) {
            this.beginStarePhase(player);
        }
    }

    private void beginStarePhase(ServerPlayer player) {
        this.setRevealed(true);
        this.stareTarget = player.m_20148_();
        this.stareTicks = 0;
        this.m_20256_(Vec3.f_82478_);
        this.m_21573_().m_26573_();
    }

    /**
     * Also runs every tick while a target or charge exists. In that case the guard keeps it from
     * hiding the angler, so it only clears the stare fields.
     */
    private void endStarePhase() {
        this.stareTarget = null;
        this.stareTicks = 0;

        if (this.m_5448_() == null && !this.isCharging()) {
            this.setRevealed(false);
        }
    }

    /**
     * Requires m_142582_, then compares the player's normalised m_20154_ vector with the unit
     * vector from the player's m_146892_ point to this entity's m_20182_ point. A dot product
     * above 0.975 means an angle under about 12.8 degrees.
     */
    private boolean isPlayerStaringAtMe(ServerPlayer player) {
        if (!player.m_142582_(this)) {
            return false;
        }

        Vec3 look = player.m_20154_().m_82541_();
        Vec3 toMe = this.m_20182_().m_82546_(player.m_146892_()).m_82541_();
        double dot = look.m_82526_(toMe);
        return dot > 0.975D;
    }

    /**
     * Sets the target even when a charge is running, and starts a new charge only if none is
     * active. tickAggroCharge later sees this player as new but returns because charging is
     * already set.
     */
    private void startCharge(ServerPlayer player) {
        if (!isValidTarget(player)) {
            return;
        }

        this.m_6710_(player);
        if (this.isCharging() || this.chargeTicks > 0) {
            return;
        }

        this.beginAggroCharge(player);
    }

    /**
     * A target above getMaxChaseY is dropped and the charge ends. A missing target, or one failing
     * m_6084_, ends the charge but keeps the target field. When the count reaches zero, the
     * charging flag is cleared on the following tick. Navigation is stopped each step so a path
     * does not fight the set velocity.
     */
    private void tickCharge() {
        if (this.chargeTicks <= 0) {
            if (this.isCharging()) {
                this.setCharging(false);
            }
            return;
        }

        LivingEntity target = this.m_5448_();
        if (target == null || !target.m_6084_()) {
            this.chargeTicks = 0;
            this.setCharging(false);
            return;
        }

        if (target.m_20186_() > this.getMaxChaseY()) {
            this.m_6710_(null);
            this.chargeTicks = 0;
            this.setCharging(false);
            return;
        }

        this.chargeTicks--;
        this.m_21573_().m_26573_();

        Vec3 toTarget = target.m_146892_().m_82546_(this.m_146892_());
        double dist = toTarget.m_82553_();
        // A target almost at the eye point would give a zero vector, so +X with distance 1 is used
        // to keep normalising defined.
        if (dist < 0.01D) {
            toTarget = new Vec3(1.0D, 0.0D, 0.0D);
            dist = 1.0D;
        }

        Vec3 dir = toTarget.m_82541_();
        this.snapLookAt(target);
        this.m_21563_().m_24960_(target, 120.0F, 120.0F);

        // The speed scale is dist / 14, bounded by 0.55 and 1.35. With charge speed 0.8: dist 7
        // gives 0.5, raised to 0.55, for speed 0.44; dist 14 gives 0.8; dist 28 gives 2.0, cut to
        // 1.35, for speed 1.08.
        double factor = Mth.m_14008_(dist / 14.0D, 0.55D, 1.35D);
        this.m_20256_(dir.m_82490_(this.getChargeSpeed() * factor));

        // Tested after the decrement, so with 30 total ticks the swing fires when 27, 24 and so on
        // down to 0 remain.
        if (this.chargeTicks % 3 == 0) {
            this.m_6674_(InteractionHand.MAIN_HAND);
        }
    }

    /**
     * Nudges height by adding to vertical velocity rather than setting position. The desired Y is
     * the target's Y, else the active waypoint's Y, each bounded to 0..getMaxChaseY, else an idle
     * hover around Y 2.
     */
    private void clampVertical() {
        if (this.isCharging()) {
            return;
        }

        double maxY = this.getMaxChaseY();
        LivingEntity target = this.m_5448_();

        double desiredY;
        if (target != null) {
            desiredY = Mth.m_14008_(target.m_20186_(), 0.0D, maxY);
        } else if (this.currentWaypoint != Vec3.f_82478_ && !this.m_21573_().m_26571_()) {
            desiredY = Mth.m_14008_(this.currentWaypoint.f_82480_, 0.0D, maxY);
        } else {
            double base = 2.0D;
            double wobble = Mth.m_14031_((float)(this.f_19797_ + this.m_19879_()) * 0.015F) * 0.6D;
            desiredY = Mth.m_14008_(base + wobble, 0.0D, Math.min(maxY, 10.0D));
        }

        double dy = desiredY - this.m_20186_();
        if (Math.abs(dy) < 0.02D) {
            return;
        }

        Vec3 delta = this.m_20184_();
        // The correction is 8 percent of the gap, capped at 0.15 per tick either way, and gaps
        // under 0.02 are left alone. Example: 1 block low adds 0.08; 5 blocks low would give 0.4,
        // cut to 0.15.
        double correction = Mth.m_14008_(dy * 0.08D, -0.15D, 0.15D);
        this.m_20334_(delta.f_82479_, delta.f_82480_ + correction, delta.f_82481_);
    }

    
public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    
/**
 * The super call runs first, so result says whether the hit was taken. A taken hit stamps
 * lastDamagedTick, which holds off tickAutoHide, and plays the sound at most once per cooldown; a
 * non-positive cooldown allows every hit. Only a hidden, untargeted, non-charging angler
 * counter-charges a player attacker at or below getMaxChaseY.
 */
public boolean m_6469_(DamageSource source, float amount) {
        boolean result = super.m_6469_(source, amount);
        if (this.m_9236_().f_46443_ || !this.m_6084_()) {
            return result;
        }

        if (result) {
            this.lastDamagedTick = this.f_19797_;
        }

        int cooldownTicks = this.getHurtSoundCooldownTicks();
        if (result && (cooldownTicks <= 0 || this.f_19797_ - this.lastHurtSoundTick >= cooldownTicks)) {
            this.lastHurtSoundTick = this.f_19797_;
            // Pitch ranges from 0.9 up to 1.1 from the random float.
            this.m_9236_().m_5594_(null, this.m_20183_(), ModSounds.ANGLER_HURT.get(), SoundSource.HOSTILE, 1.0F, 0.9F + this.f_19796_.m_188501_() * 0.2F);
        }

        if (this.m_5448_() != null || this.isRevealed() || this.isCharging()) {
            return result;
        }

        ServerPlayer attacker = this.getAttackingPlayer(source);
        if (attacker == null) {
            return result;
        }

        if (attacker.m_20186_() > this.getMaxChaseY()) {
            return result;
        }

        this.snapLookAt(attacker);
        this.startCharge(attacker);
        return result;
    }

    /**
     * Hides a revealed angler that has had no charge, target or stare for hideTicks since the
     * later stamp. Example: hideTicks 200, aggro at tick 1000 and damage at 1150 give hiding at
     * 1350. A non-positive setting keeps it revealed.
     */
    private void tickAutoHide() {
        if (!this.isRevealed() || this.isCharging() || this.m_5448_() != null || this.stareTarget != null) {
            return;
        }

        int hideTicks = ValtelioConfig.COMMON.voidAnglerHideAfterDisengageTicks.get();
        if (hideTicks <= 0) {
            return;
        }

        int last = Math.max(this.lastAggroTick, this.lastDamagedTick);
        if (this.f_19797_ - last >= hideTicks) {
            this.setRevealed(false);
        }
    }

    /**
     * If m_7639_ is a player who fails isValidTarget, the result is null and the projectile route
     * is not tried. Otherwise a Projectile whose m_19749_ is a valid player counts, so ranged hits
     * also provoke a charge.
     */
    @Nullable
    private ServerPlayer getAttackingPlayer(DamageSource source) {
        Entity sourceEntity = source.m_7639_();
        if (sourceEntity instanceof ServerPlayer player) {
            return isValidTarget(player) ? player : null;
        }

        Entity direct = source.m_7640_();
        if (direct instanceof Projectile projectile && projectile.m_19749_() instanceof ServerPlayer player) {
            return isValidTarget(player) ? player : null;
        }

        return null;
    }

    /**
     * Copies the snapped angles into the smoothed fields, so tickSmoothRotation continues from
     * this facing instead of turning back. Offsets with squared length under 1e-6 are ignored.
     */
    private void snapLookAt(LivingEntity target) {
        if (target == null) {
            return;
        }

        Vec3 to = target.m_146892_().m_82546_(this.m_146892_());
        if (to.m_82556_() < 1.0E-6D) {
            return;
        }

        float yaw = (float)(Mth.m_14136_(to.f_82481_, to.f_82479_) * (180.0D / Math.PI)) - 90.0F;
        double horiz = Math.sqrt(to.f_82479_ * to.f_82479_ + to.f_82481_ * to.f_82481_);
        float pitch = (float)(-(Mth.m_14136_(to.f_82480_, horiz) * (180.0D / Math.PI)));

        this.m_146922_(yaw);
        this.m_5616_(yaw);
        this.m_5618_(yaw);
        this.m_146926_(pitch);

        this.smoothedRotInit = true;
        this.smoothedYaw = yaw;
        this.smoothedPitch = pitch;
    }

    
public boolean m_20068_() {
        return true;
    }

    
public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    
/**
 * On the server, every non-null target stamps lastAggroTick, reveals the angler and drops
 * lurkTarget. A null target changes none of these and leaves hiding to tickAutoHide.
 */
public void m_6710_(@Nullable LivingEntity target) {
        super.m_6710_(target);
        if (!this.m_9236_().f_46443_ && target != null) {
            this.lastAggroTick = this.f_19797_;
            this.setRevealed(true);
            this.lurkTarget = null;
        }
    }

    
/**
 * Only the stalk point and owner are written. Lurk, stare, charge and waypoint fields and both
 * synced flags start from their defaults after loading.
 */
public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        this.stalkTarget.ifPresent(target -> {
            tag.m_128347_(NBT_STALK_TARGET_X, target.f_82479_);
            tag.m_128347_(NBT_STALK_TARGET_Y, target.f_82480_);
            tag.m_128347_(NBT_STALK_TARGET_Z, target.f_82481_);
        });
        this.stalkOwner.ifPresent(uuid -> tag.m_128362_(NBT_STALK_OWNER, uuid));
    }

    
/**
 * The owner is read only when m_128403_ finds it, so a point can load without an owner and then
 * set no target on arrival.
 */
public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_(NBT_STALK_TARGET_X) && tag.m_128441_(NBT_STALK_TARGET_Y) && tag.m_128441_(NBT_STALK_TARGET_Z)) {
            this.stalkTarget = Optional.of(new Vec3(tag.m_128459_(NBT_STALK_TARGET_X), tag.m_128459_(NBT_STALK_TARGET_Y), tag.m_128459_(NBT_STALK_TARGET_Z)));
        } else {
            this.stalkTarget = Optional.empty();
        }

        if (tag.m_128403_(NBT_STALK_OWNER)) {
            this.stalkOwner = Optional.of(tag.m_128342_(NBT_STALK_OWNER));
        } else {
            this.stalkOwner = Optional.empty();
        }
    }

    /**
     * Returns true only when an angler is added. The random draw comes before the range checks, so
     * a later failed check still uses up the roll.
     */
    public static boolean maybeSpawnFromFishing(ServerLevel level, Vec3 fishingPos, ServerPlayer owner, double chance) {

        if (!isValidTarget(owner)) {
            return false;
        } else {

            if (chance <= 0.0D) {
                return false;
            } else {
                RandomSource random = level.m_213780_();
                if (random.m_188500_() >= chance) {
                    return false;
                } else {

                    double lurkRange = ValtelioConfig.COMMON.voidAnglerLurkRange.get();
                    if (lurkRange <= 0.0D) {
                        return false;
                    }
                    // The spawn radius is the smaller of lurk range and ticking distance. Example:
                    // lurk range 64 with 5 simulation chunks gives 5 * 16 - 32 = 48, so the angler
                    // appears 48 blocks from the spot.
                    double tickingDistance = getMaxTickingSpawnDistance(owner);
                    double spawnDistance = Math.min(lurkRange, tickingDistance);
                    if (spawnDistance <= 0.0D) {
                        return false;
                    } else {

                        // A hidden, uncharging, untargeted angler in the cube around the spot
                        // blocks the spawn. Revealed or busy anglers do not.
                        for (VoidAnglerEntity existing : level.m_45976_(VoidAnglerEntity.class, (new AABB(fishingPos, fishingPos)).m_82400_(lurkRange))) {
                            if (!existing.isRevealed() && !existing.isCharging() && existing.m_5448_() == null) {
                                return false;
                            }
                        }

                        for(int attempt = 0; attempt < 24; ++attempt) {
                            double distance = spawnDistance;
                            Vec3 forward = owner.m_20154_();
                            Vec3 forward2d = new Vec3(forward.f_82479_, 0.0D, forward.f_82481_);
                            // Looking straight up or down leaves no horizontal facing, so +Z is
                            // used in its place.
                            if (forward2d.m_82556_() < 1.0E-6D) {
                                forward2d = new Vec3(0.0D, 0.0D, 1.0D);
                            } else {
                                forward2d = forward2d.m_82541_();
                            }

                            // Spawn on the side facing away from where the owner is looking.
                            double angle = random.m_188500_() * Math.PI * 2.0D;
                            Vec3 dir = new Vec3(Math.cos(angle), 0.0D, Math.sin(angle));
                            // Example: facing +Z, the direction (0.6, 0, 0.8) has a dot product of
                            // 0.8 and becomes (-0.6, 0, -0.8). Each attempt redraws only the
                            // angle; the distance and Y stay fixed. A position is used only when
                            // m_60795_ holds for its block.
                            if (dir.m_82526_(forward2d) > 0.0D) {
                                dir = dir.m_82490_(-1.0D);
                            }

                            double x = fishingPos.f_82479_ + dir.f_82479_ * distance;
                            double z = fishingPos.f_82481_ + dir.f_82481_ * distance;
                            double y = fishingPos.f_82480_;
                            BlockPos spawnPos = BlockPos.m_274561_(x, y, z);
                            if (level.m_8055_(spawnPos).m_60795_()) {
                                VoidAnglerEntity angler = new VoidAnglerEntity(ModEntities.VOID_ANGLER.get(), level);
                                // Centred on the block in X and Z but kept at the exact fishing Y.
                                // The stalk point and owner are set before m_7967_ is called.
                                angler.m_7678_(spawnPos.m_123341_() + 0.5D, y, spawnPos.m_123343_() + 0.5D, random.m_188501_() * 360.0F, 0.0F);
                                angler.setStalkTarget(fishingPos, owner.m_20148_());
                                angler.m_21530_();
                                angler.m_6518_(level, level.m_6436_(spawnPos), MobSpawnType.MOB_SUMMONED, null, null);
                                level.m_7967_(angler);
                                return true;
                            }
                        }

                        return false;
                    }
                }
            }
        }
    }

    /**
     * Converts the chunk count to blocks at 16 per chunk minus 32, floored at 0. m_11312_ is used
     * only if m_184213_ throws. Example: 4 chunks give 32; 2 chunks give 0, which stops the spawn.
     * A null f_8924_ also gives 0.
     */
    private static double getMaxTickingSpawnDistance(ServerPlayer owner) {
        if (owner.f_8924_ == null) {
            return 0.0D;
        } else {
            PlayerList playerList = owner.f_8924_.m_6846_();

            int simChunks;
            try {
                simChunks = playerList.m_184213_();
            } catch (Throwable t) {
                simChunks = playerList.m_11312_();
            }

            if (simChunks <= 0) {
                return 0.0D;
            } else {
                return Math.max(0.0D, simChunks * 16.0D - 32.0D);
            }
        }
    }

    /**
     * Keeps the horizontally closest valid player; height is ignored, so callers check
     * getMaxChaseY on the result. The test is <=, so a player exactly at range counts and the
     * later player wins a tie. Outside a ServerLevel the result is empty.
     */
    private Optional<ServerPlayer> findNearestPlayer(double range) {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            ServerPlayer nearest = null;
            double nearestDistSqr = range * range;

            for (ServerPlayer player : serverLevel.m_6907_()) {
                if (!isValidTarget(player)) {
                    continue;
                }

                double dx = player.m_20185_() - this.m_20185_();
                double dz = player.m_20189_() - this.m_20189_();
                double distSqr = dx * dx + dz * dz;
                if (distSqr <= nearestDistSqr) {
                    nearest = player;
                    nearestDistSqr = distSqr;
                }
            }

            return Optional.ofNullable(nearest);
        } else {
            return Optional.empty();
        }
    }

    /**
     * Shared gate for the class's own player checks. HurtByTargetGoal does not go through it.
     */
    private static boolean isValidTarget(ServerPlayer player) {
        return player.m_6084_() && !player.m_5833_() && !player.m_7500_();
    }

    /**
     * Within 14 blocks of the spot (196 is 14 squared, compared against m_20238_), it targets the
     * owner if they are a valid player. Stalk data is cleared only after a target has actually
     * been set, so with no usable owner the angler stays near the spot.
     */
    private final class StalkFishingSpotGoal extends Goal {
        StalkFishingSpotGoal() {
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        public boolean m_8036_() {
            return VoidAnglerEntity.this.stalkTarget.isPresent() && VoidAnglerEntity.this.m_5448_() == null;
        }

        public void m_8037_() {
            if (VoidAnglerEntity.this.stalkTarget.isEmpty()) {
                return;
            }

            Vec3 target = VoidAnglerEntity.this.stalkTarget.get();
            LivingEntity currentTarget = VoidAnglerEntity.this.m_5448_();
            if (currentTarget != null) {
                return;
            }

            double distToTarget = VoidAnglerEntity.this.m_20238_(target);
            if (distToTarget <= 196.0D) {
                VoidAnglerEntity.this.stalkOwner
                        .flatMap(uuid -> Optional.ofNullable(VoidAnglerEntity.this.m_9236_().m_46003_(uuid)))
                        .ifPresent(owner -> {
                            if (owner instanceof ServerPlayer serverPlayer && VoidAnglerEntity.isValidTarget(serverPlayer)) {
                                VoidAnglerEntity.this.m_6710_(owner);
                            }
                        });
                if (VoidAnglerEntity.this.m_5448_() != null) {
                    VoidAnglerEntity.this.stalkTarget = Optional.empty();
                    VoidAnglerEntity.this.stalkOwner = Optional.empty();
                    VoidAnglerEntity.this.m_21573_().m_26573_();
                }
                return;
            }

            if (VoidAnglerEntity.this.repathCooldown > 0) {
                VoidAnglerEntity.this.repathCooldown--;
            }
            // A new waypoint is chosen when the 80 to 159 tick cooldown hits 0, when none is set,
            // within 6 blocks of it (36 squared) or when navigation has finished. The cooldown
            // counts down only beyond 14 blocks, because the arrival branch returns first.
            if (VoidAnglerEntity.this.repathCooldown == 0 || VoidAnglerEntity.this.currentWaypoint == Vec3.f_82478_ || VoidAnglerEntity.this.m_20238_(VoidAnglerEntity.this.currentWaypoint) < 36.0D || VoidAnglerEntity.this.m_21573_().m_26571_()) {
                VoidAnglerEntity.this.currentWaypoint = computeWaypoint(target);
                VoidAnglerEntity.this.repathCooldown = 80 + VoidAnglerEntity.this.f_19796_.m_188503_(80);
                VoidAnglerEntity.this.m_21573_().m_26519_(VoidAnglerEntity.this.currentWaypoint.f_82479_, VoidAnglerEntity.this.currentWaypoint.f_82480_, VoidAnglerEntity.this.currentWaypoint.f_82481_, 0.9D);
            }
        }

        /**
         * Steps 24 to 54 blocks toward the spot and up to 7 blocks to either side, then blends
         * toward the spot with m_165921_ at a weight of 0.65 to 0.85. Only X and Z come from the
         * blend. Y is redrawn between 1 and 7, bounded by the smaller of getMaxChaseY and 10.
         */
        private Vec3 computeWaypoint(Vec3 finalTarget) {
            RandomSource random = VoidAnglerEntity.this.m_217043_();
            Vec3 from = VoidAnglerEntity.this.m_20182_();
            Vec3 toward = finalTarget.m_82546_(from);
            if (toward.m_82556_() < 1.0E-4D) {
                toward = new Vec3(1.0D, 0.0D, 0.0D);
            }

            Vec3 dir = toward.m_82541_();
            Vec3 left = new Vec3(-dir.f_82481_, 0.0D, dir.f_82479_);
            double progress = 0.65D + random.m_188500_() * 0.2D;
            double lateral = (random.m_188500_() - 0.5D) * 14.0D;
            double forward = 24.0D + random.m_188500_() * 30.0D;

            Vec3 base = from.m_82549_(dir.m_82490_(forward)).m_82549_(left.m_82490_(lateral));
            Vec3 mixed = base.m_165921_(finalTarget, progress);
            double y = Mth.m_14008_(1.0D + random.m_188500_() * 6.0D, 0.0D, Math.min(VoidAnglerEntity.this.getMaxChaseY(), 10.0D));
            return new Vec3(mixed.f_82479_, y, mixed.f_82481_);
        }
    }

    /**
     * While hidden, it heads for a point 18 to 34 blocks behind the way the player faces, up to 6
     * blocks to either side; once revealed, it heads straight for the player. Inside aggro range
     * (3D) and at or below getMaxChaseY, it reveals itself and targets the player. Both checks
     * drop lurkTarget once the player is gone, invalid or out of horizontal range.
     */
    private final class LurkNearPlayerGoal extends Goal {
        private int repath = 0;

        LurkNearPlayerGoal() {
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        public boolean m_8036_() {
            if (VoidAnglerEntity.this.m_5448_() != null || VoidAnglerEntity.this.stalkTarget.isPresent() || VoidAnglerEntity.this.lurkTarget == null) {
                return false;
            }

            if (VoidAnglerEntity.this.m_9236_() instanceof ServerLevel serverLevel) {
                Player playerRaw = serverLevel.m_46003_(VoidAnglerEntity.this.lurkTarget);
                if (playerRaw instanceof ServerPlayer player && VoidAnglerEntity.isValidTarget(player)) {
                    double dx = player.m_20185_() - VoidAnglerEntity.this.m_20185_();
                    double dz = player.m_20189_() - VoidAnglerEntity.this.m_20189_();
                    if (dx * dx + dz * dz > VoidAnglerEntity.this.getLurkRange() * VoidAnglerEntity.this.getLurkRange()) {
                        VoidAnglerEntity.this.lurkTarget = null;
                        return false;
                    }
                    return true;
                }

                VoidAnglerEntity.this.lurkTarget = null;
                return false;
            }
            return false;
        }

        public boolean m_8045_() {
            if (VoidAnglerEntity.this.m_5448_() != null || VoidAnglerEntity.this.stalkTarget.isPresent() || VoidAnglerEntity.this.lurkTarget == null) {
                return false;
            }

            if (VoidAnglerEntity.this.m_9236_() instanceof ServerLevel serverLevel) {
                Player playerRaw = serverLevel.m_46003_(VoidAnglerEntity.this.lurkTarget);
                if (playerRaw instanceof ServerPlayer player && VoidAnglerEntity.isValidTarget(player)) {
                    double dx = player.m_20185_() - VoidAnglerEntity.this.m_20185_();
                    double dz = player.m_20189_() - VoidAnglerEntity.this.m_20189_();
                    if (dx * dx + dz * dz > VoidAnglerEntity.this.getLurkRange() * VoidAnglerEntity.this.getLurkRange()) {
                        VoidAnglerEntity.this.lurkTarget = null;
                        return false;
                    }
                    return true;
                }

                VoidAnglerEntity.this.lurkTarget = null;
                return false;
            }

            VoidAnglerEntity.this.lurkTarget = null;
            return false;
        }

        public void m_8037_() {
            if (!(VoidAnglerEntity.this.m_9236_() instanceof ServerLevel serverLevel) || VoidAnglerEntity.this.lurkTarget == null) {
                VoidAnglerEntity.this.m_21573_().m_26573_();
                VoidAnglerEntity.this.lurkTarget = null;
                return;
            }

            Player playerRaw = serverLevel.m_46003_(VoidAnglerEntity.this.lurkTarget);
            if (!(playerRaw instanceof ServerPlayer player) || !VoidAnglerEntity.isValidTarget(player)) {
                VoidAnglerEntity.this.m_21573_().m_26573_();
                VoidAnglerEntity.this.lurkTarget = null;
                return;
            }

            double maxY = VoidAnglerEntity.this.getMaxChaseY();
            if (player.m_20186_() <= maxY && VoidAnglerEntity.this.m_20280_(player) <= VoidAnglerEntity.this.getAggroRange() * VoidAnglerEntity.this.getAggroRange()) {
                VoidAnglerEntity.this.setRevealed(true);
                VoidAnglerEntity.this.m_6710_(player);
                VoidAnglerEntity.this.m_21573_().m_26573_();
                return;
            }

            if (this.repath > 0) {
                this.repath--;
            }

            Vec3 playerPosRaw = player.m_20182_();
            // The bounded Y affects only the direction and the log, since computeWaypoint redraws
            // the waypoint height.
            Vec3 playerPos = new Vec3(playerPosRaw.f_82479_, Mth.m_14008_(playerPosRaw.f_82480_, 0.0D, maxY), playerPosRaw.f_82481_);

            Vec3 lurePos;
            if (VoidAnglerEntity.this.isRevealed()) {
                lurePos = playerPos;
            } else {
                Vec3 forward = player.m_20154_();
                Vec3 forward2d = new Vec3(forward.f_82479_, 0.0D, forward.f_82481_);
                if (forward2d.m_82556_() < 1.0E-6D) {
                    forward2d = new Vec3(0.0D, 0.0D, 1.0D);
                } else {
                    forward2d = forward2d.m_82541_();
                }
                Vec3 left2d = new Vec3(-forward2d.f_82481_, 0.0D, forward2d.f_82479_);

                RandomSource rand = VoidAnglerEntity.this.m_217043_();
                double behindDistance = 18.0D + rand.m_188500_() * 16.0D;
                double lateral = (rand.m_188500_() - 0.5D) * 12.0D;

                lurePos = playerPos
                        .m_82546_(forward2d.m_82490_(behindDistance))
                        .m_82549_(left2d.m_82490_(lateral));
            }

            // Repaths when the 90 to 179 tick counter reaches 0, when navigation has finished or
            // when no waypoint is set; there is no near-waypoint test here. The hidden lure point
            // gets fresh random offsets every tick but is used only on repath ticks.
            if (this.repath == 0 || VoidAnglerEntity.this.m_21573_().m_26571_() || VoidAnglerEntity.this.currentWaypoint == Vec3.f_82478_) {
                VoidAnglerEntity.this.currentWaypoint = this.computeWaypoint(lurePos);
                this.repath = 90 + VoidAnglerEntity.this.f_19796_.m_188503_(90);
                VoidAnglerEntity.this.m_21573_().m_26519_(VoidAnglerEntity.this.currentWaypoint.f_82479_, VoidAnglerEntity.this.currentWaypoint.f_82480_, VoidAnglerEntity.this.currentWaypoint.f_82481_, 0.85D);
                if (VoidAnglerEntity.this.isDebugEnabled()) {
                    LOGGER.info("VoidAngler lurk repath: player={}, revealed={}, lurePos=({}, {}, {}), waypoint=({}, {}, {}), distToPlayerXZ={}",
                            player.m_6302_(),
                            VoidAnglerEntity.this.isRevealed(),
                            String.format("%.1f", lurePos.f_82479_),
                            String.format("%.1f", lurePos.f_82480_),
                            String.format("%.1f", lurePos.f_82481_),
                            String.format("%.1f", VoidAnglerEntity.this.currentWaypoint.f_82479_),
                            String.format("%.1f", VoidAnglerEntity.this.currentWaypoint.f_82480_),
                            String.format("%.1f", VoidAnglerEntity.this.currentWaypoint.f_82481_),
                            String.format("%.1f", Math.sqrt((player.m_20185_() - VoidAnglerEntity.this.m_20185_()) * (player.m_20185_() - VoidAnglerEntity.this.m_20185_()) + (player.m_20189_() - VoidAnglerEntity.this.m_20189_()) * (player.m_20189_() - VoidAnglerEntity.this.m_20189_())))
                    );
                }
            }
        }

        /**
         * Same shape as the stalk version but wider: 34 to 82 blocks forward, up to 9 to either
         * side, a blend weight of 0.55 to 0.75, and a height of 1 to 8 bounded by the smaller of
         * getMaxChaseY and 12.
         */
        private Vec3 computeWaypoint(Vec3 finalTarget) {
            RandomSource random = VoidAnglerEntity.this.m_217043_();
            Vec3 from = VoidAnglerEntity.this.m_20182_();
            Vec3 toward = finalTarget.m_82546_(from);
            if (toward.m_82556_() < 1.0E-4D) {
                toward = new Vec3(1.0D, 0.0D, 0.0D);
            }

            Vec3 dir = toward.m_82541_();
            Vec3 left = new Vec3(-dir.f_82481_, 0.0D, dir.f_82479_);
            double progress = 0.55D + random.m_188500_() * 0.2D;
            double lateral = (random.m_188500_() - 0.5D) * 18.0D;
            double forward = 34.0D + random.m_188500_() * 48.0D;

            Vec3 base = from.m_82549_(dir.m_82490_(forward)).m_82549_(left.m_82490_(lateral));
            Vec3 mixed = base.m_165921_(finalTarget, progress);
            double y = Mth.m_14008_(1.0D + random.m_188500_() * 7.0D, 0.0D, Math.min(VoidAnglerEntity.this.getMaxChaseY(), 12.0D));
            return new Vec3(mixed.f_82479_, y, mixed.f_82481_);
        }
    }

    /**
     * On its first tick, and then every 180 to 339 ticks, it sends navigation 70 to 180 blocks in
     * a random direction at height 1 to 8 with speed 0.5. It leaves currentWaypoint untouched.
     */
    private final class WanderVoidPlaneGoal extends Goal {
        private int cooldown = 0;

        WanderVoidPlaneGoal() {
            this.m_7021_(EnumSet.of(Flag.MOVE));
        }

        public boolean m_8036_() {
            return VoidAnglerEntity.this.m_5448_() == null && VoidAnglerEntity.this.stalkTarget.isEmpty() && VoidAnglerEntity.this.lurkTarget == null;
        }

        public void m_8037_() {
            if (this.cooldown > 0) {
                this.cooldown--;
                return;
            }

            RandomSource random = VoidAnglerEntity.this.m_217043_();
            double angle = random.m_188500_() * Math.PI * 2.0D;
            double dist = 70.0D + random.m_188500_() * 110.0D;

            double x = VoidAnglerEntity.this.m_20185_() + Math.cos(angle) * dist;
            double z = VoidAnglerEntity.this.m_20189_() + Math.sin(angle) * dist;
            double y = Mth.m_14008_(1.0D + random.m_188500_() * 7.0D, 0.0D, Math.min(VoidAnglerEntity.this.getMaxChaseY(), 12.0D));

            VoidAnglerEntity.this.m_21573_().m_26519_(x, y, z, 0.5D);
            this.cooldown = 180 + random.m_188503_(160);
        }
    }

    /**
     * The cooldown counts down only in m_8036_ calls: a failed search waits 10 calls and a started
     * aggro waits 40. m_8045_ returns false, so the goal ends right after m_8056_ while the target
     * it set remains.
     */
    private final class AggroNearbyPlayerGoal extends Goal {
        @Nullable
        private ServerPlayer candidate;
        private int cooldown = 0;

        AggroNearbyPlayerGoal() {
            this.m_7021_(EnumSet.of(Flag.TARGET));
        }

        public boolean m_8036_() {
            if (this.cooldown > 0) {
                this.cooldown--;
                return false;
            }

            if (VoidAnglerEntity.this.m_5448_() != null || VoidAnglerEntity.this.m_21224_()) {
                return false;
            }

            this.candidate = VoidAnglerEntity.this.findNearestPlayer(VoidAnglerEntity.this.getAggroRange()).orElse(null);
            if (this.candidate == null) {
                this.cooldown = 10;
                return false;
            }

            if (this.candidate.m_20186_() > VoidAnglerEntity.this.getMaxChaseY()) {
                this.cooldown = 10;
                this.candidate = null;
                return false;
            }

            return true;
        }

        
/**
 * Clearing the stalk point and owner stops StalkFishingSpotGoal from pulling the angler back to
 * the spot afterwards.
 */
public void m_8056_() {
            if (this.candidate == null) {
                return;
            }

            VoidAnglerEntity.this.setRevealed(true);
            VoidAnglerEntity.this.m_6710_(this.candidate);
            VoidAnglerEntity.this.stalkTarget = Optional.empty();
            VoidAnglerEntity.this.stalkOwner = Optional.empty();
            this.cooldown = 40;
            this.candidate = null;
            LOGGER.info("START AGGR");
        }

        
public boolean m_8045_() {
            return false;
        }
    }

    /**
     * A target above getMaxChaseY is dropped. Pathing is skipped while chargeTicks is positive,
     * because tickCharge sets the velocity itself.
     */
    private final class BiteAttackGoal extends Goal {
        private int attackCooldown = 0;

        BiteAttackGoal() {
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        
public boolean m_8036_() {
            return VoidAnglerEntity.this.m_5448_() != null && VoidAnglerEntity.this.m_5448_().m_6084_();
        }

        
public void m_8037_() {
            LivingEntity target = VoidAnglerEntity.this.m_5448_();
            if (target == null) {
                return;
            }

            double maxY = VoidAnglerEntity.this.getMaxChaseY();
            if (target.m_20186_() > maxY) {
                VoidAnglerEntity.this.m_6710_(null);
                VoidAnglerEntity.this.m_21573_().m_26573_();
                return;
            }

            if (this.attackCooldown > 0) {
                this.attackCooldown--;
            }

            Vec3 targetPos = target.m_20182_();
            // Aims 2 blocks above the target's position, bounded to 0..getMaxChaseY, at speed 2.0.
            double chaseY = Mth.m_14008_(targetPos.f_82480_ + 2.0D, 0.0D, maxY);
            if (VoidAnglerEntity.this.chargeTicks <= 0) {
                VoidAnglerEntity.this.m_21573_().m_26519_(targetPos.f_82479_, chaseY, targetPos.f_82481_, 2.0D);
            }
            VoidAnglerEntity.this.m_21563_().m_24960_(target, 120.0F, 120.0F);
            // Compared squared against m_20280_, so 4.25 squared is 18.0625. A bite also needs the
            // cooldown at 0 after its per-tick decrement, then resets it to 20.
            double reach = 4.25D;
            if (VoidAnglerEntity.this.m_20280_(target) <= reach * reach && this.attackCooldown == 0) {
                VoidAnglerEntity.this.m_6674_(InteractionHand.MAIN_HAND);
                VoidAnglerEntity.this.m_7327_(target);
                this.attackCooldown = 20;
            }
        }
    }
}

/*
 * Runs a fishing bobber that can fish in lava or on a configured height plane in one dimension,
 * and falls back to the superclass behaviour otherwise. Each m_8119_ call decides the mode again,
 * runs lavaFishingTick, voidFishingTick or the superclass logic, and then rescales the superclass
 * bite timers through applyBiteTimeMultiplier. Both custom routines share a FLYING,
 * HOOKED_IN_ENTITY, BOBBING state machine and call catchingFish or catchingVoidFish, whose timers
 * decide when a catch is ready. m_37156_ then rolls this mod's loot table for the active mode,
 * spawns the drops and may trigger side effects on the player. While bobbing in void mode the hook
 * places a 3x3 patch of portal blocks under itself; these are tracked in voidPortalBlocks and
 * removed when the mode ends or the entity is removed.
 */
package com.valtelio.content;

import com.valtelio.config.ValtelioConfig;
import com.valtelio.registry.ModBlocks;
import com.valtelio.registry.ModEntities;
import com.valtelio.registry.ModItems;
import com.valtelio.util.TeleportUtil;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.stats.Stats;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.entity.player.ItemFishedEvent;

/**
 * Has two constructors: one for the entity type, and one for a cast by a player that takes luck,
 * lure and timing settings.
 */
public class ValtelioFishingHook extends FishingHook {
    /**
     * These loot tables replace the superclass table in m_37156_. The one used depends on which
     * custom mode is active when the rod is retrieved.
     */
    private static final ResourceLocation LAVA_FISHING_TABLE = new ResourceLocation("valtelio", "gameplay/fishing/lava");
    private static final ResourceLocation VOID_FISHING_TABLE = new ResourceLocation("valtelio", "gameplay/fishing/void");

    /**
     * Separate generators for the small random sink while biting. Each is reseeded on every call
     * from the entity UUID's low bits XOR the level's m_46467_ value, so a hook gets the same
     * sequence for the same m_46467_ value.
     */
    private final Random lavaTickRand = new Random();
    private final Random voidTickRand = new Random();
    /**
     * -1 means no value has been recorded yet, which makes adjustTimer scale the first value it
     * sees. After that these hold the value left by the last adjustment, so a restarted countdown
     * can be detected.
     */
    private int lastTimeUntilLured = -1;
    private int lastTimeUntilHooked = -1;
    /**
     * Only the second constructor sets these. The entity-type constructor uses 1.0 and zero
     * minimums, which leaves the superclass timers unscaled.
     */
    private final double biteTimeMultiplier;
    private final int minLuredTicks;
    private final int minHookedTicks;
    /**
     * Both are recomputed at the start of every m_8119_ call. At most one is true, because void
     * mode is only checked when lava mode is off.
     */
    private boolean lavaFishing;
    private boolean voidFishing;
    /**
     * Converts remaining approach ticks into particle distance. It is rerolled between 0.12 and
     * 0.32 each time an approach starts.
     */
    private float approachScale = 0.1F;
    /**
     * Positions where this hook placed a portal block and must restore it later.
     */
    private final Set<BlockPos> voidPortalBlocks = new HashSet<>();

    /**
     * Used by the entity type. There is no player here, so no position or velocity is set.
     */
    public ValtelioFishingHook(EntityType<? extends ValtelioFishingHook> type, Level level) {
        super(type, level);
        this.biteTimeMultiplier = 1.0D;
        this.minLuredTicks = 0;
        this.minHookedTicks = 0;
    }

    /**
     * Luck and lure below zero are raised to 0 before reaching the superclass. The multiplier and
     * minimums feed applyBiteTimeMultiplier.
     */
    public ValtelioFishingHook(Player player, Level level, int luck, int lure, double biteTimeMultiplier, int minLuredTicks, int minHookedTicks) {
        super(ModEntities.VALTELIO_FISHING_HOOK.get(), level, Math.max(0, luck), Math.max(0, lure));
        this.biteTimeMultiplier = biteTimeMultiplier;
        this.minLuredTicks = minLuredTicks;
        this.minHookedTicks = minHookedTicks;
        initFromPlayer(player);
    }

    /**
     * The spawn packet carries the owner's id, or this entity's own id when m_19749_ gives no
     * owner.
     */
    public Packet<ClientGamePacketListener> m_5654_() {
        Entity owner = m_19749_();
        int ownerId = owner == null ? m_19879_() : owner.m_19879_();
        return new ClientboundAddEntityPacket(this, ownerId);
    }

    /**
     * Places the hook just in front of the player's eye position and launches it along the facing
     * direction. Example: yaw 0 and pitch 0 give yawRad −π, so sinYaw is 0 and cosYaw is −1. The
     * hook starts 0.3 further along +z, and the direction vector is (0, 0, 1), since the y part
     * −sinPitch/cosPitch is 0 (it is clamped to ±5).
     */
    private void initFromPlayer(Player player) {
        if (player == null)
            return;
        m_5602_(player);
        float pitch = player.m_146909_();
        float yaw = player.m_146908_();
        float yawRad = -yaw * ((float) Math.PI / 180.0F) - (float) Math.PI;
        float cosYaw = Mth.m_14089_(yawRad);
        float sinYaw = Mth.m_14031_(yawRad);
        float pitchRad = -pitch * ((float) Math.PI / 180.0F);
        float cosPitch = -Mth.m_14089_(pitchRad);
        float sinPitch = Mth.m_14031_(pitchRad);
        double x = player.m_20185_() - sinYaw * 0.3D;
        double y = player.m_20188_();
        double z = player.m_20189_() - cosYaw * 0.3D;
        m_7678_(x, y, z, yaw, pitch);
        // Each axis is scaled by 0.6 divided by the vector length, plus its own random term. This
        // keeps the launch speed near 0.6 whatever the pitch.
        Vec3 vec3 = new Vec3(-sinYaw, Mth.m_14036_(-sinPitch / cosPitch, -5.0F, 5.0F), -cosYaw);
        double length = vec3.m_82553_();
        Vec3 delta = vec3.m_82542_(0.6D / length + this.f_19796_.m_216328_(0.5D, 0.0103365D), 0.6D / length + this.f_19796_.m_216328_(0.5D, 0.0103365D), 0.6D / length + this.f_19796_.m_216328_(0.5D, 0.0103365D));
        m_20256_(delta);
        // Rotation is taken from the final velocity, and the previous-rotation fields f_19859_ and
        // f_19860_ are copied from it right away.
        m_146922_((float)(Mth.m_14136_(delta.f_82479_, delta.f_82481_) * (180.0F / (float) Math.PI)));
        m_146926_((float)(Mth.m_14136_(delta.f_82480_, delta.m_165924_()) * (180.0F / (float) Math.PI)));
        this.f_19859_ = m_146908_();
        this.f_19860_ = m_146909_();
        // Registers this hook on the player through f_36083_.
        player.f_36083_ = this;
    }

    /**
     * The mode is chosen fresh on each call. Lava mode needs the config switch and lava at, below
     * or above the hook's block; void mode needs lava mode to be off. Leaving void mode removes
     * placed portal blocks at once. applyBiteTimeMultiplier runs after every branch, including the
     * superclass one, so ordinary fishing also gets the configured scaling.
     */
    @Override
    public void m_8119_() {
        this.lavaFishing = (ValtelioConfig.COMMON.netherFishingEnabled.get() && findNearbyLavaPos(m_20183_()) != null);
        this.voidFishing = (!this.lavaFishing && isVoidFishingLocation());
        if (!this.voidFishing) {
            clearVoidPortalPool();
        }
        if (this.lavaFishing) {
            lavaFishingTick();
        } else if (this.voidFishing) {
            voidFishingTick();
        } else {
            super.m_8119_();
        }
        applyBiteTimeMultiplier();
    }

    /**
     * Also reports true while lava fishing, in addition to the m_20077_ and superclass checks.
     */
    @Override
    public boolean m_5825_() {
        return (m_20077_() || this.lavaFishing || super.m_5825_());
    }

    /**
     * The superclass m_20093_ is skipped entirely while lava fishing.
     */
    @Override
    public void m_20093_() {
        if (this.lavaFishing)
            return;
        super.m_20093_();
    }

    /**
     * Always false while lava fishing; otherwise the superclass answer.
     */
    @Override
    public boolean m_6060_() {
        if (this.lavaFishing)
            return false;
        return super.m_6060_();
    }

    /**
     * Handles retrieval in the custom modes; other cases go to the superclass. Rod damage is 5 for
     * a hooked non-item entity, 3 for a hooked ItemEntity, 1 for a loot catch, and 2 whenever
     * m_20096_ is true at the end. If an ItemFishedEvent was posted, its getRodDamage() is
     * returned instead. Every path past the early return of 0 discards the hook.
     */
    @Override
    public int m_37156_(ItemStack stack) {
        if (!this.lavaFishing && !this.voidFishing)
            return super.m_37156_(stack);
        Player player = m_37168_();
        // Returns 0 with no catch on the client, when there is no owning player, or when m_37136_
        // drops the hook (which also discards it).
        if (this.m_9236_().f_46443_ || player == null || m_37136_(player))
            return 0;
        int damage = 0;
        ItemFishedEvent event = null;
        Entity hooked = m_37170_();
        ResourceLocation lootTableId = this.lavaFishing ? LAVA_FISHING_TABLE : VOID_FISHING_TABLE;
        boolean caughtSomething = false;
        if (hooked != null) {
            // A hooked entity takes priority over loot. It is handled by m_150155_, and the
            // advancement trigger gets an empty item list.
            m_150155_(hooked);
            CriteriaTriggers.f_10553_.m_40416_((ServerPlayer)player, stack, this, Collections.emptyList());
            m_9236_().m_7605_(this, (byte)31);
            damage = (hooked instanceof ItemEntity) ? 3 : 5;
            caughtSomething = true;
        } else if (this.f_37089_ > 0) {
            // The luck given to the loot table is f_37096_ plus the player's m_36336_ value.
            LootParams lootParams = (new LootParams.Builder((ServerLevel)m_9236_())).m_287286_(LootContextParams.f_81460_, m_20182_()).m_287286_(LootContextParams.f_81463_, stack).m_287286_(LootContextParams.f_81455_, this).m_287286_(LootContextParams.f_81458_, m_19749_()).m_287286_(LootContextParams.f_81455_, this).m_287239_(this.f_37096_ + player.m_36336_()).m_287235_(LootContextParamSets.f_81414_);
            LootTable lootTable = m_9236_().m_7654_().m_278653_().m_278676_(lootTableId);
            List<ItemStack> items = lootTable.m_287195_(lootParams);
            if (this.voidFishing) {
                // A void catch can add a crate tagged WarpedCrateCursed. With a chance of 0.05,
                // about one loot retrieval in twenty adds one; a chance of 0 disables it.
                double crateChance = ValtelioConfig.COMMON.enderFishingWarpedCrateChance.get();
                if (crateChance > 0.0D && this.f_19796_.m_188500_() < crateChance) {
                    ItemStack warpedCrate = new ItemStack(ModItems.WARPED_CRATE.get());
                    warpedCrate.m_41784_().m_128379_("WarpedCrateCursed", true);
                    items.add(warpedCrate);
                }
            }
            // Listeners may change the rod damage or cancel the catch. On cancel the hook is
            // discarded, and no items, effects or mobs are produced.
            event = new ItemFishedEvent(items, (this.m_20096_() ? 2 : 1), this);
            MinecraftForge.EVENT_BUS.post(event);
            if (event.isCanceled()) {
                m_146870_();
                return event.getRodDamage();
            }
            CriteriaTriggers.f_10553_.m_40416_((ServerPlayer)player, stack, this, items);
            // Each stack is thrown toward the player. With the player 4 blocks away on x at equal
            // height, dx is 4 and the velocity is (0.4, sqrt(sqrt(16)) × 0.08 = 0.16, 0).
            for (ItemStack itemStack : items) {
                ItemEntity itemEntity = new ItemEntity(m_9236_(), m_20185_(), m_20186_(), m_20189_(), itemStack);
                if (this.lavaFishing)
                    applyLavaLootProtection(itemEntity);
                double dx = player.m_20185_() - m_20185_();
                double dy = player.m_20186_() - m_20186_();
                double dz = player.m_20189_() - m_20189_();
                itemEntity.m_20334_(dx * 0.1D, dy * 0.1D + Math.sqrt(Math.sqrt(dx * dx + dy * dy + dz * dz)) * 0.08D, dz * 0.1D);
                m_9236_().m_7967_(itemEntity);
                // One experience orb spawns at the player for each item, not once per catch.
                player.m_9236_().m_7967_(new ExperienceOrb(player.m_9236_(), player.m_20185_(), player.m_20186_() + 0.5D, player.m_20189_() + 0.5D, this.f_19796_.m_188503_(6) + 1));
                if (itemStack.m_204117_(ItemTags.f_13156_))
                    player.m_36222_(Stats.f_12939_, 1);
            }
            caughtSomething = true;
            damage = 1;
        }
        // Each effect helper checks its own mode flag, so at most one of them acts on a given
        // catch. Hooking an entity also counts as a catch.
        if (caughtSomething && player instanceof ServerPlayer serverPlayer) {
            maybeApplyEnderFishingEffects(serverPlayer);
            maybeApplyNetherFishingEffects(serverPlayer);
            if (this.voidFishing && m_9236_() instanceof ServerLevel serverLevel) {
                double chance = ValtelioConfig.COMMON.voidAnglerFishingSpawnChance.get();
                VoidAnglerEntity.maybeSpawnFromFishing(serverLevel, m_20182_(), serverPlayer, chance);
            }
        }
        // This value is set after the catch logic but is ignored when an event was posted, because
        // the event's damage is returned instead.
        if (this.m_20096_())
            damage = 2;
        m_146870_();
        return (event == null) ? damage : event.getRodDamage();
    }

    /**
     * Applied to each lava drop before it is added to the world. It calls m_20331_(true),
     * m_20095_() and m_7311_(0) on the item.
     */
    private void applyLavaLootProtection(ItemEntity itemEntity) {
        if (!this.lavaFishing)
            return;
        itemEntity.m_20331_(true);
        itemEntity.m_20095_();
        itemEntity.m_7311_(0);
    }

    /**
     * Runs on the server only. In lava mode the lured timer f_37090_ uses the rod multiplier times
     * the lava config multiplier; the hooked timer f_37091_ always uses the rod multiplier alone.
     * When both multipliers are at least 1, nothing is scaled and only the current values are
     * recorded, so multipliers above 1 have no effect.
     */
    private void applyBiteTimeMultiplier() {
        if (this.m_9236_().f_46443_)
            return;
        double multiplier = this.biteTimeMultiplier;
        double luredMultiplier = multiplier;
        if (this.lavaFishing)
            luredMultiplier *= ValtelioConfig.COMMON.netherFishingLuredTimeMultiplier.get();
        if (multiplier >= 1.0D && luredMultiplier >= 1.0D) {
            this.lastTimeUntilLured = this.f_37090_;
            this.lastTimeUntilHooked = this.f_37091_;
            return;
        }
        // Recording the adjusted value stops adjustTimer from scaling the same countdown again on
        // the next call.
        int adjustedLured = adjustTimer(this.f_37090_, this.lastTimeUntilLured, this.minLuredTicks, luredMultiplier);
        if (adjustedLured != this.f_37090_)
            this.f_37090_ = adjustedLured;
        this.lastTimeUntilLured = adjustedLured;
        int adjustedHooked = adjustTimer(this.f_37091_, this.lastTimeUntilHooked, this.minHookedTicks, multiplier);
        if (adjustedHooked != this.f_37091_)
            this.f_37091_ = adjustedHooked;
        this.lastTimeUntilHooked = adjustedHooked;
    }

    /**
     * Returns false (keep the hook) only while the player is not m_213877_, m_6084_ is true,
     * either hand holds an item that can perform FISHING_ROD_CAST, and m_20280_ to the player is
     * at most 1024. Otherwise the hook is discarded here and true is returned, so callers must
     * stop at once.
     */
    protected boolean m_37136_(Player player) {
        ItemStack mainHand = player.m_21205_();
        ItemStack offHand = player.m_21206_();
        boolean mainCast = mainHand.canPerformAction(ToolActions.FISHING_ROD_CAST);
        boolean offCast = offHand.canPerformAction(ToolActions.FISHING_ROD_CAST);
        if (!player.m_213877_() && player.m_6084_() && (mainCast || offCast) && m_20280_(player) <= 1024.0D)
            return false;
        m_146870_();
        return true;
    }

    /**
     * Collision check for a flying hook. m_6532_ runs on a miss, or on a hit when
     * ForgeEventFactory.onProjectileImpact returns false.
     */
    protected void m_37171_() {
        HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
        if (hit.m_6662_() == HitResult.Type.MISS || !ForgeEventFactory.onProjectileImpact(this, hit))
            m_6532_(hit);
    }

    /**
     * Lava counterpart of the superclass update. First come the shared checks: a missing player
     * discards the hook, m_37136_ may drop it, and 1200 consecutive calls with m_20096_ true
     * discard it. It then finds the lava surface, runs the state machine, applies gravity, moves,
     * damps speed by 0.92 and finally snaps the hook back up to the surface.
     */
    private void lavaFishingTick() {
        m_6075_();
        this.lavaTickRand.setSeed(m_20148_().getLeastSignificantBits() ^ this.m_9236_().m_46467_());
        Player player = m_37168_();
        if (player == null) {
            m_146870_();
            return;
        }
        if (!this.m_9236_().f_46443_ && m_37136_(player))
            return;
        if (m_20096_()) {
            this.f_37103_++;
            if (this.f_37103_ >= 1200) {
                m_146870_();
                return;
            }
        } else {
            this.f_37103_ = 0;
        }
        // findNearbyLavaPos checks the hook's block, then the one below, then the one above;
        // findLavaSurfacePos then climbs to the top lava block. surfaceY is that block's Y plus
        // its fluid height, for example 30 + 0.9 = 30.9. With no lava nearby, surfaceY is 0 and
        // inFluid is false.
        BlockPos blockPos = m_20183_();
        BlockPos lavaPos = findNearbyLavaPos(blockPos);
        BlockPos surfacePos = (lavaPos == null) ? null : findLavaSurfacePos(lavaPos);
        FluidState surfaceState = (surfacePos == null) ? this.m_9236_().m_6425_(blockPos) : this.m_9236_().m_6425_(surfacePos);
        float surfaceHeight = 0.0F;
        if (surfacePos != null)
            surfaceHeight = surfaceState.m_76155_(this.m_9236_(), surfacePos);
        double surfaceY = (surfacePos == null) ? 0.0D : (surfacePos.m_123342_() + surfaceHeight);
        boolean inFluid = (surfacePos != null && surfaceHeight > 0.0F);
        // FLYING ends on a hooked entity (velocity zeroed) or on reaching lava (velocity scaled by
        // 0.3, 0.2, 0.3). Both cases return before movement for this call.
        if (this.f_37095_ == FishHookState.FLYING) {
            Entity hooked = m_37170_();
            if (hooked != null) {
                m_20256_(Vec3.f_82478_);
                this.f_37095_ = FishHookState.HOOKED_IN_ENTITY;
                return;
            }
            if (inFluid) {
                m_20256_(m_20184_().m_82542_(0.3D, 0.2D, 0.3D));
                this.f_37095_ = FishHookState.BOBBING;
                return;
            }
            m_37171_();
        } else if (this.f_37095_ == FishHookState.HOOKED_IN_ENTITY) {
            Entity hooked = m_37170_();
            if (hooked != null) {
                if (!hooked.m_213877_() && hooked.m_9236_().m_46472_() == this.m_9236_().m_46472_()) {
                    m_6034_(hooked.m_20185_(), hooked.m_20227_(0.8D), hooked.m_20189_());
                } else {
                    m_150157_(null);
                    this.f_37095_ = FishHookState.FLYING;
                }
            }
            return;
        } else if (this.f_37095_ == FishHookState.BOBBING) {
            // Pulls vertical speed toward the surface by a random share of the predicted offset.
            // An offset smaller than 0.01 is pushed out by 0.1 in its own direction so the pull
            // does not vanish. An offset of exactly 0 stays 0, because Math.signum gives 0.
            Vec3 vec3 = m_20184_();
            double offset = m_20186_() + vec3.f_82480_ - surfaceY;
            if (Math.abs(offset) < 0.01D)
                offset += Math.signum(offset) * 0.1D;
            Vec3 adjusted = new Vec3(vec3.f_82479_ * 0.9D, vec3.f_82480_ - offset * this.f_19796_.m_188501_() * 0.2D, vec3.f_82481_ * 0.9D);
            m_20256_(adjusted);
            // f_37093_ is set true when both catch timers are idle. Otherwise it can only stay
            // true, and only while f_37100_ is below 10 and calculateOpenWater accepts the lava
            // around the surface.
            if (this.f_37089_ <= 0 && this.f_37091_ <= 0) {
                this.f_37093_ = true;
            } else {
                this.f_37093_ = (this.f_37093_ && this.f_37100_ < 10 && calculateOpenWater(surfacePos, FluidTags.f_13132_));
            }
            // f_37100_ counts down while in lava and counts up, capped at 10, while out of it.
            if (inFluid) {
                this.f_37100_ = Math.max(0, this.f_37100_ - 1);
                if (this.f_37099_)
                    m_20256_(m_20184_().m_82520_(0.0D, -0.1D * this.lavaTickRand.nextFloat() * this.lavaTickRand.nextFloat(), 0.0D));
                if (!this.m_9236_().f_46443_)
                    catchingFish(surfacePos, FluidTags.f_13132_, true);
            } else {
                this.f_37100_ = Math.min(10, this.f_37100_ + 1);
            }
            clampToLavaSurface(surfaceY, surfacePos);
        }
        // Gravity of 0.03 applies unless the surface block holds lava.
        if (surfacePos == null || !surfaceState.m_205070_(FluidTags.f_13132_))
            m_20256_(m_20184_().m_82520_(0.0D, -0.03D, 0.0D));
        m_6478_(MoverType.SELF, m_20184_());
        m_37283_();
        // A flying hook stops dead once m_20096_ is true or f_19862_ is set.
        if (this.f_37095_ == FishHookState.FLYING && (m_20096_() || this.f_19862_))
            m_20256_(Vec3.f_82478_);
        m_20256_(m_20184_().m_82490_(0.92D));
        m_20090_();
        // Runs after movement, so a hook that sank below the surface during this call is lifted
        // back before the next one.
        snapToLavaSurface();
    }

    /**
     * Void counterpart of lavaFishingTick. There is no fluid, only a plane at enderFishingSurfaceY
     * + 0.5. The discard checks and state machine are the same, but reaching the plane takes the
     * place of reaching lava. The hook is held on the plane by a soft spring and snapToVoidSurface
     * rather than a hard clamp.
     */
    private void voidFishingTick() {
        m_6075_();
        this.voidTickRand.setSeed(m_20148_().getLeastSignificantBits() ^ this.m_9236_().m_46467_());
        Player player = m_37168_();
        if (player == null) {
            m_146870_();
            return;
        }
        if (!this.m_9236_().f_46443_ && m_37136_(player))
            return;
        if (m_20096_()) {
            this.f_37103_++;
            if (this.f_37103_ >= 1200) {
                m_146870_();
                return;
            }
        } else {
            this.f_37103_ = 0;
        }
        double surfaceY = getEnderFishingSurfaceY() + 0.5D;
        double surfaceBand = 1.0D;
        // hitSurfacePlane lets a falling hook start bobbing once it is at most 0.1 above the
        // plane. withinSurfaceBand (±1.0) decides whether gravity applies.
        boolean hitSurfacePlane = (m_20186_() <= surfaceY + 0.1D);
        boolean withinSurfaceBand = (Math.abs(m_20186_() - surfaceY) <= surfaceBand);
        if (this.f_37095_ == FishHookState.FLYING) {
            Entity hooked = m_37170_();
            if (hooked != null) {
                m_20256_(Vec3.f_82478_);
                this.f_37095_ = FishHookState.HOOKED_IN_ENTITY;
                return;
            }
            if (hitSurfacePlane) {
                m_20256_(m_20184_().m_82542_(0.3D, 0.2D, 0.3D));
                this.f_37095_ = FishHookState.BOBBING;
                return;
            }
            m_37171_();
        } else if (this.f_37095_ == FishHookState.HOOKED_IN_ENTITY) {
            Entity hooked = m_37170_();
            if (hooked != null) {
                if (!hooked.m_213877_() && hooked.m_9236_().m_46472_() == this.m_9236_().m_46472_()) {
                    m_6034_(hooked.m_20185_(), hooked.m_20227_(0.8D), hooked.m_20189_());
                } else {
                    m_150157_(null);
                    this.f_37095_ = FishHookState.FLYING;
                }
            }
            return;
        } else if (this.f_37095_ == FishHookState.BOBBING) {
            Vec3 vec3 = m_20184_();
            // Bobbing damps speed and adds a spring toward the target height. The target sinks
            // 0.65 while biting and shifts by a wobble of at most 0.01, which differs per entity
            // through m_19879_. The spring is capped at ±0.004: a hook 0.3 below the target gets
            // 0.3 × 0.008 = 0.0024 upward.
            Vec3 adjusted = new Vec3(vec3.f_82479_ * 0.95D, vec3.f_82480_ * 0.92D, vec3.f_82481_ * 0.95D);
            double baseTargetY = surfaceY - (this.f_37099_ ? 0.65D : 0.0D);
            double wobble = Mth.m_14031_((float)((this.m_9236_().m_46467_() + m_19879_()) * 0.03D)) * 0.01D;
            double targetY = baseTargetY + wobble;
            double dy = targetY - m_20186_();
            double spring = Mth.m_14008_(dy * 0.008D, -0.004D, 0.004D);
            m_20334_(adjusted.f_82479_, adjusted.f_82480_ + spring, adjusted.f_82481_);
            // Open water is not checked in void mode; f_37093_ is simply kept true.
            this.f_37093_ = true;
            this.f_37100_ = Math.max(0, this.f_37100_ - 1);
            if (this.f_37099_)
                m_20256_(m_20184_().m_82520_(0.0D, -0.1D * this.voidTickRand.nextFloat() * this.voidTickRand.nextFloat(), 0.0D));
            if (!this.m_9236_().f_46443_)
                catchingVoidFish(true);
            // The hook is lifted again after movement, below. Both calls only add upward
            // speed, and only when the hook is below the target.
            snapToVoidSurface(surfaceY);
        }
        // Outside the ±1.0 band the hook falls by 0.03 per call. Inside it, only the spring and
        // snapToVoidSurface move it vertically.
        if (!withinSurfaceBand)
            m_20256_(m_20184_().m_82520_(0.0D, -0.03D, 0.0D));
        m_6478_(MoverType.SELF, m_20184_());
        m_37283_();
        if (this.f_37095_ == FishHookState.FLYING && (m_20096_() || this.f_19862_))
            m_20256_(Vec3.f_82478_);
        m_20256_(m_20184_().m_82490_(0.92D));
        m_20090_();
        snapToVoidSurface(surfaceY);
        // Portal blocks are placed only on the server and only while bobbing; any other state
        // removes them.
        if (!this.m_9236_().f_46443_) {
            if (this.f_37095_ == FishHookState.BOBBING) {
                updateVoidPortalPool(surfaceY);
            } else {
                clearVoidPortalPool();
            }
        }
    }

    /**
     * Removes placed portal blocks before the superclass removal, so they do not outlive the hook.
     */
    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        if (!this.m_9236_().f_46443_)
            clearVoidPortalPool();
        super.m_142687_(reason);
    }

    // Keeps a 3x3 ring of portal blocks under the bobber, removing ones that are no longer needed.
    private void updateVoidPortalPool(double surfaceY) {
        // The desired cells are the 3x3 blocks one below the plane, centred on the block column
        // that holds the hook. The patch moves as the hook drifts.
        if (!(this.m_9236_() instanceof ServerLevel serverLevel))
            return;
        BlockPos center = BlockPos.m_274561_(m_20185_(), surfaceY - 1.0D, m_20189_());
        Set<BlockPos> desired = new HashSet<>();
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                desired.add(center.m_7918_(dx, 0, dz));
            }
        }
        // Cells that are no longer desired are forgotten. They are set to the default state of
        // Blocks.f_50016_ only if they still hold the portal block, so a block changed since
        // placement is left alone.
        this.voidPortalBlocks.removeIf(pos -> {
            if (desired.contains(pos))
                return false;
            BlockState current = serverLevel.m_8055_(pos);
            if (current.m_60713_(ModBlocks.VOID_FISHING_PORTAL.get()))
                serverLevel.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
            return true;
        });
        // A new cell gets a portal only where m_60795_ is true. Rejected cells are not tracked and
        // are tried again on the next call.
        for (BlockPos pos : desired) {
            if (this.voidPortalBlocks.contains(pos))
                continue;
            BlockState state = serverLevel.m_8055_(pos);
            if (state.m_60795_()) {
                serverLevel.m_7731_(pos, ModBlocks.VOID_FISHING_PORTAL.get().m_49966_(), 3);
                this.voidPortalBlocks.add(pos);
            }
        }
    }

    /**
     * On a non-server level the set is just emptied. On the server, each tracked cell is reset
     * only if it still holds the portal block.
     */
    private void clearVoidPortalPool() {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) {
            this.voidPortalBlocks.clear();
            return;
        }
        for (BlockPos pos : this.voidPortalBlocks) {
            BlockState current = serverLevel.m_8055_(pos);
            if (current.m_60713_(ModBlocks.VOID_FISHING_PORTAL.get()))
                serverLevel.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        }
        this.voidPortalBlocks.clear();
    }

    /**
     * Does the same lift as clampToLavaSurface, but recomputed from the hook's position after
     * movement. It also switches a FLYING hook to BOBBING, so a hook that flew into lava starts
     * bobbing even if the state machine missed it. Example: a surface of 30.9 puts the target at
     * 30.8, so a hook at 30.5 is moved up to 30.8 and any downward speed is zeroed.
     */
    private void snapToLavaSurface() {
        BlockPos pos = findNearbyLavaPos(m_20183_());
        if (pos == null)
            return;
        BlockPos surfacePos = findLavaSurfacePos(pos);
        FluidState surfaceState = this.m_9236_().m_6425_(surfacePos);
        double surfaceY = surfacePos.m_123342_() + surfaceState.m_76155_(this.m_9236_(), surfacePos);
        double targetY = surfaceY - 0.1D;
        if (m_20186_() < targetY) {
            m_6034_(m_20185_(), targetY, m_20189_());
            Vec3 delta = m_20184_();
            if (delta.f_82480_ < 0.0D)
                m_20334_(delta.f_82479_, 0.0D, delta.f_82481_);
            if (this.f_37095_ == FishHookState.FLYING)
                this.f_37095_ = FishHookState.BOBBING;
        }
    }

    /**
     * Climbs while the block above is lava and returns an immutable copy of the topmost lava
     * block. Callers pass a position already found to be lava.
     */
    private BlockPos findLavaSurfacePos(BlockPos pos) {
        BlockPos.MutableBlockPos cursor = pos.m_122032_();
        while (this.m_9236_().m_6425_(cursor.m_7494_()).m_205070_(FluidTags.f_13132_))
            cursor.m_122173_(Direction.UP);
        return cursor.m_7949_();
    }

    /**
     * A hard floor 0.1 below the surface while bobbing. It does nothing without a surface, or when
     * the hook is already at or above that height.
     */
    private void clampToLavaSurface(double surfaceY, BlockPos surfacePos) {
        if (surfacePos == null)
            return;
        double targetY = surfaceY - 0.1D;
        if (m_20186_() >= targetY)
            return;
        m_6034_(m_20185_(), targetY, m_20189_());
        Vec3 delta = m_20184_();
        if (delta.f_82480_ < 0.0D)
            m_20334_(delta.f_82479_, 0.0D, delta.f_82481_);
    }

    /**
     * Only ever adds upward speed. Below the target, downward speed is cancelled and up to 0.05 is
     * added; for example, 0.1 below gives 0.1 × 0.2 = 0.02. At or above the target nothing
     * changes.
     */
    private void snapToVoidSurface(double surfaceY) {
        double targetY = surfaceY - (this.f_37099_ ? 0.65D : 0.0D);
        double dy = targetY - m_20186_();
        if (dy <= 0.0D)
            return;
        Vec3 delta = m_20184_();
        double up = Mth.m_14008_(dy * 0.2D, 0.0D, 0.05D);
        m_20334_(delta.f_82479_, Math.max(delta.f_82480_, 0.0D) + up, delta.f_82481_);
    }

    /**
     * Checks only three blocks, in the order hook block, below, above, and the first lava match
     * wins. Lava mode therefore ends once the hook is more than one block from lava.
     */
    private BlockPos findNearbyLavaPos(BlockPos pos) {
        if (this.m_9236_().m_6425_(pos).m_205070_(FluidTags.f_13132_))
            return pos;
        BlockPos below = pos.m_7495_();
        if (this.m_9236_().m_6425_(below).m_205070_(FluidTags.f_13132_))
            return below;
        BlockPos above = pos.m_7494_();
        if (this.m_9236_().m_6425_(above).m_205070_(FluidTags.f_13132_))
            return above;
        return null;
    }

    private boolean isVoidFishingLocation() {
        if (!ValtelioConfig.COMMON.enderFishingEnabled.get())
            return false;
        // Measured from the bobbing height: at most 0.1 above it counts as on the plane, and a hook
        // already void fishing keeps it while it bobs within the 1.0 surface band.
        double aboveSurface = m_20186_() - (getEnderFishingSurfaceY() + 0.5D);
        // Only the dimension Level.f_46430_ qualifies. With enderFishingSurfaceY at 60 the bobbing
        // height is 60.5, so a hook at 60.6 enters void mode, while one at 61.2 can only stay in
        // it.
        return (this.m_9236_().m_46472_() == Level.f_46430_ && (aboveSurface <= 0.1D || this.voidFishing && aboveSurface <= 1.0D));
    }

    private double getEnderFishingSurfaceY() {
        return ValtelioConfig.COMMON.enderFishingSurfaceY.get();
    }

    /**
     * Makes two exclusive rolls on the level's random source: an endermite roll and, only if that
     * fails, a teleport roll. A successful endermite roll returns even when the count drawn is 0,
     * so no teleport happens then.
     */
    private void maybeApplyEnderFishingEffects(ServerPlayer player) {
        if (!this.voidFishing)
            return;
        if (!(this.m_9236_() instanceof ServerLevel serverLevel))
            return;
        if (!ValtelioConfig.COMMON.enderFishingEnabled.get())
            return;
        RandomSource rng = serverLevel.m_213780_();
        double endermiteChance = ValtelioConfig.COMMON.enderFishingEndermiteChance.get();
        if (endermiteChance > 0.0D && rng.m_188500_() < endermiteChance) {
            // The bounds are repaired before drawing: min is at least 0 and max is at least min. A
            // config min of 3 and max of 1 becomes 3..3.
            int min = Math.max(0, ValtelioConfig.COMMON.enderFishingEndermiteMin.get());
            int max = Math.max(min, ValtelioConfig.COMMON.enderFishingEndermiteMax.get());
            int count = Mth.m_216271_(rng, min, max);
            if (count > 0) {
                BlockPos pos = player.m_20183_();
                serverLevel.m_8767_(ParticleTypes.f_123760_, player.m_20185_(), player.m_20186_() + 0.5D, player.m_20189_(), 20, 0.45D, 0.2D, 0.45D, 0.1D);
                for (int i = 0; i < count; i++) {
                    EntityType.f_20567_.m_20592_(serverLevel, null, player, pos, MobSpawnType.MOB_SUMMONED, true, false);
                }
            }
            return;
        }
        double teleportChance = ValtelioConfig.COMMON.enderFishingTeleportChance.get();
        if (teleportChance > 0.0D && rng.m_188500_() < teleportChance) {
            int min = Math.max(0, ValtelioConfig.COMMON.enderFishingTeleportMinDistance.get());
            int max = Math.max(min, ValtelioConfig.COMMON.enderFishingTeleportMaxDistance.get());
            // TeleportUtil searches between min and max distance, with 16 as its last argument.
            // Nothing happens when it finds no destination.
            Vec3 destination = TeleportUtil.findVisibleSafeDestination(serverLevel, player, player, min, max, 16);
            if (destination != null)
                TeleportUtil.teleportEntity(serverLevel, player, destination);
        }
    }

    /**
     * A single roll decides whether any magma cubes appear at all. The count then comes from the
     * repaired min..max range.
     */
    private void maybeApplyNetherFishingEffects(ServerPlayer player) {
        if (!this.lavaFishing)
            return;
        if (!(this.m_9236_() instanceof ServerLevel serverLevel))
            return;
        if (!ValtelioConfig.COMMON.netherFishingEnabled.get())
            return;
        RandomSource rng = serverLevel.m_213780_();
        double magmaChance = ValtelioConfig.COMMON.netherFishingMagmaCubeChance.get();
        if (magmaChance <= 0.0D || rng.m_188500_() >= magmaChance)
            return;
        int min = Math.max(0, ValtelioConfig.COMMON.netherFishingMagmaCubeMin.get());
        int max = Math.max(min, ValtelioConfig.COMMON.netherFishingMagmaCubeMax.get());
        int count = Mth.m_216271_(rng, min, max);
        if (count <= 0)
            return;
        BlockPos pos = player.m_20183_();
        for (int i = 0; i < count; i++) {
            // Each cube gets up to 6 tries at random offsets within ±4 blocks in x and z, at the
            // player's height. The first spawn that returns an entity is pushed toward the player
            // at 0.35–0.55 horizontally and 0.15–0.35 upward. If all 6 tries fail, that cube is
            // skipped.
            for (int attempt = 0; attempt < 6; attempt++) {
                int dx = rng.m_188503_(9) - 4;
                int dz = rng.m_188503_(9) - 4;
                BlockPos spawnPos = pos.m_7918_(dx, 0, dz);
                Entity magma = EntityType.f_20468_.m_20592_(serverLevel, null, player, spawnPos, MobSpawnType.MOB_SUMMONED, true, false);
                if (magma != null) {
                    Vec3 pull = player.m_20182_().m_82546_(magma.m_20182_()).m_82541_().m_82490_(0.35D + rng.m_188500_() * 0.2D);
                    magma.m_20334_(pull.f_82479_, 0.15D + rng.m_188500_() * 0.2D, pull.f_82481_);
                    break;
                }
            }
        }
    }

    /**
     * Server-side catch timers for lava fishing, one phase per call. An open bite window
     * (f_37089_) counts down first; failing that, the approach (f_37091_) counts down; failing
     * that, the wait (f_37090_) counts down; otherwise a new wait starts. Each phase returns, so
     * phases never overlap within a call.
     */
    private void catchingFish(BlockPos pos, TagKey<Fluid> fluidTag, boolean useLavaParticles) {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel))
            return;
        // tickRate is how much the approach and wait lose this call. It gains 1 with a 25% chance
        // when m_46758_ is true for the block above, and loses 1 with a 50% chance when m_45527_
        // is false there.
        int tickRate = 1;
        BlockPos above = pos.m_7494_();
        if (this.f_19796_.m_188501_() < 0.25F && this.m_9236_().m_46758_(above))
            tickRate++;
        if (this.f_19796_.m_188501_() < 0.5F && !this.m_9236_().m_45527_(above))
            tickRate--;
        if (useLavaParticles && this.f_19796_.m_188501_() < 0.35F)
            spawnLavaBobberParticles(serverLevel);
        if (this.f_37089_ > 0) {
            this.f_37089_--;
            // When the bite window closes without retrieval, both other timers are zeroed, so the
            // following calls start a fresh wait.
            if (this.f_37089_ <= 0) {
                this.f_37090_ = 0;
                this.f_37091_ = 0;
                setBiting(false);
            }
            return;
        }
        if (this.f_37091_ > 0) {
            this.f_37091_ -= tickRate;
            if (this.f_37091_ > 0) {
                this.f_37092_ += (float)this.f_19796_.m_216328_(0.0D, 9.188D);
                float angle = this.f_37092_ * ((float) Math.PI / 180.0F);
                float sin = Mth.m_14031_(angle);
                float cos = Mth.m_14089_(angle);
                // Approach particles sit f_37091_ × approachScale blocks from the bobber along
                // angle f_37092_, for example 60 × 0.2 = 12 blocks. They close in as the timer
                // falls and appear only over blocks whose fluid matches the tag.
                double x = m_20185_() + (sin * this.f_37091_) * this.approachScale;
                double y = m_20186_() + 0.1D;
                double z = m_20189_() + (cos * this.f_37091_) * this.approachScale;
                BlockState state = serverLevel.m_8055_(BlockPos.m_274561_(x, y - 1.0D, z));
                if (state.m_60819_().m_205070_(fluidTag)) {
                    if (this.f_19796_.m_188501_() < 0.15F)
                        serverLevel.m_8767_(useLavaParticles ? ParticleTypes.f_123756_ : ParticleTypes.f_123795_, x, y - 0.1D, z, 1, sin, 0.1D, cos, 0.0D);
                    float driftX = sin * 0.04F;
                    float driftZ = cos * 0.04F;
                    if (useLavaParticles) {
                        spawnLavaSwimParticles(serverLevel, x, y, z, driftX, driftZ);
                    } else {
                        serverLevel.m_8767_(ParticleTypes.f_123816_, x, y, z, 0, driftZ, 0.01D, -driftX, 1.0D);
                        serverLevel.m_8767_(ParticleTypes.f_123816_, x, y, z, 0, -driftZ, 0.01D, driftX, 1.0D);
                    }
                }
            } else {
                // When the approach finishes, the bobber dips by 0.1 to 0.17 and particles burst
                // at it. A bite window of 20 to 40 calls then opens, during which m_37156_ rolls
                // loot.
                double dip = 0.1D + this.f_19796_.m_188500_() * 0.07D;
                m_20256_(m_20184_().m_82520_(0.0D, -dip, 0.0D));
                double y = m_20186_() + 0.1D;
                serverLevel.m_8767_(useLavaParticles ? ParticleTypes.f_123756_ : ParticleTypes.f_123795_, m_20185_(), y, m_20189_(), (int)(1.0F + m_20205_() * 20.0F), m_20205_(), 0.0D, m_20205_(), 0.2F);
                if (useLavaParticles) {
                    int count = (int)(1.0F + m_20205_() * 20.0F);
                    serverLevel.m_8767_(ParticleTypes.f_123744_, m_20185_(), y, m_20189_(), count, m_20205_(), 0.0D, m_20205_(), 0.2F);
                } else {
                    serverLevel.m_8767_(ParticleTypes.f_123816_, m_20185_(), y, m_20189_(), (int)(1.0F + m_20205_() * 20.0F), m_20205_(), 0.0D, m_20205_(), 0.2F);
                }
                this.f_37089_ = Mth.m_216271_(this.f_19796_, 20, 40);
                setBiting(true);
            }
            return;
        }
        if (this.f_37090_ > 0) {
            this.f_37090_ -= tickRate;
            // The chance of a distant hint particle rises as the wait ends: 0.25 with 50
            // remaining, 0.35 with 30, and 0.65 with 10.
            float chance = 0.15F;
            if (this.f_37090_ < 20) {
                chance += (20 - this.f_37090_) * 0.05F;
            } else if (this.f_37090_ < 40) {
                chance += (40 - this.f_37090_) * 0.02F;
            } else if (this.f_37090_ < 60) {
                chance += (60 - this.f_37090_) * 0.01F;
            }
            if (this.f_19796_.m_188501_() < chance) {
                float angle = Mth.m_216267_(this.f_19796_, 0.0F, 360.0F) * ((float) Math.PI / 180.0F);
                float distance = Mth.m_216267_(this.f_19796_, 25.0F, 60.0F);
                float scale = Mth.m_216267_(this.f_19796_, 0.12F, 0.4F);
                // Hint particles land 25–60 × 0.12–0.4 blocks from the bobber, roughly 3 to 24
                // blocks away.
                double x = m_20185_() + (double)(Mth.m_14031_(angle) * distance) * scale;
                double y = m_20186_() + 0.1D;
                double z = m_20189_() + (double)(Mth.m_14089_(angle) * distance) * scale;
                BlockState state = serverLevel.m_8055_(BlockPos.m_274561_(x, y - 1.0D, z));
                if (state.m_60819_().m_205070_(fluidTag))
                    serverLevel.m_8767_(useLavaParticles ? ParticleTypes.f_123756_ : ParticleTypes.f_123769_, x, y, z, 2 + this.f_19796_.m_188503_(2), 0.1F, 0.0D, 0.1F, 0.0D);
            }
            // When the wait finishes, a random heading, an approach length of 30 to 120 and a new
            // approachScale are set for the next phase.
            if (this.f_37090_ <= 0) {
                this.f_37092_ = Mth.m_216267_(this.f_19796_, 0.0F, 360.0F);
                this.f_37091_ = Mth.m_216271_(this.f_19796_, 30, 120);
                this.approachScale = Mth.m_216267_(this.f_19796_, 0.12F, 0.32F);
            }
            return;
        }
        // A new wait is 100 to 600 minus 100 per f_37097_ level. With f_37097_ at 2 the range is
        // −100 to 400. A result of 0 or less leads straight back here on the next call, which
        // rolls again.
        this.f_37090_ = Mth.m_216271_(this.f_19796_, 100, 600) - this.f_37097_ * 20 * 5;
    }

    /**
     * Void version of catchingFish with the same phase order. It differs in four ways: it takes
     * the position from the hook itself, keeps tickRate at least 1, draws approach and hint
     * particles without a fluid check, and dips less (0.08 to 0.14).
     */
    private void catchingVoidFish(boolean useVoidParticles) {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel))
            return;
        int tickRate = 1;
        BlockPos above = m_20183_().m_7494_();
        if (this.f_19796_.m_188501_() < 0.25F && this.m_9236_().m_46758_(above))
            tickRate++;
        if (this.f_19796_.m_188501_() < 0.5F && !this.m_9236_().m_45527_(above))
            tickRate--;
        tickRate = Math.max(1, tickRate);
        if (useVoidParticles && this.f_19796_.m_188501_() < 0.35F)
            spawnVoidBobberParticles(serverLevel);
        if (this.f_37089_ > 0) {
            this.f_37089_--;
            if (this.f_37089_ <= 0) {
                this.f_37090_ = 0;
                this.f_37091_ = 0;
                setBiting(false);
            }
            return;
        }
        if (this.f_37091_ > 0) {
            this.f_37091_ -= tickRate;
            if (this.f_37091_ > 0) {
                this.f_37092_ += (float)this.f_19796_.m_216328_(0.0D, 9.188D);
                float angle = this.f_37092_ * ((float) Math.PI / 180.0F);
                float sin = Mth.m_14031_(angle);
                float cos = Mth.m_14089_(angle);
                double x = m_20185_() + (sin * this.f_37091_) * this.approachScale;
                double y = m_20186_() + 0.1D;
                double z = m_20189_() + (cos * this.f_37091_) * this.approachScale;
                if (this.f_19796_.m_188501_() < 0.2F)
                    serverLevel.m_8767_(useVoidParticles ? ParticleTypes.f_123760_ : ParticleTypes.f_123769_, x, y - 0.1D, z, 1 + this.f_19796_.m_188503_(2), sin, 0.1D, cos, 0.0D);
                float driftX = sin * 0.04F;
                float driftZ = cos * 0.04F;
                if (useVoidParticles) {
                    spawnVoidSwimParticles(serverLevel, x, y, z, driftX, driftZ);
                } else {
                    serverLevel.m_8767_(ParticleTypes.f_123816_, x, y, z, 0, driftZ, 0.01D, -driftX, 1.0D);
                    serverLevel.m_8767_(ParticleTypes.f_123816_, x, y, z, 0, -driftZ, 0.01D, driftX, 1.0D);
                }
            } else {
                double dip = 0.08D + this.f_19796_.m_188500_() * 0.06D;
                m_20256_(m_20184_().m_82520_(0.0D, -dip, 0.0D));
                double y = m_20186_() + 0.1D;
                int count = (int)(1.0F + m_20205_() * 20.0F);
                serverLevel.m_8767_(useVoidParticles ? ParticleTypes.f_123760_ : ParticleTypes.f_123795_, m_20185_(), y, m_20189_(), count, m_20205_(), 0.0D, m_20205_(), 0.2F);
                if (useVoidParticles) {
                    serverLevel.m_8767_(ParticleTypes.f_123810_, m_20185_(), y, m_20189_(), count, m_20205_(), 0.0D, m_20205_(), 0.2F);
                } else {
                    serverLevel.m_8767_(ParticleTypes.f_123816_, m_20185_(), y, m_20189_(), count, m_20205_(), 0.0D, m_20205_(), 0.2F);
                }
                this.f_37089_ = Mth.m_216271_(this.f_19796_, 20, 40);
                setBiting(true);
            }
            return;
        }
        if (this.f_37090_ > 0) {
            this.f_37090_ -= tickRate;
            float chance = 0.15F;
            if (this.f_37090_ < 20) {
                chance += (20 - this.f_37090_) * 0.05F;
            } else if (this.f_37090_ < 40) {
                chance += (40 - this.f_37090_) * 0.02F;
            } else if (this.f_37090_ < 60) {
                chance += (60 - this.f_37090_) * 0.01F;
            }
            if (this.f_19796_.m_188501_() < chance) {
                float angle = Mth.m_216267_(this.f_19796_, 0.0F, 360.0F) * ((float) Math.PI / 180.0F);
                float distance = Mth.m_216267_(this.f_19796_, 25.0F, 60.0F);
                float scale = Mth.m_216267_(this.f_19796_, 0.12F, 0.4F);
                double x = m_20185_() + (double)(Mth.m_14031_(angle) * distance) * scale;
                double y = m_20186_() + 0.1D;
                double z = m_20189_() + (double)(Mth.m_14089_(angle) * distance) * scale;
                serverLevel.m_8767_(useVoidParticles ? ParticleTypes.f_123760_ : ParticleTypes.f_123769_, x, y, z, 2 + this.f_19796_.m_188503_(2), 0.1F, 0.0D, 0.1F, 0.0D);
            }
            if (this.f_37090_ <= 0) {
                this.f_37092_ = Mth.m_216267_(this.f_19796_, 0.0F, 360.0F);
                this.f_37091_ = Mth.m_216271_(this.f_19796_, 30, 120);
                this.approachScale = Mth.m_216267_(this.f_19796_, 0.12F, 0.32F);
            }
            return;
        }
        this.f_37090_ = Mth.m_216271_(this.f_19796_, 100, 600) - this.f_37097_ * 20 * 5;
    }

    /**
     * Emits two mirrored bursts on either side of the approach point. Their drift is perpendicular
     * to the heading, (driftZ, −driftX) and its negation, scaled by 0.6–1.4 plus a small random
     * skew. The particle type is chosen once for both bursts.
     */
    private void spawnLavaSwimParticles(ServerLevel serverLevel, double x, double y, double z, float baseDriftX, float baseDriftZ) {
        double jitterX = (this.f_19796_.m_188500_() - 0.5D) * 0.8D;
        double jitterZ = (this.f_19796_.m_188500_() - 0.5D) * 0.8D;
        float driftScale = 0.6F + this.f_19796_.m_188501_() * 0.8F;
        float driftX = baseDriftX * driftScale + (this.f_19796_.m_188501_() - 0.5F) * 0.02F;
        float driftZ = baseDriftZ * driftScale + (this.f_19796_.m_188501_() - 0.5F) * 0.02F;
        int count = 2 + this.f_19796_.m_188503_(3);
        double speed = 0.1D + this.f_19796_.m_188500_() * 0.3D;
        ParticleOptions particle = (this.f_19796_.m_188501_() < 0.35F) ? ParticleTypes.f_123756_ : ParticleTypes.f_123744_;
        serverLevel.m_8767_(particle, x + jitterX, y, z + jitterZ, count, driftZ, 0.01D, -driftX, speed);
        serverLevel.m_8767_(particle, x - jitterX, y, z - jitterZ, count, -driftZ, 0.01D, driftX, speed);
    }

    /**
     * Emits one or two block particles of Blocks.f_49991_ at the bobber; catchingFish calls this
     * with a 35% chance each time.
     */
    private void spawnLavaBobberParticles(ServerLevel serverLevel) {
        BlockParticleOption particle = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_49991_.m_49966_());
        int count = 1 + this.f_19796_.m_188503_(2);
        serverLevel.m_8767_(particle, m_20185_(), m_20186_() + 0.1D, m_20189_(), count, 0.15D, 0.0D, 0.15D, 0.0D);
    }

    /**
     * Void counterpart of spawnLavaSwimParticles, with smaller jitter, a drift scale of 0.5–1.1,
     * 1–2 particles per burst and lower speed.
     */
    private void spawnVoidSwimParticles(ServerLevel serverLevel, double x, double y, double z, float baseDriftX, float baseDriftZ) {
        double jitterX = (this.f_19796_.m_188500_() - 0.5D) * 0.5D;
        double jitterZ = (this.f_19796_.m_188500_() - 0.5D) * 0.5D;
        float driftScale = 0.5F + this.f_19796_.m_188501_() * 0.6F;
        float driftX = baseDriftX * driftScale + (this.f_19796_.m_188501_() - 0.5F) * 0.02F;
        float driftZ = baseDriftZ * driftScale + (this.f_19796_.m_188501_() - 0.5F) * 0.02F;
        int count = 1 + this.f_19796_.m_188503_(2);
        double speed = 0.05D + this.f_19796_.m_188500_() * 0.18D;
        ParticleOptions particle = (this.f_19796_.m_188501_() < 0.4F) ? ParticleTypes.f_123760_ : ParticleTypes.f_123810_;
        serverLevel.m_8767_(particle, x + jitterX, y, z + jitterZ, count, driftZ, 0.01D, -driftX, speed);
        serverLevel.m_8767_(particle, x - jitterX, y, z - jitterZ, count, -driftZ, 0.01D, driftX, speed);
    }

    private void spawnVoidBobberParticles(ServerLevel serverLevel) {
        int count = 1 + this.f_19796_.m_188503_(2);
        serverLevel.m_8767_(ParticleTypes.f_123760_, m_20185_(), m_20186_() + 0.1D, m_20189_(), count, 0.15D, 0.0D, 0.15D, 0.0D);
    }

    /**
     * Scans four 5x5 layers, from one below pos to two above it. Every layer must be uniform, and
     * the layers must run as one or more INSIDE_WATER followed by zero or more ABOVE_WATER. The
     * check fails on a first layer that is ABOVE_WATER, on any INVALID layer, or on INSIDE_WATER
     * after ABOVE_WATER.
     */
    private boolean calculateOpenWater(BlockPos pos, TagKey<Fluid> fluidTag) {
        LocalOpenWaterType openWaterType = LocalOpenWaterType.INVALID;
        for (int y = -1; y <= 2; y++) {
            LocalOpenWaterType areaType = getOpenWaterTypeForArea(pos.m_7918_(-2, y, -2), pos.m_7918_(2, y, 2), fluidTag);
            switch (areaType) {
                case INVALID:
                    return false;
                case ABOVE_WATER:
                    if (openWaterType == LocalOpenWaterType.INVALID)
                        return false;
                    break;
                case INSIDE_WATER:
                    if (openWaterType == LocalOpenWaterType.ABOVE_WATER)
                        return false;
                    break;
            }
            openWaterType = areaType;
        }
        return true;
    }

    /**
     * Collapses a box to one type when every block agrees, and to INVALID otherwise. An empty
     * stream also gives INVALID.
     */
    private LocalOpenWaterType getOpenWaterTypeForArea(BlockPos start, BlockPos end, TagKey<Fluid> fluidTag) {
        return BlockPos.m_121990_(start, end)
                .map(pos -> getOpenWaterTypeForBlock(pos, fluidTag))
                .reduce((first, second) -> (first == second) ? first : LocalOpenWaterType.INVALID)
                .orElse(LocalOpenWaterType.INVALID);
    }

    /**
     * Returns ABOVE_WATER for m_60795_ blocks or Blocks.f_50196_. Returns INSIDE_WATER only when
     * the fluid matches the tag, m_76170_ holds and the collision shape is m_83281_. Anything else
     * is INVALID.
     */
    private LocalOpenWaterType getOpenWaterTypeForBlock(BlockPos pos, TagKey<Fluid> fluidTag) {
        BlockState state = this.m_9236_().m_8055_(pos);
        if (state.m_60795_() || state.m_60713_(Blocks.f_50196_))
            return LocalOpenWaterType.ABOVE_WATER;
        FluidState fluidState = state.m_60819_();
        return (fluidState.m_205070_(fluidTag) && fluidState.m_76170_() && state.m_60812_(this.m_9236_(), pos).m_83281_()) ? LocalOpenWaterType.INSIDE_WATER : LocalOpenWaterType.INVALID;
    }

    /**
     * The sound plays only when biting turns on, on the server, in a custom mode. The flag is
     * always stored and pushed to entity data under f_37102_.
     */
    private void setBiting(boolean biting) {
        if (!this.f_37099_ && biting && !this.m_9236_().f_46443_ && (this.lavaFishing || this.voidFishing))
            m_5496_(SoundEvents.f_11940_, 0.25F, 1.0F + (this.f_19796_.m_188501_() - this.f_19796_.m_188501_()) * 0.4F);
        this.f_37099_ = biting;
        m_20088_().m_135381_(this.f_37102_, biting);
    }

    // Scales a timer only when it has just been (re)started, never below the configured minimum.
    private int adjustTimer(int current, int lastValue, int minValue, double multiplier) {
        // Idle or negative timers pass through unchanged.
        if (current <= 0)
            return current;
        // A rise above the last recorded value marks a restart. Example: current 300, last 0,
        // multiplier 0.5 and minimum 40 give ceil(150) = 150. On the next call 149 is below 150
        // and is left alone.
        if (lastValue < 0 || current > lastValue) {
            current = Math.max(minValue, (int)Math.ceil(current * multiplier));
        }
        return current;
    }

    /**
     * The result of one open-water check. INVALID covers both a mixed layer and a block that is
     * neither open air nor clear fluid.
     */
    private enum LocalOpenWaterType {
        ABOVE_WATER, INSIDE_WATER, INVALID;
    }
}

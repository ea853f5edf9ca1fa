/*
 * A parrot subclass that ties itself to a nearby player and, after that player has moved far
 * enough, periodically drops items from the valtelio:entities/reward_parrot loot table toward
 * them. All reward state is stored in getPersistentData() under the TAG_ keys, so the countdown,
 * pause flag, check cooldown, accumulated owner movement and last sampled owner position carry
 * over between calls. Each m_8119_ call with a ServerLevel drives tryGiveReward. Owner movement is
 * sampled only when a check cooldown expires, and accumulated distance starts a random countdown.
 * The countdown advances only while the latest sample saw the owner move, and at zero the parrot
 * approaches the owner until it is close enough or a ready timeout forces the drop. The parrot
 * removes itself when the owner fails the TotallyNormalCookieItem check, or when another parrot
 * with the same owner has a higher m_19879_.
 */
package com.valtelio.content;

import com.valtelio.config.ValtelioConfig;

import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Parrot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public class RewardParrotEntity extends Parrot {
	private static final ResourceLocation REWARD_LOOT = new ResourceLocation("valtelio", "entities/reward_parrot");
	/**
	 * Written as true into the saved tag by m_7380_; the other keys below are stored in
	 * getPersistentData() and read and written only through the getters and setters further down.
	 */
	private static final String TAG_REWARD_MARKER = "ValtelioRewardParrot";
	private static final String TAG_REWARD_COUNTDOWN = "RewardCountdown";
	private static final String TAG_REWARD_TOTAL_DELAY = "RewardTotalDelay";
	private static final String TAG_REWARD_CHECK_COOLDOWN = "RewardCheckCooldown";
	private static final String TAG_REWARD_PAUSED = "RewardPaused";
	private static final String TAG_REWARD_READY = "RewardReady";
	private static final String TAG_REWARD_READY_TICKS = "RewardReadyTicks";
	private static final String TAG_MOVED_DISTANCE = "RewardMovedDistance";
	private static final String TAG_OWNER_ID = "RewardOwnerId";
	private static final String TAG_OWNER_X = "RewardOwnerX";
	private static final String TAG_OWNER_Y = "RewardOwnerY";
	private static final String TAG_OWNER_Z = "RewardOwnerZ";
	private static final int OWNER_SEARCH_RADIUS = 16;
	private static final int OWNER_ASSIGN_INTERVAL_TICKS = 20;
	private static final int DUPLICATE_CHECK_INTERVAL_TICKS = 40;
	/**
	 * Squared threshold below which a sampled owner move counts as zero, which is 0.01 of
	 * straight-line travel.
	 */
	private static final double MOVEMENT_EPSILON_SQR = 0.0001D;
	/**
	 * Hard cap of 2.5 on delivery distance (2.5 squared is 6.25); tryDeliverReward requires the
	 * owner within both this and the configured range.
	 */
	private static final double REWARD_DROP_RANGE_SQR = 6.25D;

	public RewardParrotEntity(EntityType<? extends Parrot> type, Level level) {
		super(type, level);
	}

	@Override
	public void m_8119_() {
		super.m_8119_();

		// Everything below changes reward state, so none of it runs when the level's f_46443_ flag
		// is set.
		if (m_9236_().f_46443_) {
			return;
		}

		// At f_19797_ values 0, 20, 40 and so on an owner may be assigned; at multiples of 40 both
		// checks run, with assignment first so a newly bound parrot is deduplicated in the same
		// call.
		if (f_19797_ % OWNER_ASSIGN_INTERVAL_TICKS == 0) {
			ensureOwnerAssigned();
		}

		if (f_19797_ % DUPLICATE_CHECK_INTERVAL_TICKS == 0) {
			enforceSingleActive();
		}

		tryGiveReward();
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void m_6668_(DamageSource source) {
		// Drops no loot on death.
	}

	@Override
	public int m_213860_() {
		return 0;
	}

	@Override
	public void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		tag.m_128379_(TAG_REWARD_MARKER, true);
	}

	/**
	 * Acts only while m_21805_ is null: passes the nearest player within 16 of the parrot to
	 * m_21828_, and later calls return early once an owner UUID exists.
	 */
	private void ensureOwnerAssigned() {
		if (m_21805_() != null) {
			return;
		}

		Player nearest = m_9236_().m_45930_(this, OWNER_SEARCH_RADIUS);
		if (nearest == null) {
			return;
		}

		m_21828_(nearest);
	}

	/**
	 * Scans every entity in every ServerLevel for another RewardParrotEntity with the same owner
	 * UUID and removes this one if that parrot's m_19879_ is larger. For example, with ids 12 and
	 * 30 sharing an owner, 12 finds 30 and removes itself, while 30 sees only a smaller id and
	 * stays.
	 */
	private void enforceSingleActive() {
		UUID ownerId = m_21805_();
		if (ownerId == null) {
			return;
		}

		if (!(m_9236_() instanceof ServerLevel serverLevel)) {
			return;
		}

		int selfId = m_19879_();
		for (ServerLevel level : serverLevel.m_7654_().m_129785_()) {
			for (Entity entity : level.m_142646_().m_142273_()) {
				if (entity == this) {
					continue;
				}
				if (!(entity instanceof RewardParrotEntity other)) {
					continue;
				}
				UUID otherOwner = other.m_21805_();
				if (otherOwner == null || !otherOwner.equals(ownerId)) {
					continue;
				}
				if (other.m_19879_() > selfId) {
					m_146870_();
					return;
				}
			}
		}
	}

	private void tryGiveReward() {
		if (!(m_9236_() instanceof ServerLevel serverLevel)) {
			return;
		}

		ServerPlayer owner = getRewardOwner(serverLevel);
		if (owner == null) {
			return;
		}

		// Failing the item check removes the parrot outright, before the level comparison below.
		if (!TotallyNormalCookieItem.playerHasTotallyNormalCookie(owner)) {
			m_146870_();
			return;
		}

		// While the owner is in another level, nothing counts down or accumulates.
		if (owner.m_9236_() != m_9236_()) {
			return;
		}

		// Once the reward is ready, each call adds one ready tick. Reaching
		// getRewardReadyTimeoutTicks forces the drop regardless of distance, and the same count
		// raises getRewardApproachSpeed.
		if (isRewardReady()) {
			int readyTicks = getRewardReadyTicks() + 1;
			setRewardReadyTicks(readyTicks);
			tryDeliverReward(serverLevel, owner, readyTicks >= getRewardReadyTimeoutTicks());
			return;
		}

		int countdown = getRewardCountdown();
		int totalDelay = getMovementCheckBaseDelay();
		// NaN means the check cooldown is still running and no sample was taken; otherwise it is
		// the owner's travel since the last sample, or 0 below the epsilon.
		double moved = maybeCheckOwnerMovement(owner, totalDelay);

		// Idle phase: sampled movement accumulates until it reaches getRewardStartDistance, then a
		// random countdown starts and the accumulator resets. With a start distance of 0, the
		// first call that reaches here starts the countdown.
		if (countdown <= 0) {
			if (!Double.isNaN(moved) && moved > 0.0D) {
				addMovedDistance(moved);
			}
			if (getMovedDistance() < getRewardStartDistance()) {
				return;
			}
			startRewardCountdown(getRandomRewardDelay(), owner);
			setMovedDistance(0.0D);
			return;
		}

		// Pause changes only on sample calls, so a standing owner halts the countdown for the
		// whole interval until the next sample.
		if (!Double.isNaN(moved)) {
			setRewardPaused(moved <= 0.0D);
		}
		if (isRewardPaused()) {
			return;
		}

		// When the countdown goes from 1 to 0, the reward becomes ready with 0 ready ticks and
		// delivery is tried in the same call.
		countdown--;
		setRewardCountdown(countdown);
		if (countdown > 0) {
			return;
		}

		setRewardReady(true);
		setRewardReadyTicks(0);
		tryDeliverReward(serverLevel, owner);
	}

	/**
	 * Returns null without an owner UUID; otherwise the result of the m_11259_ lookup, and a null
	 * from that also makes tryGiveReward return early.
	 */
	private ServerPlayer getRewardOwner(ServerLevel serverLevel) {
		UUID ownerId = m_21805_();
		if (ownerId == null) {
			return null;
		}

		return serverLevel.m_7654_().m_6846_().m_11259_(ownerId);
	}

	/**
	 * Picks a value in [min, max] inclusive. For example, min 100 and max 200 passes bound 101 to
	 * m_188503_ and adds 100 to the result.
	 */
	private int getRandomRewardDelay() {
		int min = getRewardMinDelayTicks();
		int max = getRewardMaxDelayTicks();
		if (max <= min) {
			return min;
		}
		return min + f_19796_.m_188503_(max - min + 1);
	}

	/**
	 * Config values are clamped when read: delays and the timeout to at least 1, and distances,
	 * range and speeds to at least 0.
	 */
	private int getRewardMinDelayTicks() {
		return Math.max(1, ValtelioConfig.COMMON.rewardParrotMinDelayTicks.get());
	}

	private int getRewardMaxDelayTicks() {
		return Math.max(1, ValtelioConfig.COMMON.rewardParrotMaxDelayTicks.get());
	}

	private double getRewardStartDistance() {
		return Math.max(0.0D, ValtelioConfig.COMMON.rewardParrotStartDistance.get());
	}

	/**
	 * Squared so it can be compared directly with the squared owner distance in tryDeliverReward.
	 */
	private double getRewardRangeSqr() {
		double range = Math.max(0.0D, ValtelioConfig.COMMON.rewardParrotRange.get());
		return range * range;
	}

	private int getRewardCountdown() {
		return getPersistentData().m_128451_(TAG_REWARD_COUNTDOWN);
	}

	/**
	 * The int setters clamp negatives to 0, so stored countdowns and tick counts are never
	 * negative.
	 */
	private void setRewardCountdown(int ticks) {
		getPersistentData().m_128405_(TAG_REWARD_COUNTDOWN, Math.max(0, ticks));
	}

	private int getRewardTotalDelay() {
		return getPersistentData().m_128451_(TAG_REWARD_TOTAL_DELAY);
	}

	private void setRewardTotalDelay(int ticks) {
		getPersistentData().m_128405_(TAG_REWARD_TOTAL_DELAY, Math.max(0, ticks));
	}

	private int getRewardCheckCooldown() {
		return getPersistentData().m_128451_(TAG_REWARD_CHECK_COOLDOWN);
	}

	private void setRewardCheckCooldown(int ticks) {
		getPersistentData().m_128405_(TAG_REWARD_CHECK_COOLDOWN, Math.max(0, ticks));
	}

	private boolean isRewardPaused() {
		return getPersistentData().m_128471_(TAG_REWARD_PAUSED);
	}

	private void setRewardPaused(boolean paused) {
		getPersistentData().m_128379_(TAG_REWARD_PAUSED, paused);
	}

	private boolean isRewardReady() {
		return getPersistentData().m_128471_(TAG_REWARD_READY);
	}

	private void setRewardReady(boolean ready) {
		getPersistentData().m_128379_(TAG_REWARD_READY, ready);
	}

	private int getRewardReadyTicks() {
		return getPersistentData().m_128451_(TAG_REWARD_READY_TICKS);
	}

	private void setRewardReadyTicks(int ticks) {
		getPersistentData().m_128405_(TAG_REWARD_READY_TICKS, Math.max(0, ticks));
	}

	private double getMovedDistance() {
		return getPersistentData().m_128459_(TAG_MOVED_DISTANCE);
	}

	private void setMovedDistance(double distance) {
		getPersistentData().m_128347_(TAG_MOVED_DISTANCE, Math.max(0.0D, distance));
	}

	private void addMovedDistance(double distance) {
		if (distance <= 0.0D) {
			return;
		}
		setMovedDistance(getMovedDistance() + distance);
	}

	/**
	 * Kept separate from m_21805_ so updateOwnerMovement can tell when the owner it last measured
	 * has changed.
	 */
	private UUID getStoredOwnerId() {
		CompoundTag tag = getPersistentData();
		if (!tag.m_128403_(TAG_OWNER_ID)) {
			return null;
		}
		return tag.m_128342_(TAG_OWNER_ID);
	}

	private void setStoredOwnerId(UUID ownerId) {
		if (ownerId == null) {
			return;
		}
		getPersistentData().m_128362_(TAG_OWNER_ID, ownerId);
	}

	/**
	 * Returns null unless all three coordinates exist as tag type 6 (double), so a partly written
	 * position counts as missing.
	 */
	private Vec3 getStoredOwnerPos() {
		CompoundTag tag = getPersistentData();
		if (!tag.m_128425_(TAG_OWNER_X, 6)
			|| !tag.m_128425_(TAG_OWNER_Y, 6)
			|| !tag.m_128425_(TAG_OWNER_Z, 6)) {
			return null;
		}
		return new Vec3(tag.m_128459_(TAG_OWNER_X), tag.m_128459_(TAG_OWNER_Y), tag.m_128459_(TAG_OWNER_Z));
	}

	private void setStoredOwnerPos(Vec3 pos) {
		if (pos == null) {
			return;
		}
		CompoundTag tag = getPersistentData();
		tag.m_128347_(TAG_OWNER_X, pos.f_82479_);
		tag.m_128347_(TAG_OWNER_Y, pos.f_82480_);
		tag.m_128347_(TAG_OWNER_Z, pos.f_82481_);
	}

	/**
	 * On first sight or a changed owner, this resets the timer and moved distance, records the
	 * position and reports 0. Otherwise it replaces the stored position and returns the square
	 * root of m_82557_ to the previous one. For example, a move from (0,64,0) to (3,64,4) returns
	 * 5.
	 */
	private double updateOwnerMovement(ServerPlayer owner) {
		UUID ownerId = owner.m_20148_();
		UUID storedOwner = getStoredOwnerId();
		if (storedOwner == null || !storedOwner.equals(ownerId)) {
			setStoredOwnerId(ownerId);
			resetRewardTimer();
			setMovedDistance(0.0D);
			setStoredOwnerPos(owner.m_20182_());
			return 0.0D;
		}

		Vec3 lastPos = getStoredOwnerPos();
		Vec3 currentPos = owner.m_20182_();
		setStoredOwnerPos(currentPos);
		if (lastPos == null) {
			return 0.0D;
		}

		double distSqr = currentPos.m_82557_(lastPos);
		if (distSqr <= MOVEMENT_EPSILON_SQR) {
			return 0.0D;
		}

		return Math.sqrt(distSqr);
	}

	private void dropRewardItem(ItemStack stack, ServerPlayer owner) {
		ItemEntity itemEntity = new ItemEntity(m_9236_(), m_20185_(), m_20186_() + 0.4D, m_20189_(), stack);
		itemEntity.m_32060_();

		// Aims the item at the owner: the offset to owner.m_20227_(0.5D) is scaled to length 0.15
		// and raised by 0.06. An offset of length 3 gets scale 0.05.
		if (owner != null) {
			Vec3 delta = new Vec3(owner.m_20185_() - m_20185_(),
				owner.m_20227_(0.5D) - m_20186_(),
				owner.m_20189_() - m_20189_());
			double length = delta.m_82553_();
			// Skips the push when the offset is within 0.001, so there is no division by a
			// near-zero length.
			if (length > 0.001D) {
				Vec3 velocity = delta.m_82490_(0.15D / length).m_82520_(0.0D, 0.06D, 0.0D);
				itemEntity.m_20256_(velocity);
			}
		}

		m_9236_().m_7967_(itemEntity);
		m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
			SoundEvents.f_12473_, SoundSource.NEUTRAL, 0.6F, 1.1F);
	}

	/**
	 * Sets the countdown and the total to the same delay of at least 1, and sets the check
	 * cooldown to a fifth of it. It then records the owner's position so movement during the
	 * countdown is measured from here.
	 */
	private void startRewardCountdown(int delay, ServerPlayer owner) {
		int totalDelay = Math.max(1, delay);
		setRewardCountdown(totalDelay);
		setRewardTotalDelay(totalDelay);
		setRewardCheckCooldown(getMovementCheckInterval(totalDelay));
		setRewardPaused(false);
		setRewardReady(false);
		setRewardReadyTicks(0);
		setStoredOwnerPos(owner.m_20182_());
	}

	/**
	 * A countdown of 0 sends tryGiveReward back to distance accumulation; the moved distance and
	 * stored owner are left for callers to handle.
	 */
	private void resetRewardTimer() {
		setRewardCountdown(0);
		setRewardTotalDelay(0);
		setRewardCheckCooldown(0);
		setRewardPaused(false);
		setRewardReady(false);
		setRewardReadyTicks(0);
	}

	/**
	 * The base for the sampling interval is the total delay during a countdown, otherwise the
	 * countdown, otherwise the minimum delay, so idle sampling still has a period.
	 */
	private int getMovementCheckBaseDelay() {
		int totalDelay = getRewardTotalDelay();
		if (totalDelay > 0) {
			return totalDelay;
		}
		int countdown = getRewardCountdown();
		if (countdown > 0) {
			return countdown;
		}
		return getRewardMinDelayTicks();
	}

	/**
	 * Gives one fifth of the delay, at least 1. A total of 300 gives a cooldown of 60, so a sample
	 * is taken on every 61st call; a total of 4 gives 1.
	 */
	private int getMovementCheckInterval(int totalDelay) {
		return Math.max(1, totalDelay / 5);
	}

	private double maybeCheckOwnerMovement(ServerPlayer owner, int totalDelay) {
		int cooldown = getRewardCheckCooldown();
		if (cooldown > 0) {
			setRewardCheckCooldown(cooldown - 1);
			return Double.NaN;
		}

		double moved = updateOwnerMovement(owner);
		setRewardCheckCooldown(getMovementCheckInterval(totalDelay));
		return moved;
	}

	private void tryDeliverReward(ServerLevel serverLevel, ServerPlayer owner) {
		tryDeliverReward(serverLevel, owner, false);
	}

	/**
	 * Unless the drop is forced, the owner must be within both limits. Otherwise the parrot paths
	 * toward the owner and stays ready for the next call.
	 */
	private void tryDeliverReward(ServerLevel serverLevel, ServerPlayer owner, boolean forceDrop) {
		double distanceSqr = owner.m_20280_(this);
		if (!forceDrop && (distanceSqr > getRewardRangeSqr() || distanceSqr > REWARD_DROP_RANGE_SQR)) {
			moveTowardOwner(owner);
			return;
		}

		// Rolls the table with this parrot, its position, a damage source from
		// serverLevel.m_269111_(), the owner in three context slots and owner.m_36336_(), against
		// the f_81415_ parameter set.
		LootTable table = serverLevel.m_7654_().m_278653_().m_278676_(REWARD_LOOT);
		LootParams params = new LootParams.Builder(serverLevel)
			.m_287286_(LootContextParams.f_81460_, m_20182_())
			.m_287286_(LootContextParams.f_81455_, this)
			.m_287286_(LootContextParams.f_81457_, serverLevel.m_269111_().m_269264_())
			.m_287286_(LootContextParams.f_81458_, owner)
			.m_287286_(LootContextParams.f_81459_, owner)
			.m_287286_(LootContextParams.f_81456_, owner)
			.m_287239_(owner.m_36336_())
			.m_287235_(LootContextParamSets.f_81415_);

		List<ItemStack> loot = table.m_287195_(params);
		for (ItemStack stack : loot) {
			if (stack.m_41619_()) {
				continue;
			}
			// Each non-empty stack is copied and spawned as its own item entity.
			ItemStack drop = stack.m_41777_();
			dropRewardItem(drop, owner);
		}

		// After a drop the parrot returns to idle, so the next reward needs fresh owner movement.
		resetRewardTimer();
		setMovedDistance(0.0D);
	}

	private void moveTowardOwner(ServerPlayer owner) {
		if (m_21827_()) {
			m_21839_(false);
		}
		m_21573_().m_5624_(owner, getRewardApproachSpeed());
	}

	private int getRewardReadyTimeoutTicks() {
		return Math.max(1, ValtelioConfig.COMMON.rewardParrotReadyTimeoutTicks.get());
	}

	/**
	 * Speed grows linearly with ready time. For example, base 1.0 with 0.5 per second at 40 ready
	 * ticks gives 1.0 + 2 × 0.5 = 2.0.
	 */
	private double getRewardApproachSpeed() {
		double baseSpeed = Math.max(0.0D, ValtelioConfig.COMMON.rewardParrotApproachBaseSpeed.get());
		double perSecond = Math.max(0.0D, ValtelioConfig.COMMON.rewardParrotApproachSpeedPerSecond.get());
		int readyTicks = Math.max(0, getRewardReadyTicks());
		return baseSpeed + (readyTicks / 20.0D) * perSecond;
	}
}

/*
 * Implements a harmful effect that damages its bearer at a configured interval and passes itself
 * on to one nearby living entity at the next amplifier. m_6742_ drives everything, on the branch
 * where the level's f_46443_ flag is false. On a hit tick it deals level-scaled damage and then
 * tries a chance-based spread. If the m_6084_ or m_21224_ check trips after the hit, it spreads
 * without the roll. On the last tick it makes one more attempt. Each bearer's owner UUID sits in
 * persistent data under one key: it is copied on spread, credited by the damage source and removed
 * once the bearer is done spreading.
 */
package com.valtelio.content;

import com.valtelio.config.ValtelioConfig;
import com.valtelio.registry.ModEffects;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public class DevilsShareEffect extends MobEffect {
    /**
     * Damage type key in the "valtelio" namespace, resolved against the level's registry on every
     * hit by getDevilsShareDamage.
     */
    private static final ResourceKey<DamageType> DEVILS_SHARE_DAMAGE = ResourceKey.m_135785_(
            Registries.f_268580_,
            new ResourceLocation("valtelio", "devils_share")
    );

    public DevilsShareEffect(int color) {
        super(MobEffectCategory.HARMFUL, color);
    }

    /**
     * Answers true for any duration and amplifier; the damage cadence is decided inside m_6742_ by
     * the interval modulo instead.
     */
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

    public void m_6742_(LivingEntity entity, int amplifier) {
        if (entity.m_9236_().f_46443_) {
            return;
        }

        // The instance is fetched to read its remaining duration; without one there is nothing to
        // time the damage or the final spread against.
        MobEffectInstance instance = entity.m_21124_(this);
        if (instance == null) {
            return;
        }

        int duration = instance.m_19557_();
        int level = amplifier + 1;
        // A negative configured interval clamps to 0, which switches off damage through the
        // interval > 0 guard but leaves the end-of-duration spread working.
        int interval = Math.max(0, ValtelioConfig.COMMON.devilsShareDamageIntervalTicks.get());
        boolean spread = false;

        // The modulo uses remaining ticks: with interval 20 and duration 100, hits land at 100,
        // 80, 60 and so on down to 20.
        if (interval > 0 && duration % interval == 0) {
            float damage = this.getDotDamage(level);
            if (damage > 0.0F) {
                boolean applied = entity.m_6469_(getDevilsShareDamage(entity), damage);
                if (applied) {
                    // When the hit trips either check, spread skips the chance roll and the owner
                    // tag is cleared; the early return keeps the final-tick branch from attempting
                    // a second spread.
                    if (!entity.m_6084_() || entity.m_21224_()) {
                        spread = this.trySpread(entity, amplifier + 1);
                        clearDevilsShareOwner(entity);
                        return;
                    }

                    spread = this.trySpreadOnDamage(entity, amplifier + 1);
                }
            }
        }

        // spread only reflects this tick, so a spread on an earlier hit tick does not prevent this
        // last unconditional attempt at duration 1 or below.
        if (duration <= 1 && !spread) {
            this.trySpread(entity, amplifier + 1);
            clearDevilsShareOwner(entity);
        }
    }

    /**
     * Example: per-level 1.5 at amplifier 1 (level 2) gives 3.0; a zero or negative setting
     * returns 0, which skips the hit.
     */
    private float getDotDamage(int level) {
        float perLevel = ValtelioConfig.COMMON.devilsShareDamagePerLevel.get().floatValue();
        if (perLevel <= 0.0F) {
            return 0.0F;
        }
        return perLevel * (float) level;
    }

    private boolean trySpreadOnDamage(LivingEntity source, int nextAmplifier) {
        float chance = ValtelioConfig.COMMON.devilsShareSpreadChance.get().floatValue();
        if (chance <= 0.0F) {
            return false;
        }

        // The spread goes ahead only when the roll is below chance; a chance of 0 or less returns
        // false before any roll.
        if (source.m_217043_().m_188501_() >= chance) {
            return false;
        }

        return this.trySpread(source, nextAmplifier);
    }

    /**
     * With maxStacks 3, a bearer at amplifier 1 passes 2 and spreads, while one at amplifier 2
     * passes 3 and is refused, so amplifiers top out at maxStacks - 1.
     */
    private boolean trySpread(LivingEntity source, int nextAmplifier) {
        int maxStacks = Math.max(1, ValtelioConfig.COMMON.devilsShareMaxStacks.get());
        if (nextAmplifier >= maxStacks) {
            return false;
        }

        double radius = Math.max(0.0, ValtelioConfig.COMMON.devilsShareSpreadRadius.get());
        if (radius <= 0.0) {
            return false;
        }

        LivingEntity target = this.findSpreadTarget(source, radius);
        if (target == null) {
            return false;
        }

        int duration = Math.max(1, ValtelioConfig.COMMON.devilsShareDurationTicks.get());
        // The target's owner tag is overwritten only when the source has one; otherwise any tag
        // the target already holds is kept.
        copyDevilsShareOwner(source, target);
        target.m_7292_(new MobEffectInstance(ModEffects.DEVILS_SHARE.get(), duration, nextAmplifier, false, true, true));
        return true;
    }

    private LivingEntity findSpreadTarget(LivingEntity source, double radius) {
        AABB box = source.m_20191_().m_82400_(radius);
        List<LivingEntity> candidates = source.m_9236_().m_6443_(
                LivingEntity.class,
                box,
                candidate -> this.isValidSpreadTarget(source, candidate)
        );

        if (candidates.isEmpty()) {
            return null;
        }

        // One candidate is picked by a random index below the list size, drawn from the source's
        // m_217043_ random source.
        return candidates.get(source.m_217043_().m_188503_(candidates.size()));
    }

    /**
     * The has-effect test at the end means a running instance is never replaced by a spread, and
     * bearers cannot reinfect each other.
     */
    private boolean isValidSpreadTarget(LivingEntity source, LivingEntity candidate) {
        if (candidate == source || !candidate.m_6084_()) {
            return false;
        }

        UUID owner = getDevilsShareOwner(source);
        if (owner != null && owner.equals(candidate.m_20148_())) {
            return false;
        }

        if (candidate instanceof Player player && (player.m_7500_() || player.m_5833_())) {
            return false;
        }

        if (candidate.m_7307_(source)) {
            return false;
        }

        return !candidate.m_21023_(ModEffects.DEVILS_SHARE.get());
    }

    /**
     * The owner is credited as both entities of the source only when the stored UUID resolves
     * through m_46003_ in a ServerLevel; otherwise the source carries no entity.
     */
    private static DamageSource getDevilsShareDamage(LivingEntity entity) {
        Holder.Reference<DamageType> holder = entity.m_9236_().m_9598_()
                .m_175515_(Registries.f_268580_)
                .m_246971_(DEVILS_SHARE_DAMAGE);
        UUID ownerId = getDevilsShareOwner(entity);
        if (ownerId != null && entity.m_9236_() instanceof ServerLevel serverLevel) {
            Player owner = serverLevel.m_46003_(ownerId);
            if (owner != null) {
                return new DamageSource(holder, owner, owner);
            }
        }
        return new DamageSource(holder);
    }

    /**
     * Returns null when the key is absent; in this class the value is only ever copied from one
     * bearer to the next.
     */
    private static UUID getDevilsShareOwner(LivingEntity entity) {
        CompoundTag data = entity.getPersistentData();
        if (data.m_128403_("valtelioDevilsShareOwner")) {
            return data.m_128342_("valtelioDevilsShareOwner");
        }
        return null;
    }

    private static void copyDevilsShareOwner(LivingEntity source, LivingEntity target) {
        UUID owner = getDevilsShareOwner(source);
        if (owner != null) {
            target.getPersistentData().m_128362_("valtelioDevilsShareOwner", owner);
        }
    }

    private static void clearDevilsShareOwner(LivingEntity entity) {
        entity.getPersistentData().m_128473_("valtelioDevilsShareOwner");
    }
}

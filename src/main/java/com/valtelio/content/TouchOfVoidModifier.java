/*
 * Tool modifier that, on a hit, may teleport the struck living target to a spot found by
 * TeleportUtil, then damages it and roots it in place. Melee hits roll directly in afterMeleeHit.
 * For arrows, onProjectileLaunch writes the modifier level into the arrow's persistent data, and
 * the roll happens later, when handleProjectileHit is called with that arrow, at half the chance.
 * Both paths read the same config values and share one cooldown stamp stored on the target, so a
 * melee proc also blocks arrow procs until it expires.
 */
package com.valtelio.content;

import com.valtelio.config.ValtelioConfig;
import com.valtelio.util.TeleportUtil;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;

import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.combat.MeleeHitModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.ranged.ProjectileLaunchModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.context.ToolAttackContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.library.tools.nbt.ModDataNBT;

public class TouchOfVoidModifier extends Modifier implements MeleeHitModifierHook, ProjectileLaunchModifierHook {
    /**
     * Key on the arrow's persistent data that carries the level from onProjectileLaunch to
     * handleProjectileHit.
     */
    private static final String PROJECTILE_TOUCH_LEVEL = "valtelioTouchOfVoidLevel";
    private static final double PROJECTILE_CHANCE_MULTIPLIER = 0.5;
    private static final ResourceKey<DamageType> TOUCH_OF_VOID_DAMAGE = ResourceKey.m_135785_(
            Registries.f_268580_,
            new ResourceLocation("valtelio", "touch_of_void")
    );

    @Override
    protected void registerHooks(ModuleHookMap.Builder hookBuilder) {
        // Registering both hooks is what gets afterMeleeHit and onProjectileLaunch called; leaving
        // one out disables that path.
        hookBuilder.addHook(this, ModifierHooks.MELEE_HIT, ModifierHooks.PROJECTILE_LAUNCH);
    }

    @Override
    public void afterMeleeHit(IToolStackView tool, ModifierEntry modifier, ToolAttackContext context, float damageDealt) {
        if (context.getLevel().f_46443_) {
            return;
        }

        LivingEntity attacker = context.getAttacker();
        LivingEntity target = context.getLivingTarget();
        if (attacker == null || target == null) {
            return;
        }

        if (!(attacker.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        // The cooldown is stored as an absolute game-time tick, not a countdown. A target never
        // hit before reads 0 from the tag and passes.
        long now = serverLevel.m_46467_();
        CompoundTag data = target.getPersistentData();
        long nextTick = data.m_128454_("valtelioTouchOfVoidCooldownTick");
        if (nextTick > now) {
            return;
        }

        // A per-level chance of zero or less turns the effect off entirely.
        double perLevel = ValtelioConfig.COMMON.touchOfVoidChance.get();
        if (perLevel <= 0.0D) {
            return;
        }

        // The chance grows linearly with level and is capped at 1. With 0.15 per level, level 3
        // gives 0.45, and level 8 gives 1.0, a guaranteed proc.
        double chance = Math.min(1.0D, perLevel * modifier.getLevel());
        // The roll lies in [0, 1), so the effect triggers only when the roll is below the chance,
        // and a chance of 1 always triggers.
        if (attacker.m_217043_().m_188500_() >= chance) {
            return;
        }

        double min = ValtelioConfig.COMMON.touchOfVoidTeleportMinDistance.get();
        double max = ValtelioConfig.COMMON.touchOfVoidTeleportMaxDistance.get();

        // The search is centred on the target's position, with the attacker passed as well. A null
        // result aborts the whole effect, and no cooldown is written.
        Vec3 destination = TeleportUtil.findVisibleSafeDestination(
                serverLevel,
                attacker,
                target,
                target.m_20182_(),
                min,
                max,
                16
        );
        if (destination == null) {
            return;
        }

        // Damage and root come after the move, so both apply to the target at its new position.
        TeleportUtil.teleportEntity(serverLevel, target, destination);
        applyTeleportDamage(attacker, target);
        applyTeleportRoot(target);

        // Negative config values are clamped to 0. A value of 0 writes no cooldown, so every hit
        // may trigger the effect.
        int cooldown = Math.max(0, ValtelioConfig.COMMON.touchOfVoidCooldownTicks.get());
        if (cooldown > 0) {
            data.m_128356_("valtelioTouchOfVoidCooldownTick", now + (long) cooldown);
        }
    }

    @Override
    public void onProjectileLaunch(
            IToolStackView tool,
            ModifierEntry modifier,
            LivingEntity shooter,
            Projectile projectile,
            AbstractArrow arrow,
            ModDataNBT persistentData,
            boolean primary
    ) {
        // Only the primary projectile of a launch is tagged, and only when it is an arrow.
        if (!primary || shooter == null || arrow == null) {
            return;
        }
        if (shooter.m_9236_().f_46443_) {
            return;
        }
        int level = modifier.getLevel();
        if (level <= 0) {
            return;
        }

        // The level lives on the arrow itself, so the hit is resolved from this value and not from
        // the tool's state at impact.
        arrow.getPersistentData().m_128405_(PROJECTILE_TOUCH_LEVEL, level);
    }

    /**
     * Arrow counterpart of afterMeleeHit with the same steps, except that the level comes from the
     * arrow tag and the chance is halved. Arrows without the tag, or with a level of zero or less,
     * are ignored.
     */
    public static void handleProjectileHit(LivingEntity shooter, LivingEntity target, AbstractArrow arrow) {
        if (shooter == null || target == null || arrow == null) {
            return;
        }

        CompoundTag data = arrow.getPersistentData();
        if (!data.m_128441_(PROJECTILE_TOUCH_LEVEL)) {
            return;
        }
        int level = data.m_128451_(PROJECTILE_TOUCH_LEVEL);
        if (level <= 0) {
            return;
        }

        // The game time and the teleport use the shooter's level, not the arrow's.
        if (!(shooter.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        long now = serverLevel.m_46467_();
        CompoundTag targetData = target.getPersistentData();
        long nextTick = targetData.m_128454_("valtelioTouchOfVoidCooldownTick");
        if (nextTick > now) {
            return;
        }

        double perLevel = ValtelioConfig.COMMON.touchOfVoidChance.get();
        if (perLevel <= 0.0D) {
            return;
        }

        // With 0.2 per level and level 2: 0.2 * 2 * 0.5 = 0.2.
        double chance = Math.min(1.0D, perLevel * level * PROJECTILE_CHANCE_MULTIPLIER);
        if (shooter.m_217043_().m_188500_() >= chance) {
            return;
        }

        double min = ValtelioConfig.COMMON.touchOfVoidTeleportMinDistance.get();
        double max = ValtelioConfig.COMMON.touchOfVoidTeleportMaxDistance.get();

        Vec3 destination = TeleportUtil.findVisibleSafeDestination(
                serverLevel,
                shooter,
                target,
                target.m_20182_(),
                min,
                max,
                16
        );
        if (destination == null) {
            return;
        }

        TeleportUtil.teleportEntity(serverLevel, target, destination);
        applyTeleportDamage(shooter, target);
        applyTeleportRoot(target);

        int cooldown = Math.max(0, ValtelioConfig.COMMON.touchOfVoidCooldownTicks.get());
        if (cooldown > 0) {
            targetData.m_128356_("valtelioTouchOfVoidCooldownTick", now + (long) cooldown);
        }
    }

    /**
     * Damage uses the valtelio:touch_of_void damage type from the attacker's level registry. A zero
     * or negative config value skips it, and the double is narrowed to float.
     */
    private static void applyTeleportDamage(LivingEntity attacker, LivingEntity target) {
        if (attacker == null || target == null) {
            return;
        }

        double damage = ValtelioConfig.COMMON.touchOfVoidDamage.get();
        if (damage <= 0.0D) {
            return;
        }

        DamageSource source = new DamageSource(
                attacker.m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_246971_(TOUCH_OF_VOID_DAMAGE)
        );
        target.m_6469_(source, (float) damage);
    }

    private static void applyTeleportRoot(LivingEntity target) {
        if (target == null) {
            return;
        }

        int ticks = Math.max(0, ValtelioConfig.COMMON.touchOfVoidRootTicks.get());
        if (ticks <= 0) {
            return;
        }

        // Maximum-amplifier slowness for the configured number of ticks acts as the root; the
        // three flags mark it ambient, visible and shown with an icon.
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, ticks, 255, true, true, true));
    }
}

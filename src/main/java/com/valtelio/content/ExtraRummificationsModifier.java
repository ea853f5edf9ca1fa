/*
 * On a primary arrow launch from a shooter who has an active rum effect, this modifier turns the
 * shot into a fanned volley. onProjectileLaunch checks the launch and tags the original arrow. It
 * then shortens the rum effect by a configured tick cost and spawns the extra arrows. The volley
 * size comes from config and depends on which rum effects the shooter carries. Each extra arrow
 * copies the source arrow's position, speed and several of its properties, and carries the same
 * persistent-data marker.
 */
package com.valtelio.content;

import com.valtelio.config.ValtelioConfig;
import com.valtelio.registry.ModEffects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.ranged.ProjectileLaunchModifierHook;
import slimeknights.tconstruct.library.modifiers.impl.NoLevelsModifier;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.library.tools.nbt.ModDataNBT;

public class ExtraRummificationsModifier extends NoLevelsModifier implements ProjectileLaunchModifierHook {
    /**
     * Angle step of the fan: each pair of extra arrows sits one step further out than the pair
     * before.
     */
    private static final float SPREAD_RADIANS = 0.12F;

    @Override
    protected void registerHooks(ModuleHookMap.Builder builder) {
        builder.addHook(this, ModifierHooks.PROJECTILE_LAUNCH);
    }

    @Override
    public void onProjectileLaunch(IToolStackView tool, ModifierEntry modifier, LivingEntity shooter, Projectile projectile, AbstractArrow arrow, ModDataNBT persistentData, boolean primary) {
        // Only the primary projectile of a launch makes a volley, and only when the shooter's
        // level does not have its f_46443_ flag set. A missing shooter or arrow ends the hook.
        if (!primary || shooter == null || arrow == null || shooter.m_9236_().f_46443_) {
            return;
        }

        MobEffectInstance current = ModEffects.getActiveRumEffect(shooter);
        if (current == null) {
            return;
        }

        // Both the instance and its type must be found, because applyRumVolleyCost removes and
        // re-adds the effect by its type.
        MobEffect rumEffect = ModEffects.getActiveRumEffectType(shooter);
        if (rumEffect == null) {
            return;
        }

        // Tagging comes before the cost and the spawn, so the original shot carries the marker
        // even when the volley has only one arrow.
        markExtraRummificationsShot(arrow);
        applyRumVolleyCost(shooter, current, rumEffect);
        spawnVolley(shooter, arrow, getVolleyShots(shooter));
    }

    private void applyRumVolleyCost(LivingEntity shooter, MobEffectInstance current, MobEffect effect) {
        // Negative config values clamp to 0, and a cost of 0 leaves the effect untouched.
        int cost = Math.max(0, ValtelioConfig.COMMON.rumVolleyCostTicks.get());
        if (cost <= 0) {
            return;
        }

        // Example: 600 ticks left and a cost of 200 gives 400, so the effect is removed and
        // re-added as a duration of 400 with the other settings copied. A cost of 600 or more only
        // removes it.
        int remaining = current.m_19557_() - cost;
        shooter.m_21195_(effect);
        if (remaining <= 0) {
            return;
        }

        shooter.m_7292_(new MobEffectInstance(
            effect,
            remaining,
            current.m_19564_(),
            current.m_19571_(),
            current.m_19572_(),
            current.m_19575_()
        ));
    }

    private int getVolleyShots(LivingEntity shooter) {
        // Example: with demonshared volleys set to 5 and normal ones to 3, a shooter with only a
        // sunken buzz fires 5, but also having a spiced buzz drops it back to 3. Both values are
        // floored at 1.
        int normalShots = Math.max(1, ValtelioConfig.COMMON.rumVolleyShots.get());
        if (!isSpicedRum(shooter) && isSpecialRum(shooter)) {
            return Math.max(1, ValtelioConfig.COMMON.demonsharedVolleyShots.get());
        }
        return normalShots;
    }

    private boolean isSpicedRum(LivingEntity shooter) {
        return shooter.m_21023_(ModEffects.SPICED_RUM_BUZZ.get());
    }

    private boolean isSpecialRum(LivingEntity shooter) {
        return shooter.m_21023_(ModEffects.DEMONSHARED_RUM_BUZZ.get())
            || shooter.m_21023_(ModEffects.SUNKEN_RUM_BUZZ.get())
            || shooter.m_21023_(ModEffects.ENDER_RUM_BUZZ.get());
    }

    private void spawnVolley(LivingEntity shooter, AbstractArrow source, int totalShots) {
        if (totalShots <= 1) {
            return;
        }

        Vec3 velocity = source.m_20184_();
        // A near-zero velocity has no usable direction to normalize and rotate, so no extra arrows
        // spawn.
        if (velocity.m_82556_() < 0.000001D) {
            return;
        }

        float speed = (float) velocity.m_82553_();
        Vec3 direction = velocity.m_82541_();
        Level level = shooter.m_9236_();

        // Extra arrows fan out alternately to each side, widening every second shot
        int extraShots = totalShots - 1;
        for (int i = 1; i <= extraShots; i++) {
            // For i = 1, 2, 3, 4 the step is 1, 1, 2, 2 and the sign is -, +, -, +, giving angles
            // of -0.12, +0.12, -0.24 and +0.24.
            int step = (i + 1) / 2;
            float angle = SPREAD_RADIANS * step * (i % 2 == 0 ? 1 : -1);
            spawnArrow(level, shooter, source, direction.m_82524_(angle), speed);
        }
    }

    private void spawnArrow(Level level, LivingEntity shooter, AbstractArrow source, Vec3 direction, float speed) {
        // A fresh entity is built from the source arrow's m_6095_() type; a result that is not an
        // AbstractArrow spawns nothing.
        Entity created = source.m_6095_().m_20615_(level);
        if (!(created instanceof AbstractArrow extra)) {
            return;
        }

        markExtraRummificationsShot(extra);
        extra.m_5602_(shooter);
        extra.m_6034_(source.m_20185_(), source.m_20186_(), source.m_20189_());
        extra.m_36781_(source.m_36789_());
        extra.m_36735_(source.m_150123_());
        extra.m_36762_(source.m_36792_());
        extra.m_36793_(source.m_36795_());
        extra.m_36767_(source.m_36796_());
        // Extra arrows always get CREATIVE_ONLY pickup, whatever the source arrow had.
        extra.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
        // Same speed as the source and a final argument of 0.0F, so the fan angle alone sets the
        // arrows apart.
        extra.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, speed, 0.0F);
        level.m_7967_(extra);
    }

    private void markExtraRummificationsShot(AbstractArrow arrow) {
        arrow.getPersistentData().m_128379_("valtelioExtraRummificationsShot", true);
    }
}

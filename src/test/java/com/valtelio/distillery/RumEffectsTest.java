/*
 * Tests the rum effects on a live test host. Rum buzz and ender rum buzz change the player's speed
 * and attack damage attributes, using config values read when the effect is applied, and rum buzz
 * refills air. Devil's Share hurts its carrier by amplifier and passes to nearby mobs at rising
 * amplifiers. Each test changes shared config inside try and restores it in finally, so later
 * tests see the defaults again.
 */
package com.valtelio.distillery;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import com.valtelio.TestHost;
import com.valtelio.config.ValtelioConfig;
import com.valtelio.registry.ModEffects;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** Job 11: the rum boost, the ender rum's damage, and Devil's Share hurting and spreading. */
class RumEffectsTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own host, overworld
     * and player from these initializers.
     */
    private final TestHost host = new TestHost();
    private final ServerLevel level = host.overworld();
    private final ServerPlayer player = Drinkers.join(host, level);

    @Test
    void rumBoostSpeedsAndKeepsAirEnderRumHitsHarder() {
        player.m_6021_(0.5, 64, 0.5);
        level.m_7731_(new BlockPos(0, 64, 0), Blocks.f_49990_.m_49966_(), 3);
        player.m_7292_(new MobEffectInstance(ModEffects.RUM_BUZZ.get(), 30, 1));
        // Amplifier 1 is level 2. With base speed 0.1 and the rum multiplier 0.2 this gives 0.1 ×
        // (1 + 0.2 × 2) = 0.14.
        assertEquals(0.14, player.m_21133_(Attributes.f_22279_), 1e-9);
        player.m_20301_(10);
        host.tick(1);
        // Air was dropped to 10 and is back at 300 after a single tick, so the buzz restores air
        // outright rather than slowing its loss.
        assertEquals(300, player.m_20146_());
        host.tick(30);
        // The 31 ticks so far outlast the 30-tick effect, so the modifier is gone and speed is
        // back at its base of 0.1.
        assertEquals(0.1, player.m_21133_(Attributes.f_22279_), 1e-9);

        player.m_7292_(new MobEffectInstance(ModEffects.ENDER_RUM_BUZZ.get(), 30, 0));
        // Ender rum at amplifier 0 adds the 2.0 bonus to the base 1.0, giving 3.0. It also carries
        // a speed boost of 0.1 × (1 + 0.2 × 1) = 0.12.
        assertEquals(3.0, player.m_21133_(Attributes.f_22281_), 1e-9);
        assertEquals(0.12, player.m_21133_(Attributes.f_22279_), 1e-9);

        // Values the config takes after the effects registered (its file, a reload) are the ones used.
        host.tick(31);
        // The 31 ticks just before let the earlier ender rum run out, so these new values can only
        // show up through a fresh application.
        ValtelioConfig.COMMON.rumSpeedMultiplier.set(0.5);
        ValtelioConfig.COMMON.enderRumDamageBonus.set(4.0);
        try {
            player.m_7292_(new MobEffectInstance(ModEffects.ENDER_RUM_BUZZ.get(), 30, 0));
            // 1.0 base + 4.0 bonus = 5.0, and 0.1 × (1 + 0.5) = 0.15.
            assertEquals(5.0, player.m_21133_(Attributes.f_22281_), 1e-9);
            assertEquals(0.15, player.m_21133_(Attributes.f_22279_), 1e-9);
        } finally {
            // Puts back 0.2 and 2.0, the values the earlier assertions assume, even when an
            // assertion above fails.
            ValtelioConfig.COMMON.rumSpeedMultiplier.set(0.2);
            ValtelioConfig.COMMON.enderRumDamageBonus.set(2.0);
        }
    }

    private LivingEntity drowned(double x, double z) {
        LivingEntity mob = EntityType.f_20562_.m_20615_(level);
        mob.m_6021_(x, 64, z);
        mob.m_20242_(true);
        level.m_7967_(mob);
        return mob;
    }

    @Test
    void devilsShareHurtsByLevelAndSpreadsUpToTheCap() {
        // A spread chance of 1.0 makes every spread roll succeed, so the chain a, b, c below does
        // not depend on chance.
        ValtelioConfig.COMMON.devilsShareSpreadChance.set(1.0);
        try {
            LivingEntity a = drowned(0, 0);
            LivingEntity b = drowned(3, 0);
            LivingEntity c = drowned(6, 0);
            LivingEntity d = drowned(9, 0);
            // A creative player beside the first carrier is never chosen.
            player.setGameMode(true, false);
            player.m_6021_(1, 64, 0);
            a.m_7292_(new MobEffectInstance(ModEffects.DEVILS_SHARE.get(), 100, 0));
            host.tick(3);
            // Each hop raises the amplifier by one: a starts at 0, b gets 1 and c gets 2. d stays
            // clear because the spread stops at the cap.
            assertEquals(1, b.m_21124_(ModEffects.DEVILS_SHARE.get()).m_19564_());
            assertEquals(2, c.m_21124_(ModEffects.DEVILS_SHARE.get()).m_19564_());
            assertFalse(d.m_21023_(ModEffects.DEVILS_SHARE.get()));
            assertFalse(player.m_21023_(ModEffects.DEVILS_SHARE.get()));
            // Damage grows with the amplifier at 0.5 per level. From 20 health that leaves 19.5
            // for a (0.5), 19.0 for b (1.0) and 18.5 for c (1.5).
            assertEquals(19.5F, a.m_21223_());
            assertEquals(19.0F, b.m_21223_());
            assertEquals(18.5F, c.m_21223_());
            host.tick(18);
            // After 21 ticks in all, a has taken its 0.5 twice, so a second hit lands after tick
            // 3.
            assertEquals(19.0F, a.m_21223_());

            // A carrier its owner's hit kills hands the effect on, whatever the spread chance.
            ValtelioConfig.COMMON.devilsShareSpreadChance.set(0.0);
            LivingEntity e = drowned(0, 30);
            LivingEntity f = drowned(2, 30);
            e.m_21153_(0.5F);
            // At health 0.5, e dies from its first Devil's Share hit, and the owner UUID stored
            // here makes the player its killer.
            e.getPersistentData().m_128362_("valtelioDevilsShareOwner", player.m_20148_());
            e.m_7292_(new MobEffectInstance(ModEffects.DEVILS_SHARE.get(), 100, 0));
            host.tick(1);
            assertTrue(e.m_21224_());
            assertSame(player, e.m_21188_());
            // With the spread chance now 0.0, f gets amplifier 1 and a copy of the owner UUID only
            // through the death handoff, and e's own tag is removed.
            assertEquals(1, f.m_21124_(ModEffects.DEVILS_SHARE.get()).m_19564_());
            assertEquals(player.m_20148_(), f.getPersistentData().m_128342_("valtelioDevilsShareOwner"));
            assertFalse(e.getPersistentData().m_128403_("valtelioDevilsShareOwner"));

            // At its last tick the effect moves on to one more carrier.
            LivingEntity g = drowned(2, 32);
            // The 100 ticks outlast f's 100-tick effect. At its last tick the effect passes to g,
            // two blocks from f, at amplifier 2, even at a spread chance of 0.0.
            host.tick(100);
            assertNull(f.m_21124_(ModEffects.DEVILS_SHARE.get()));
            assertEquals(2, g.m_21124_(ModEffects.DEVILS_SHARE.get()).m_19564_());
        } finally {
            ValtelioConfig.COMMON.devilsShareSpreadChance.set(0.25);
        }
    }
}

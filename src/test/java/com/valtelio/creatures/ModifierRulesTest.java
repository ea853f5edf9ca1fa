/*
 * Checks how Tinkers modifiers on a worn helmet or a held tool change effects, mining, combat,
 * drinking and archery. The stacks are built by Creatures.Tools.with from a base tool plus
 * modifier ids and levels. Each scenario joins its players at its own x along z 0.5, so their
 * water, mobs and arrows stay apart. Overrides made with config.set are rolled back after each
 * test. Expected numbers are the results the rules should give, such as speed II from a combined
 * Sea Legs level or arrow speed scaled by 1.3 under water.
 */
package com.valtelio.creatures;

import static com.valtelio.config.ValtelioConfig.COMMON;
import static com.valtelio.creatures.Creatures.Tools.HELMET;
import static com.valtelio.creatures.Creatures.Tools.LONGBOW;
import static com.valtelio.creatures.Creatures.Tools.PICKAXE;
import static com.valtelio.creatures.Creatures.Tools.with;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valtelio.TestHost;
import com.valtelio.registry.ModEffects;
import com.valtelio.registry.ModItems;
import com.valtelio.registry.ModModifiers;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.ForgeMod;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 27: the modifier rules in ValtelioEvents, read from the Tinkers gear a player wears and holds. */
class ModifierRulesTest {
    private final TestHost host = new TestHost();
    private final Creatures config = new Creatures();
    private final ServerLevel level = host.overworld();

    @AfterEach
    void restore() {
        config.restore();
    }

    /**
     * Each call joins a new player; x spaces players along the row, while y 64 and z 0.5 are
     * shared, so water() at the same x lands on that player.
     */
    private ServerPlayer player(double x, ItemStack head, ItemStack hand) {
        ServerPlayer player = host.join(level);
        player.m_7678_(x, 64, 0.5, 0.0F, 0.0F);
        player.m_8061_(EquipmentSlot.HEAD, head);
        player.m_21008_(InteractionHand.MAIN_HAND, hand);
        return player;
    }

    /**
     * Covers y 64 and y 65 at the given x, the two block heights that a player standing at y 64
     * spans.
     */
    private void water(double x) {
        level.m_46597_(BlockPos.m_274561_(x, 64, 0.5), Blocks.f_49990_.m_49966_());
        level.m_46597_(BlockPos.m_274561_(x, 65, 0.5), Blocks.f_49990_.m_49966_());
    }

    @Test
    void seaLegsAndKrakensMightWorkWhenWetOrUnderWater() {
        ServerPlayer walker = player(0.5, with(HELMET, ModModifiers.SEA_LEGS_ID, 2), with(PICKAXE, ModModifiers.SEA_LEGS_ID, 2));
        host.tick(1);
        assertNull(walker.m_21124_(MobEffects.f_19596_), "dry: nothing");
        // Dry baseline of 1.0, which the wet check below adds to.
        assertEquals(1.0F, walker.destroySpeed(Blocks.f_50069_.m_49966_(), BlockPos.f_121853_));
        level.setRaining(true);
        host.tick(1);
        // Helmet and pickaxe each carry Sea Legs 2, so 2 + 2 = 4, counted as 3; amplifier 1 is the
        // second level, speed II.
        assertEquals(1, walker.m_21124_(MobEffects.f_19596_).m_19564_(), "sea legs 4 counts as 3 and gives speed II in rain");
        water(0.5);
        host.tick(1);
        assertEquals(1, walker.m_21124_(MobEffects.f_19593_).m_19564_());
        // Reads as a bonus of 3.0 for each of 2 levels on the dry 1.0, giving 7.0.
        assertEquals(1.0F + 2 * 3.0F, walker.destroySpeed(Blocks.f_50069_.m_49966_(), BlockPos.f_121853_));

        // This helmet carries Sea Legs 1 and Kraken's Might 2 together and the hand holds no tool,
        // so under water only the Kraken rule should show.
        ServerPlayer diver = player(5.5, with(HELMET, ModModifiers.SEA_LEGS_ID, 1, ModModifiers.KRAKENS_MIGHT_ID, 2), ItemStack.f_41583_);
        water(5.5);
        host.tick(1);
        assertNull(diver.m_21124_(MobEffects.f_19593_), "under water the Kraken takes over from Sea Legs");
        // Expected 0.2 above the 1.0 measured after leaving the water; the 1.0E-9 tolerance allows
        // only floating-point error.
        assertEquals(1.2, diver.m_21133_(ForgeMod.SWIM_SPEED.get()), 1.0E-9);
        // 300 + 2 * 40 = 380: 40 extra air per Kraken level on top of 300.
        assertEquals(300 + 2 * 40, diver.m_20146_(), "extra breath once per dive");
        // x 10.5 is outside the water column at 5.5, so the swim bonus must drop within one tick.
        diver.m_6034_(10.5, 64, 0.5);
        host.tick(1);
        assertEquals(1.0, diver.m_21133_(ForgeMod.SWIM_SPEED.get()), 1.0E-9);
    }

    @Test
    void meleeHitsBuzzThenShareTheDevilsShareAndArmourAnswersWithOverproofAndEnderWard() {
        // A chance of 1.0 makes the Devil's Share roll succeed every time, so the hit counts below
        // are exact.
        config.set(COMMON.devilsShareApplyChance, 1.0);
        ServerPlayer fighter = player(0.5, ItemStack.f_41583_, with(PICKAXE, ModModifiers.BUZZED_ID, 1, ModModifiers.DEVILS_SHARE_ID, 2));
        Drowned target = Creatures.spawn(EntityType.f_20562_, level, 1.5, 64, 0.5, 0.0F);
        // The first hit is expected to apply two effects, lasting 80 and 40 ticks, but no Devil's
        // Share yet.
        fighter.attack(target);
        assertEquals(80, target.m_21124_(MobEffects.f_19604_).m_19557_());
        assertEquals(40, target.m_21124_(MobEffects.f_19597_).m_19557_());
        assertFalse(target.m_21023_(ModEffects.DEVILS_SHARE.get()), "the hit that buzzes cannot share yet");
        fighter.attack(target);
        MobEffectInstance share = target.m_21124_(ModEffects.DEVILS_SHARE.get());
        // Amplifier 1 is Devil's Share II from the level-2 modifier, and the attacker's UUID must
        // be stored under valtelioDevilsShareOwner in the target's persistent data.
        assertEquals(1, share.m_19564_());
        assertEquals(fighter.m_20148_(), target.getPersistentData().m_128342_("valtelioDevilsShareOwner"));
        // Each plain hit takes 1, so two hits leave 20 - 2 = 18; the third takes 1 more plus the
        // share's 2, 18 - 3 = 15.
        assertEquals(18.0F, target.m_21223_());
        fighter.attack(target);
        assertEquals(15.0F, target.m_21223_(), "1 from the hit and 2 from Devil's Share II");

        ServerPlayer tank = player(10.5, with(HELMET, ModModifiers.OVERPROOF_ID, 2), ItemStack.f_41583_);
        Drowned brute = Creatures.spawn(EntityType.f_20562_, level, 11.5, 64, 0.5, 0.0F);
        brute.m_7327_(tank);
        // First hit on Overproof 2: amplifier 1 and 6 absorption; the Drowned's 3 damage uses 3 of
        // it, so health stays 20.
        assertEquals(1, tank.m_21124_(MobEffects.f_19617_).m_19564_());
        assertEquals(3.0F, tank.m_6103_(), "6 absorption took the 3 damage");
        assertEquals(20.0F, tank.m_21223_());
        // Both hits fall in the cooldown: the first uses up the last 3 absorption, the second
        // takes 3 health, 20 to 17.
        brute.m_7327_(tank);
        brute.m_7327_(tank);
        assertEquals(0.0F, tank.m_6103_(), "no new absorption while cooling down");
        assertEquals(17.0F, tank.m_21223_());

        ServerPlayer warded = player(20.5, with(HELMET, ModModifiers.ENDER_WARD_ID, 10), ItemStack.f_41583_);
        Drowned lurker = Creatures.spawn(EntityType.f_20562_, level, 21.5, 64, 0.5, 0.0F);
        lurker.m_7327_(warded);
        // Measured from the warded player's spot (20.5, 0.5), not from the lurker's start at 21.5,
        // so the 4.7 to 8.1 band is its distance from the player.
        double moved = Math.hypot(lurker.m_20185_() - 20.5, lurker.m_20189_() - 0.5);
        assertTrue(moved >= 4.7 && moved <= 8.1, "the attacker is sent away " + moved);
        assertEquals(19.0F, warded.m_21223_(), "3 damage less the ward's 2");
    }

    @Test
    void rumChuggerDrinksFasterAndShotsAtOnce() {
        ServerPlayer plain = player(0.5, ItemStack.f_41583_, new ItemStack(ModItems.VALTELIO_RUM.get()));
        plain.m_21205_().m_41720_().m_7203_(level, plain, InteractionHand.MAIN_HAND);
        // Baseline use duration of plain rum; with Rum Chugger 1 it must be this over 1.5, rounded
        // up, so a duration of 32 would become 22.
        int normal = plain.m_21212_();
        ServerPlayer chugger = player(2.5, with(HELMET, ModModifiers.RUM_CHUGGER_ID, 1), new ItemStack(ModItems.VALTELIO_RUM.get()));
        chugger.m_21205_().m_41720_().m_7203_(level, chugger, InteractionHand.MAIN_HAND);
        assertEquals((int) Math.ceil(normal / 1.5), chugger.m_21212_());
        ServerPlayer shots = player(4.5, with(HELMET, ModModifiers.RUM_CHUGGER_ID, 1), new ItemStack(ModItems.VALTELIO_SHOT.get()));
        shots.m_21205_().m_41720_().m_7203_(level, shots, InteractionHand.MAIN_HAND);
        // With Rum Chugger a shot must take a single tick to use.
        assertEquals(1, shots.m_21212_());
    }

    /**
     * Puts a Valtelio arrow in inventory slot 1, shoots through Creatures.shoot with 20 ticks, and
     * returns the first AbstractArrow found near the archer. Repeated shots from one spot only
     * return the new arrow if the caller calls m_146870_ on each one first, as the drunk loop
     * does.
     */
    private AbstractArrow shot(ServerPlayer archer) {
        archer.m_150109_().f_35974_.set(1, new ItemStack(ModItems.VALTELIO_ARROW.get()));
        Creatures.shoot(host, archer, 20);
        return archer.m_9236_().m_45976_(AbstractArrow.class, new AABB(archer.m_20182_(), archer.m_20182_()).m_82400_(2)).get(0);
    }

    @Test
    void krakenAndDevilsShareSpeedArrowsAndRumSpoilsTheAim() {
        AbstractArrow dry = shot(player(0.5, with(HELMET, ModModifiers.KRAKENS_MIGHT_ID, 3), new ItemStack(LONGBOW)));
        // 3.0 is the full-draw speed the other cases scale: 3.9 = 3.0 x 1.3 under water, and 3.6 =
        // 3.0 x 1.2 for Devil's Share II.
        assertEquals(3.0, dry.m_20184_().m_82553_(), 0.15);
        water(10.5);
        AbstractArrow wet = shot(player(10.5, with(HELMET, ModModifiers.KRAKENS_MIGHT_ID, 3), new ItemStack(LONGBOW)));
        assertEquals(3.9, wet.m_20184_().m_82553_(), 0.2, "Kraken III under water: x1.3");

        ServerPlayer netherArcher = host.join(host.level(Level.f_46429_));
        netherArcher.m_21008_(InteractionHand.MAIN_HAND, with(LONGBOW, ModModifiers.DEVILS_SHARE_ID, 2));
        assertEquals(3.6, shot(netherArcher).m_20184_().m_82553_(), 0.2, "Devil's Share II in the Nether: x1.2");

        // An inaccuracy of 100 makes the buzzed spread large, while each shot's speed is still
        // expected at 3.0.
        config.set(COMMON.rumArrowInaccuracy, 100.0);
        ServerPlayer drunk = player(20.5, ItemStack.f_41583_, new ItemStack(LONGBOW));
        drunk.m_7292_(new MobEffectInstance(ModEffects.RUM_BUZZ.get(), 600, 0));
        double straightest = 1.0;
        for (int i = 0; i < 3; i++) {
            AbstractArrow arrow = shot(drunk);
            assertEquals(3.0, arrow.m_20184_().m_82553_(), 0.15, "the spread keeps the speed");
            // Keeps the smallest f_82481_ of the unit velocity; it starts at 1.0, the most a unit
            // vector can give, so any turn away from +z lowers it.
            straightest = Math.min(straightest, arrow.m_20184_().m_82541_().f_82481_);
            arrow.m_146870_();
        }
        // Below 0.99 needs at least one of the three shots to stray; shots straight along +z would
        // leave it at 1.0.
        assertTrue(straightest < 0.99, "but not the aim along +z: " + straightest);
    }
}

/*
 * Drinks rum items to the end by starting the item use and ticking until the player is no longer
 * using it, then reads the buzz effects, the glasses given back, persistent-data flags and the
 * side effects each drink leaves. The three tests cover the buzz rising to overdrink and then the
 * hangover, each kind's own buzz together with the ender teleport-and-return and the demonshared
 * fire, and a spiced cake eaten bite by bite. resetConfig puts the changed config values back to
 * 0.25, 0.25 and 1200 after each test.
 */
package com.valtelio.distillery;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valtelio.TestHost;
import com.valtelio.config.ValtelioConfig;
import com.valtelio.registry.ModBlocks;
import com.valtelio.registry.ModEffects;
import com.valtelio.registry.ModItems;
import com.valtelio.util.TeleportUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CakeBlock;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 10: drinking rum and shots, and the spiced cake. */
class DrinkingTest {
    private final TestHost host = new TestHost();
    /**
     * Not final, because the Nether part of a test swaps in a newly joined player.
     */
    private ServerPlayer player = Drinkers.join(host, host.overworld());

    @AfterEach
    void resetConfig() {
        ValtelioConfig.COMMON.enderRumTeleportChance.set(0.25);
        ValtelioConfig.COMMON.demonsharedRumFireChance.set(0.25);
        ValtelioConfig.COMMON.rumBaseDurationTicks.set(1200);
    }

    /** The player drinks the held stack to the end, as the game runs the item use. */
    private void drink(ItemStack stack) {
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        // This only starts the use; the loop below ticks the host until the drink finishes,
        // however long it takes.
        stack.m_41720_().m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
        while (player.m_6117_()) {
            host.tick(1);
        }
    }

    private boolean has(Item item) {
        // Only the main inventory list is searched.
        return player.m_150109_().f_35974_.stream().anyMatch(s -> s.m_150930_(item));
    }

    private MobEffectInstance buzz(MobEffect effect) {
        return player.m_21124_(effect);
    }

    @Test
    void rumAndShotsRaiseTheBuzzUntilOverdrinkThenTheHangover() {
        ItemStack rum = new ItemStack(ModItems.VALTELIO_RUM.get(), 2);
        drink(rum);
        // The first drink sets the buzz level to 0, and each drink after it raises the level by
        // one.
        assertEquals(0, buzz(ModEffects.RUM_BUZZ.get()).m_19564_());
        assertTrue(player.m_21023_(MobEffects.f_19604_));
        // One of the two rums is used; the stack is not empty, so the glass goes into the
        // inventory rather than the hand.
        assertEquals(1, player.m_21205_().m_41613_());
        assertTrue(has(ModItems.DRINKING_GLASS.get()));
        drink(player.m_21205_());
        assertEquals(1, buzz(ModEffects.RUM_BUZZ.get()).m_19564_());
        assertSame(ModItems.DRINKING_GLASS.get(), player.m_21205_().m_41720_());

        drink(new ItemStack(ModItems.VALTELIO_SHOT.get()));
        MobEffectInstance shot = buzz(ModEffects.RUM_BUZZ.get());
        assertEquals(2, shot.m_19564_());
        // The window of 591 to 600 leaves room for the ticks that pass inside the drink loop.
        assertTrue(shot.m_19557_() <= 600 && shot.m_19557_() > 590);
        assertSame(ModItems.SHOT_GLASS.get(), player.m_21205_().m_41720_());

        // One drink too many: a one-tick buzz at the overdrink level, then the hangover.
        drink(new ItemStack(ModItems.SPICED_VALTELIO_SHOT.get()));
        // The overdrink buzz lasts a single tick, so it is already gone when drink returns.
        assertNull(buzz(ModEffects.RUM_BUZZ.get()));
        host.tick(2);
        assertNull(ModEffects.getActiveRumEffect(player));
        // Two ticks later no rum effect is active and the effect MobEffects.f_19597_ is at level
        // 4.
        assertEquals(4, buzz(MobEffects.f_19597_).m_19564_());
        assertFalse(player.getPersistentData().m_128471_("valtelioSpicedRum"));
    }

    @Test
    void eachRumHasItsBuzzEnderReturnsDemonsharedBurnsLongerInTheNether() {
        drink(new ItemStack(ModItems.SUNKEN_VALTELIO_RUM.get()));
        assertEquals(0, buzz(ModEffects.SUNKEN_RUM_BUZZ.get()).m_19564_());
        drink(new ItemStack(ModItems.SPICED_VALTELIO_RUM.get()));
        assertEquals(1, buzz(ModEffects.SPICED_RUM_BUZZ.get()).m_19564_());
        // The spiced buzz replaces the sunken one and carries the count on to level 1.
        assertNull(buzz(ModEffects.SUNKEN_RUM_BUZZ.get()));
        assertTrue(player.getPersistentData().m_128471_("valtelioSpicedRum"));
        ModEffects.clearRumEffects(player);
        host.tick(1);

        // Ender rum: a random jump away, then back to where it was drunk once the buzz ends.
        ValtelioConfig.COMMON.enderRumTeleportChance.set(1.0);
        // A 40-tick base keeps the ender buzz short enough for it to end within the 25 ticks
        // waited below.
        ValtelioConfig.COMMON.rumBaseDurationTicks.set(40);
        player.m_6021_(5, 64, 5);
        drink(new ItemStack(ModItems.ENDER_VALTELIO_SHOT.get()));
        double away = Math.sqrt(player.m_20182_().m_82557_(new Vec3(5, 64, 5)));
        // The jump lands 8 to 16.5 blocks away, matching the 8 to 16 search range used below, with
        // slack.
        assertTrue(away >= 8 && away <= 16.5, "moved " + away);
        assertTrue(player.m_21023_(ModEffects.ENDER_RUM_BUZZ.get()));
        host.tick(25);
        // Once the buzz ends, the player is back at 5, 64, 5 exactly, and the stored return point
        // is cleared.
        assertEquals(new Vec3(5, 64, 5), player.m_20182_());
        assertFalse(player.getPersistentData().m_128441_("valtelioEnderRumReturn"));
        assertTrue(TeleportUtil.findVisibleSafeDestination((ServerLevel) player.m_9236_(), null, player, 8, 16) != null,
                "a search with no viewer looks from the mover");

        // Demonshared rum sets the drinker on fire and lasts twice as long in the Nether.
        ValtelioConfig.COMMON.rumBaseDurationTicks.set(1200);
        ValtelioConfig.COMMON.demonsharedRumFireChance.set(1.0);
        drink(new ItemStack(ModItems.DEMONSHARED_VALTELIO_RUM.get()));
        assertTrue(player.getRemainingFireTicks() > 0);
        // Demonshared rum in the overworld and a demonshared shot in the Nether both give 1800
        // ticks, to within 1.
        assertEquals(1800, buzz(ModEffects.DEMONSHARED_RUM_BUZZ.get()).m_19557_(), 1);
        ModEffects.clearRumEffects(player);
        player = Drinkers.join(host, host.level(Level.f_46429_));
        player.m_150110_().f_35937_ = true;
        drink(new ItemStack(ModItems.DEMONSHARED_VALTELIO_SHOT.get()));
        assertEquals(1800, buzz(ModEffects.DEMONSHARED_RUM_BUZZ.get()).m_19557_(), 1);
        // With the ability flag set above, the empty shot glass is not handed back.
        assertFalse(has(ModItems.SHOT_GLASS.get()));
    }

    @Test
    void spicedCakeBitesBuzzUntilOverdrink() {
        ServerLevel level = host.overworld();
        BlockPos pos = new BlockPos(2, 64, 2);
        level.m_7731_(pos, ModBlocks.SPICED_VALTELIO_CAKE.get().m_49966_(), 3);
        // Four bites: the first three give levels 0, 1 and 2, and the fourth overdrinks.
        for (int bite = 0; bite < 4; bite++) {
            ModBlocks.SPICED_VALTELIO_CAKE.get().m_6227_(level.m_8055_(pos), level, pos, player, InteractionHand.MAIN_HAND,
                    new BlockHitResult(new Vec3(2.5, 65, 2.5), Direction.UP, pos, false));
            if (bite < 3) {
                assertEquals(bite, buzz(ModEffects.SPICED_RUM_BUZZ.get()).m_19564_());
            }
        }
        assertEquals(4, level.m_8055_(pos).m_61143_(CakeBlock.f_51180_));
        // The fourth bite leaves the overdrink buzz at level 4 with a one-tick duration, as the
        // last drink did in the first test.
        assertEquals(4, buzz(ModEffects.SPICED_RUM_BUZZ.get()).m_19564_());
        assertEquals(1, buzz(ModEffects.SPICED_RUM_BUZZ.get()).m_19557_());
        assertTrue(player.getPersistentData().m_128471_("valtelioSpicedRum"));
    }
}

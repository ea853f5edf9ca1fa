/*
 * Drives crate catches and rum drinks through the advancement helper and real item use on a test
 * host. It then checks advancement progress, scoreboard counters and the advancement packets sent
 * to the player's connection. The second test also covers a player who logs in with saved
 * counters: after 100 ticks the scores are restored and the milestones are resent, and 20 ticks
 * later the client-ready flag is set.
 */
package com.valtelio.creatures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.valtelio.TestHost;
import com.valtelio.registry.ModItems;
import com.valtelio.util.ValtelioAdvancements;

import net.minecraft.advancements.Advancement;
import net.minecraft.network.protocol.game.ClientboundUpdateAdvancementsPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** Job 29: the crate and rum counters, their advancements and scores, and the sync after login. */
class AdvancementsTest {
    private final TestHost host = new TestHost();
    private final ServerPlayer player = host.join(host.overworld());

    /**
     * Looks the valtelio advancement up on the server and asks the player's progress whether it is
     * done.
     */
    private boolean done(String id) {
        Advancement advancement = host.server.m_129889_().m_136041_(new ResourceLocation("valtelio", id));
        return player.m_8960_().m_135996_(advancement).m_8193_();
    }

    /**
     * Reads the player's score on the named objective.
     */
    private int score(String objective) {
        var scoreboard = host.server.m_129896_();
        return scoreboard.m_83471_(player.m_6302_(), scoreboard.m_83477_(objective)).m_83400_();
    }

    /**
     * Gathers every advancement added by any update packet sent so far whose id path matches, in
     * send order.
     */
    private List<Advancement> resent(String id) {
        return player.f_8906_.sent.stream().filter(ClientboundUpdateAdvancementsPacket.class::isInstance)
                .flatMap(p -> ((ClientboundUpdateAdvancementsPacket) p).added.stream())
                .filter(a -> a.m_138327_().m_135815_().equals(id)).toList();
    }

    @Test
    void crateCatchesAwardTheirAdvancementsAndCountTowardTheMilestones() {
        ValtelioAdvancements.recordCrateFished(player, ModItems.FISHING_CRATE.get());
        assertTrue(done("fish_crate_any"));
        assertTrue(done("fish_fishing_crate"));
        assertFalse(done("fish_ornate_crate"));
        assertEquals(1, score("valtelio_crates_fished"));
        // The milestone's description carries the current count, here 1, and it keeps the
        // any-crate advancement as its parent.
        Advancement shown = resent("fish_crate_25").get(0);
        assertEquals("advancement.valtelio.fish_crate_25.description[1]", shown.m_138320_().m_14985_().getString());
        assertEquals("fish_crate_any", shown.m_138319_().m_138327_().m_135815_(), "kept in its tree");

        // A non-crate item still raises the counter but earns no crate kind.
        ValtelioAdvancements.recordCrateFished(player, Items.f_42616_);
        assertEquals(2, score("valtelio_crates_fished"), "any catch counts, though it earns no crate kind");
        // 48 plus this catch makes 49: past 25, one short of 50.
        player.getPersistentData().m_128405_("valtelioCratesFished", 48);
        ValtelioAdvancements.recordCrateFished(player, ModItems.ORNATE_FISHING_CRATE.get());
        assertTrue(done("fish_ornate_crate"));
        assertTrue(done("fish_crate_25"));
        assertFalse(done("fish_crate_50"), "49 of 50");
        ValtelioAdvancements.recordWarpedCrateOpened(player);
        assertTrue(done("open_warped_crate"));
        // An unknown id is passed to check that the call returns without throwing.
        ValtelioAdvancements.award(player, new ResourceLocation("valtelio", "no_such_advancement"));
    }

    @Test
    void theThousandthDrinkEarnsItsAdvancementAndTheCountsAreResentAfterLogin() {
        // 998 + 2 drinks = 1000, so only the second drink earns the advancement.
        player.getPersistentData().m_128405_("valtelioRumDrinks", 998);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.VALTELIO_RUM.get(), 2));
        for (int drink = 0; drink < 2; drink++) {
            player.m_21205_().m_41720_().m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
            // 40 ticks let each drink finish before the check.
            host.tick(40);
            assertEquals(drink == 1, done("drink_1000_valtelio"));
        }
        assertEquals(1000, score("valtelio_rum_drinks"));

        ServerPlayer returning = host.join(host.overworld());
        returning.getPersistentData().m_128405_("valtelioCratesFished", 7); // as its save holds them
        returning.getPersistentData().m_128405_("valtelioRumDrinks", 3);
        assertFalse(returning.getPersistentData().m_128471_("valtelioAdvancementClientReady"));
        // At 99 ticks nothing has been resent yet. The next tick reaches 100, where the sync runs
        // and copies the saved counters into the scores.
        host.tick(99);
        assertTrue(returning.f_8906_.sent.stream().noneMatch(ClientboundUpdateAdvancementsPacket.class::isInstance), "not before 100 ticks");
        host.tick(1);
        var scoreboard = host.server.m_129896_();
        assertEquals(7, scoreboard.m_83471_(returning.m_6302_(), scoreboard.m_83477_("valtelio_crates_fished")).m_83400_());
        assertEquals(3, scoreboard.m_83471_(returning.m_6302_(), scoreboard.m_83477_("valtelio_rum_drinks")).m_83400_());
        assertFalse(returning.getPersistentData().m_128471_("valtelioAdvancementClientReady"));
        host.tick(20);
        assertTrue(returning.getPersistentData().m_128471_("valtelioAdvancementClientReady"));
        // Four milestones (three crate ones and the rum one) sent in two rounds make 8 packets.
        assertEquals(2 * 4, returning.f_8906_.sent.stream().filter(ClientboundUpdateAdvancementsPacket.class::isInstance).count(),
                "the three crate milestones and the rum one, twice");
    }
}

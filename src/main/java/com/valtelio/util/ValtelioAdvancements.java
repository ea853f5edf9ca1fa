/*
 * Tracks per-player milestones and turns them into advancements. Fishing and drinking events bump
 * counters kept in the player's persistent data. Each bump mirrors the counter to a scoreboard
 * objective, resends the matching advancements with the count in their description, and grants any
 * whose threshold is reached. award grants an advancement by completing each criterion its
 * progress lists. syncProgress resends the stored counts without changing them.
 */
package com.valtelio.util;

import com.valtelio.registry.ModItems;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.advancements.DisplayInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundUpdateAdvancementsPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.Score;
import net.minecraft.world.scores.Scoreboard;
import net.minecraft.world.scores.criteria.ObjectiveCriteria;

public final class ValtelioAdvancements {
    /**
     * Each id must name an advancement loaded on the server. award and updateProgressDisplay
     * return without effect for an id that is not found.
     */
    private static final ResourceLocation FISH_CRATE_ANY = new ResourceLocation("valtelio", "fish_crate_any");
    private static final ResourceLocation FISH_CRATE_COMMON = new ResourceLocation("valtelio", "fish_fishing_crate");
    private static final ResourceLocation FISH_CRATE_REINFORCED = new ResourceLocation("valtelio", "fish_reinforced_crate");
    private static final ResourceLocation FISH_CRATE_ORNATE = new ResourceLocation("valtelio", "fish_ornate_crate");
    private static final ResourceLocation FISH_CRATE_NETHER = new ResourceLocation("valtelio", "fish_nether_crate");
    private static final ResourceLocation FISH_CRATE_SUNKEN = new ResourceLocation("valtelio", "fish_sunken_crate");
    private static final ResourceLocation FISH_CRATE_FROZEN = new ResourceLocation("valtelio", "fish_frozen_crate");
    private static final ResourceLocation FISH_CRATE_LOCKED = new ResourceLocation("valtelio", "fish_locked_crate");
    private static final ResourceLocation FISH_CRATE_25 = new ResourceLocation("valtelio", "fish_crate_25");
    private static final ResourceLocation FISH_CRATE_50 = new ResourceLocation("valtelio", "fish_crate_50");
    private static final ResourceLocation FISH_CRATE_100 = new ResourceLocation("valtelio", "fish_crate_100");
    private static final ResourceLocation DRINK_1000_RUM = new ResourceLocation("valtelio", "drink_1000_valtelio");
    private static final ResourceLocation OPEN_WARPED_CRATE = new ResourceLocation("valtelio", "open_warped_crate");

    /**
     * Scoreboard objective names; updateScore creates each objective the first time it is used.
     */
    private static final String CRATES_OBJECTIVE = "valtelio_crates_fished";
    private static final String RUM_OBJECTIVE = "valtelio_rum_drinks";

    private ValtelioAdvancements() {
    }

    /**
     * Always grants the any-crate advancement, then at most one type-specific one from the else-if
     * chain. An item matching none of the listed crates still counts toward the totals.
     */
    public static void recordCrateFished(ServerPlayer player, Item crateItem) {
        award(player, FISH_CRATE_ANY);
        if (crateItem == ModItems.FISHING_CRATE.get()) {
            award(player, FISH_CRATE_COMMON);
        } else if (crateItem == ModItems.REINFORCED_FISHING_CRATE.get()) {
            award(player, FISH_CRATE_REINFORCED);
        } else if (crateItem == ModItems.ORNATE_FISHING_CRATE.get()) {
            award(player, FISH_CRATE_ORNATE);
        } else if (crateItem == ModItems.NETHER_FISHING_CRATE.get()) {
            award(player, FISH_CRATE_NETHER);
        } else if (crateItem == ModItems.SUNKEN_FISHING_CRATE.get()) {
            award(player, FISH_CRATE_SUNKEN);
        } else if (crateItem == ModItems.FROZEN_FISHING_CRATE.get()) {
            award(player, FISH_CRATE_FROZEN);
        } else if (crateItem == ModItems.LOCKED_VALTELIO_CRATE.get()) {
            award(player, FISH_CRATE_LOCKED);
        }

        // The new count is written back before syncing, so the scoreboard and descriptions show
        // the updated total.
        int count = player.getPersistentData().m_128451_("valtelioCratesFished") + 1;
        player.getPersistentData().m_128405_("valtelioCratesFished", count);
        syncCrateProgress(player, count);
        // Thresholds use >= in separate ifs, so one crate can grant several. At count 50 both the
        // 25 and 50 awards are attempted. Later crates retry them, and award returns early once
        // they are done.
        if (count >= 25) {
            award(player, FISH_CRATE_25);
        }
        if (count >= 50) {
            award(player, FISH_CRATE_50);
        }
        if (count >= 100) {
            award(player, FISH_CRATE_100);
        }
    }

    public static void recordRumDrunk(ServerPlayer player) {
        // Same pattern as the crate counter: increment, store, sync, then award once the count
        // reaches 1000. On every later drink, award returns early because the advancement is done.
        int count = player.getPersistentData().m_128451_("valtelioRumDrinks") + 1;
        player.getPersistentData().m_128405_("valtelioRumDrinks", count);
        syncRumProgress(player, count);
        if (count >= 1000) {
            award(player, DRINK_1000_RUM);
        }
    }

    /**
     * Unlike the other two events, this keeps no counter and sends no progress update.
     */
    public static void recordWarpedCrateOpened(ServerPlayer player) {
        award(player, OPEN_WARPED_CRATE);
    }

    /**
     * Reads both stored counters without incrementing them and pushes them to the scoreboard and
     * advancement descriptions. Nothing is granted here, so thresholds already passed are not
     * re-checked.
     */
    public static void syncProgress(ServerPlayer player) {
        syncCrateProgress(player, player.getPersistentData().m_128451_("valtelioCratesFished"));
        syncRumProgress(player, player.getPersistentData().m_128451_("valtelioRumDrinks"));
    }

    /**
     * Completes every criterion name returned by progress.m_8219_, one at a time. An unknown id or
     * an already finished advancement returns without change, so repeated calls grant nothing new.
     */
    public static void award(ServerPlayer player, ResourceLocation id) {
        Advancement advancement = player.f_8924_.m_129889_().m_136041_(id);
        if (advancement == null) {
            return;
        }
        AdvancementProgress progress = player.m_8960_().m_135996_(advancement);
        if (progress.m_8193_()) {
            return;
        }
        for (String criterion : progress.m_8219_()) {
            player.m_8960_().m_135988_(advancement, criterion);
        }
    }

    /**
     * Refreshes the crate score and all three milestone descriptions with the same count, whether
     * or not each milestone is already done.
     */
    private static void syncCrateProgress(ServerPlayer player, int count) {
        updateScore(player, CRATES_OBJECTIVE, Component.m_237113_("Valtelio Crates"), count);
        updateProgressDisplay(player, FISH_CRATE_25, "advancement.valtelio.fish_crate_25.description", count);
        updateProgressDisplay(player, FISH_CRATE_50, "advancement.valtelio.fish_crate_50.description", count);
        updateProgressDisplay(player, FISH_CRATE_100, "advancement.valtelio.fish_crate_100.description", count);
    }

    /**
     * Refreshes the rum score and the single 1000-drink description with the given count.
     */
    private static void syncRumProgress(ServerPlayer player, int count) {
        updateScore(player, RUM_OBJECTIVE, Component.m_237113_("Valtelio Rum Drinks"), count);
        updateProgressDisplay(player, DRINK_1000_RUM, "advancement.valtelio.drink_1000_valtelio.description", count);
    }

    // Resends the advancement to the client with a description that includes the current count.
    private static void updateProgressDisplay(ServerPlayer player, ResourceLocation id, String descriptionKey, int count) {
        Advancement advancement = player.f_8924_.m_129889_().m_136041_(id);
        if (advancement == null) {
            return;
        }
        // Advancements without display info are skipped, since there is no description to rewrite.
        DisplayInfo display = advancement.m_138320_();
        if (display == null) {
            return;
        }
        // The new description is built from descriptionKey with count as its argument. For
        // example, count 37 passes 37 into that text.
        Component description = Component.m_237110_(descriptionKey, count);
        // Every other display field is copied unchanged from the loaded display; only the
        // description is replaced.
        DisplayInfo updatedDisplay = new DisplayInfo(
                display.m_14990_(),
                display.m_14977_(),
                description,
                display.m_14991_(),
                display.m_14992_(),
                display.m_14995_(),
                display.m_14996_(),
                display.m_14997_()
        );
        // Carries over the two values read by m_14993_ and m_14994_, which the constructor does
        // not take.
        updatedDisplay.m_14978_(display.m_14993_(), display.m_14994_());

        // The rebuilt advancement keeps the same id and parent. The server's loaded advancement is
        // left as is; only this copy is sent to the player.
        Advancement.Builder builder = advancement.m_138313_().m_138358_(updatedDisplay);
        Advancement parent = advancement.m_138319_();
        if (parent != null) {
            builder.m_138398_(parent);
        }
        Advancement updatedAdvancement = builder.m_138403_(id);
        // Progress is read for the original advancement, so the client keeps the player's current
        // completion state.
        AdvancementProgress progress = player.m_8960_().m_135996_(advancement);
        // The packet is sent without a reset. It lists the id for removal and adds the rebuilt
        // advancement under that same id with its progress, so the client's copy is replaced.
        player.f_8906_.m_9829_(new ClientboundUpdateAdvancementsPacket(
                false,
                List.of(updatedAdvancement),
                Set.of(id),
                Map.of(id, progress)
        ));
    }

    /**
     * Creates the objective on first use with criterion f_83588_ and integer rendering. The
     * player's score, keyed by m_6302_, is then overwritten with value rather than added to, so it
     * matches the stored counter.
     */
    private static void updateScore(ServerPlayer player, String name, Component displayName, int value) {
        Scoreboard scoreboard = player.f_8924_.m_129896_();
        Objective objective = scoreboard.m_83477_(name);
        if (objective == null) {
            objective = scoreboard.m_83436_(name, ObjectiveCriteria.f_83588_, displayName, ObjectiveCriteria.RenderType.INTEGER);
        }
        Score score = scoreboard.m_83471_(player.m_6302_(), objective);
        score.m_83402_(value);
    }
}

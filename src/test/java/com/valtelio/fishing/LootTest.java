/*
 * Checks the mod's loot end to end against a running test host: added chest pools, loot modifiers
 * on chests, crates and mob kills, the crate drop chances sent to the client at login, and the
 * fish items' eating, floating, bartering and teleport. Each test builds its own Angler world,
 * sets config values through it, then rolls loot tables or ticks the host and inspects the
 * resulting stacks or entities. The helpers roll, count, drop, dropsOf, eat and kill all read and
 * write that one angler, so a test must assign it before calling them.
 */
package com.valtelio.fishing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import com.valtelio.TestHost;
import com.valtelio.client.CrateDropClientCache;
import com.valtelio.config.ValtelioConfig;
import com.valtelio.network.CrateDropChancesPacket;
import com.valtelio.network.ModNetworking;
import com.valtelio.registry.ModItems;
import com.valtelio.util.CrateDropChanceCache;
import com.valtelio.util.CrateDropInfo;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Jobs 6 and 20 to 22: chest ingots, crate drop chances, fish items, loot modifiers. */
class LootTest {
    /**
     * Assigned at the start of each test and reassigned within a test when a second world is
     * needed; the after-each hook uses whatever it holds last.
     */
    private Angler angler;

    @AfterEach
    void resetConfig() {
        // Runs after every test so config values set through the angler don't carry into the next
        // test.
        angler.reset();
    }

    /**
     * Rolls the named table once with only the level and the f_81411_ parameter set, so tables
     * needing more context than that get nothing extra.
     */
    private List<ItemStack> roll(String table) {
        return angler.host.server.m_278653_().m_278676_(new ResourceLocation(table))
                .m_287195_(new LootParams.Builder(angler.level).m_287235_(LootContextParamSets.f_81411_));
    }

    private static int count(List<ItemStack> items, Item item) {
        // Sums m_41613_ over every stack matching the item, so two stacks of one item add
        // together; an empty list gives 0.
        return items.stream().filter(s -> s.m_150930_(item)).mapToInt(ItemStack::m_41613_).sum();
    }

    @Test
    void steelIngotsInVanillaChests() {
        // The modifier chance starts at 0 so only the dungeon pool can add ingots during the first
        // loop, which keeps each roll at 2 or fewer.
        angler = new Angler(Level.f_46428_, null, 64, "plains").set(ValtelioConfig.COMMON.ingotLootChance, 0.0);
        Item ingot = ModItems.VALTELIO_STEEL_INGOT.get();
        // The pool added as the dungeon table loads gives 1 or 2 ingots 35% of the time.
        int withIngots = 0;
        for (int i = 0; i < 200; i++) {
            int n = count(roll("minecraft:chests/simple_dungeon"), ingot);
            assertTrue(n <= 2);
            withIngots += n > 0 ? 1 : 0;
        }
        // At 35% of 200 rolls about 70 are expected; the open bounds 40 and 100 sit more than four
        // standard deviations (about 6.7) away, so random failures are rare.
        assertTrue(withIngots > 40 && withIngots < 100, withIngots + " of 200");
        // The loot modifier adds its own stack by the config, to the listed tables only.
        angler.set(ValtelioConfig.COMMON.ingotLootChance, 1.0).set(ValtelioConfig.COMMON.ingotLootMin, 5)
                .set(ValtelioConfig.COMMON.ingotLootMax, 5);
        // With min and max both 5 the modifier's stack has exactly 5, telling it apart from the
        // dungeon pool's 1 or 2.
        assertTrue(roll("minecraft:chests/stronghold_library").stream().anyMatch(s -> s.m_150930_(ingot) && s.m_41613_() == 5));
        assertEquals(0, count(roll("minecraft:chests/village/village_weaponsmith"), ingot));
    }

    @Test
    void crateDropChancesReachTheClientAtLogin() {
        angler = new Angler(Level.f_46428_, null, 64, "plains");
        // Clearing the cache first makes the login below compute the chances afresh instead of
        // reusing an earlier test's result.
        CrateDropChanceCache.clear();
        angler.host.join(angler.level);
        Map<ResourceLocation, Map<ResourceLocation, CrateDropInfo>> chances = CrateDropClientCache.getData();
        assertTrue(ModNetworking.CHANNEL.sent().stream().anyMatch(CrateDropChancesPacket.class::isInstance));
        // The client map is keyed by table, so this checks that nine tables arrived.
        assertEquals(9, chances.size());
        Map<ResourceLocation, CrateDropInfo> common = chances.get(new ResourceLocation("valtelio:crates/fishing_crate"));
        CrateDropInfo nuggets = common.get(new ResourceLocation("valtelio:valtelio_nugget"));
        // Weight 10 of 26, two or three rolls: (1 - (16/26)^2 + 1 - (16/26)^3) / 2.
        double p = 16.0 / 26.0;
        // With p about 0.6154, p squared is about 0.3787 and p cubed about 0.2330, so the expected
        // chance is about (2 - 0.6117) / 2 = 0.6941.
        assertEquals((2 - p * p - p * p * p) / 2, nuggets.chance(), 1e-9);
        assertEquals(1, nuggets.minCount());
        assertEquals(3, nuggets.maxCount());
        // Gold nuggets reach the frozen crate only through its valtelio:single_loot_table entry.
        assertTrue(chances.get(new ResourceLocation("valtelio:crates/frozen_fishing_crate")).get(new ResourceLocation("gold_nugget")).chance() > 0);
        // Items the loot modifiers add, at their configured chances.
        assertEquals(0.1, ornateCoilChance(), 1e-9);
        // These values come from the config as it stands in this test, since none of these chances
        // is set here.
        assertEquals(0.1, chances.get(new ResourceLocation("valtelio:crates/warped_fishing_crate"))
                .get(new ResourceLocation("valtelio:ender_recipe_part4")).chance(), 1e-9);
        assertEquals(0.5, chances.get(new ResourceLocation("valtelio:chests/locked_valtelio_chest"))
                .get(new ResourceLocation("valtelio:distillers_coil")).chance(), 1e-9);
        assertTrue(chances.get(new ResourceLocation("valtelio:crates/nether_fishing_crate")).containsKey(new ResourceLocation("netherite_boots")));

        // Worked out once a server: a config change shows on the next server, or at once when the file is reloaded.
        angler.set(ValtelioConfig.COMMON.distillersCoilOrnateChance, 0.3);
        // Rejoining the same server must still show 0.1, proving the 0.3 set above is not picked
        // up until a new server computes the chances.
        angler.host.join(angler.level);
        assertEquals(0.1, ornateCoilChance(), 1e-9);
        angler.host.server.stop();
        // A fresh host is a new server, so its first login computes the chances again and shows
        // 0.3.
        TestHost next = new TestHost();
        next.join(next.overworld());
        assertEquals(0.3, ornateCoilChance(), 1e-9);
        // The reload key joins the config section and the value name; reloading makes the very
        // next login on the same server show 0.5.
        ModLoadingContext.get().reload(ModConfig.Type.COMMON, Map.of("distillers_coils.distillersCoilOrnateChance", 0.5));
        next.join(next.overworld());
        assertEquals(0.5, ornateCoilChance(), 1e-9);
        next.server.stop();
    }

    /**
     * Reads the current client cache, so it reflects only the most recent login's packet.
     */
    private static double ornateCoilChance() {
        return CrateDropClientCache.getData().get(new ResourceLocation("valtelio:crates/ornate_fishing_crate"))
                .get(new ResourceLocation("valtelio:distillers_coil")).chance();
    }

    private ItemEntity drop(Item item, double x, double y, double z) {
        // Each entity carries a stack of one item, and adding it to the level lets later ticks
        // move or pick it up.
        ItemEntity entity = new ItemEntity(angler.level, x, y, z, new ItemStack(item));
        angler.level.m_7967_(entity);
        return entity;
    }

    private List<ItemStack> dropsOf(List<ItemEntity> before) {
        // Equality against the snapshot leaves only item entities that appeared after it was
        // taken, and maps them to their stacks.
        return angler.level.entities().stream().filter(e -> e instanceof ItemEntity && !before.contains(e)).map(e -> ((ItemEntity) e).m_32055_()).toList();
    }

    private int eat(Item item) {
        ItemStack food = angler.hold(item);
        // Two in hand so the check below can see exactly one was eaten and the stack was not used
        // up.
        food.m_41764_(2);
        angler.use();
        int ticks = 0;
        // Ticks one at a time while the loop condition holds; callers compare the count with
        // eating times, 64 for the doubled obsidian fish and 32 with a zero multiplier.
        while (angler.player.m_6117_()) {
            angler.host.tick(1);
            ticks++;
        }
        assertEquals(1, food.m_41613_());
        return ticks;
    }

    @Test
    void fishItemsEatFloatBarterAndTeleport() {
        // A barter chance of 1 makes the recipe part a certain result of the piglin's barter
        // below.
        angler = new Angler(Level.f_46429_, Blocks.f_49991_, 32, "nether_wastes").set(ValtelioConfig.COMMON.demonsharedRecipeBarterChance, 1.0);
        // The obsidian fish takes twice as long to eat (a zero multiplier keeps the plain time) and
        // gives fire resistance.
        assertEquals(64, eat(ModItems.OBSIDIAN_FISH.get()));
        assertTrue(angler.player.m_21023_(MobEffects.f_19607_));
        angler.set(ValtelioConfig.COMMON.obsidianFishUseDurationMultiplier, 0.0);
        assertEquals(32, eat(ModItems.OBSIDIAN_FISH.get()));

        // Nether fishing loot floats up to the lava's surface; other items sink.
        ItemEntity obsidian = drop(ModItems.OBSIDIAN_FISH.get(), 5.5, 30.5, 5.5);
        ItemEntity warped = drop(ModItems.WARPED_FISH.get(), -5.5, 30.5, -5.5);
        angler.host.tick(10);
        // Starting at 30.5, the obsidian fish must rise by about 2.3 within 10 ticks while the
        // warped fish ends below where it started.
        assertEquals(32.79, obsidian.m_20186_(), 0.1);
        assertTrue(warped.m_20186_() < 30.5);

        // A piglin leaves an obsidian fish lying, but takes an aurum fish as its currency and
        // barters it away.
        angler.level.m_7731_(new BlockPos(3, 33, 3), Blocks.f_50069_.m_49966_(), 3);
        Piglin piglin = Piglin.TYPE.m_20615_(angler.level);
        piglin.m_6034_(3.5, 34, 3.5);
        angler.level.m_7967_(piglin);
        ItemEntity ignored = drop(ModItems.OBSIDIAN_FISH.get(), 3.5, 34, 3.5);
        angler.host.tick(5);
        assertFalse(ignored.m_213877_());
        // Discarding the ignored fish keeps it from being picked up during the ticks after the
        // aurum fish is dropped.
        ignored.m_146870_();
        ItemEntity aurum = drop(ModItems.AURUM_FISH.get(), 3.5, 34, 3.5);
        angler.host.tick(5);
        assertTrue(aurum.m_213877_() && piglin.m_21206_().m_150930_(ModItems.AURUM_FISH.get()));
        // The snapshot is taken before admiring ends, so dropsOf finds only what the barter
        // produces.
        List<ItemEntity> before = angler.level.entities().stream().filter(ItemEntity.class::isInstance).map(ItemEntity.class::cast).toList();
        angler.host.tick(Piglin.ADMIRE_TICKS);
        assertTrue(piglin.m_21206_().m_41619_());
        assertTrue(dropsOf(before).stream().anyMatch(s -> s.m_150930_(ModItems.DEMONSHARED_RECIPE_PART2.get())));

        // The warped fish, once eaten, moves its eater 11 to 18 blocks away onto safe ground.
        angler = new Angler(Level.f_46428_, Blocks.f_50069_, 64, "plains");
        // Lays a 41 by 41 floor at y 64, reaching 20 blocks from the centre, past the 18-block
        // maximum the teleport can move.
        for (int x = -20; x <= 20; x++) {
            for (int z = -20; z <= 20; z++) {
                angler.level.m_7731_(new BlockPos(x, 64, z), Blocks.f_50069_.m_49966_(), 3);
            }
        }
        // Clears the block at the player's feet so the player stands at y 65 on the floor.
        angler.level.m_7731_(new BlockPos(0, 65, 0), Blocks.f_50016_.m_49966_(), 3);
        angler.player.m_6034_(0.5, 65, 0.5);
        eat(ModItems.WARPED_FISH.get());
        double moved = Math.sqrt(Math.pow(angler.player.m_20185_() - 0.5, 2) + Math.pow(angler.player.m_20189_() - 0.5, 2));
        // Distance is measured from the starting block centre; the bounds leave 0.2 below 11 and
        // 0.1 above 18 for landing inside a block.
        assertTrue(moved >= 10.8 && moved <= 18.1, "moved " + moved);
    }

    private List<ItemStack> kill(EntityType<? extends LivingEntity> type) {
        LivingEntity mob = type.m_20615_(angler.level);
        mob.m_6034_(0.5, 65, 3.5);
        angler.level.m_7967_(mob);
        List<ItemEntity> before = angler.level.entities().stream().filter(ItemEntity.class::isInstance).map(ItemEntity.class::cast).toList();
        // The 10000 damage is far above any of these mobs' health, so one hit kills and its drops
        // land before the snapshot comparison.
        mob.m_6469_(angler.level.m_269111_().m_269264_(), 10000F);
        return dropsOf(before);
    }

    @Test
    void lootModifiersAddTheirParts() {
        angler = new Angler(Level.f_46428_, Blocks.f_50069_, 64, "plains");
        // All ten chances are set to 1 so each modifier fires on its first chance and the counts
        // below are exact.
        for (var chance : List.of(ValtelioConfig.COMMON.drownedNuggetChance, ValtelioConfig.COMMON.drownedCrystalChance,
                ValtelioConfig.COMMON.sunkenRecipeDrownedChance, ValtelioConfig.COMMON.enderRecipeEndermanChance,
                ValtelioConfig.COMMON.demonsharedRecipeChance, ValtelioConfig.COMMON.demonsharedRecipeFortressChance,
                ValtelioConfig.COMMON.enderRecipeStrongholdChance, ValtelioConfig.COMMON.netheriteScrapChance,
                ValtelioConfig.COMMON.netheriteGearChance, ValtelioConfig.COMMON.sunkenChestConchChance)) {
            angler.set(chance, 1.0);
        }
        List<ItemStack> drowned = kill(EntityType.f_20562_);
        assertEquals(1, count(drowned, ModItems.VALTELIO_NUGGET.get()));
        assertEquals(1, count(drowned, ModItems.VALTELIO_CRYSTAL.get()));
        assertEquals(1, count(drowned, ModItems.SUNKEN_RECIPE_PART1.get()));
        assertEquals(1, count(kill(EntityType.f_20566_), ModItems.ENDER_RECIPE_PART1.get()));
        List<ItemStack> piglin = kill(Piglin.TYPE);
        assertEquals(1, count(piglin, ModItems.DEMONSHARED_RECIPE_PART1.get()));
        // Checks that the nugget modifier is tied to the drowned and not applied to every kill.
        assertEquals(0, count(piglin, ModItems.VALTELIO_NUGGET.get()), "the nugget is the drowned's alone");
        assertEquals(1, count(roll("minecraft:chests/nether_bridge"), ModItems.DEMONSHARED_RECIPE_PART3.get()));
        assertEquals(1, count(roll("minecraft:chests/stronghold_crossing"), ModItems.ENDER_RECIPE_PART2.get()));

        // Crates: the nether crate's netherite scrap and worn gear, the sunken crate's cookie; the
        // common crate gets neither.
        List<ItemStack> nether = roll("valtelio:crates/nether_fishing_crate");
        assertTrue(count(nether, Items.f_42419_) >= 1);
        // Takes the first stack whose m_41763_ check passes; orElseThrow fails the test if the
        // nether crate gave no such stack.
        ItemStack gear = nether.stream().filter(s -> s.m_41763_()).findFirst().orElseThrow();
        // The m_41773_ value must be 65% to 95% of m_41776_ with one unit of slack each way; for a
        // maximum of 200 that allows 129 to 191.
        assertTrue(gear.m_41773_() >= 0.65 * gear.m_41776_() - 1 && gear.m_41773_() <= 0.95 * gear.m_41776_() + 1);
        assertEquals(1, count(roll("valtelio:crates/sunken_fishing_crate"), ModItems.TOTALLY_NORMAL_COOKIE.get()));
        List<ItemStack> common = roll("valtelio:crates/fishing_crate");
        assertEquals(0, count(common, Items.f_42419_) + count(common, ModItems.TOTALLY_NORMAL_COOKIE.get()));

        // valtelio:single_loot_table: the frozen crate's second pool yields one stack of a
        // common crate roll, never the whole roll.
        boolean gold = false;
        for (int i = 0; i < 100; i++) {
            List<ItemStack> frozen = roll("valtelio:crates/frozen_fishing_crate");
            // Three or four stacks per roll shows the second pool adds a single stack rather than
            // the whole common crate roll.
            assertTrue(frozen.size() >= 3 && frozen.size() <= 4, "" + frozen);
            gold |= count(frozen, Items.f_42587_) > 0;
        }
        // Gold nuggets never needed to appear in a given roll, but over 100 rolls at least one
        // must show them.
        assertTrue(gold);
    }
}

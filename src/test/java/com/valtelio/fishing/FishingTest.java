/*
 * Tests Valtelio fishing end to end through an Angler: casting and reeling by simulated
 * right-clicks, with server ticks in between. Config chances are forced to 0 or 1 and rod timers
 * are cut so bites arrive quickly, which makes the catches certain. Each test restores its config
 * through the Angler after it runs. Catches are checked by the item entities, mobs, wear and block
 * entities left in the level afterwards.
 */
package com.valtelio.fishing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import com.valtelio.config.ValtelioConfig;
import com.valtelio.content.VoidAnglerEntity;
import com.valtelio.registry.ModBlockEntities;
import com.valtelio.registry.ModBlocks;
import com.valtelio.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.Endermite;
import net.minecraft.world.entity.monster.MagmaCube;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Jobs 13 to 16: Valtelio rods, lava and void fishing, crates in catches. */
class FishingTest {
    /**
     * Assigned by each test; the AfterEach hook reads it to restore the config that test changed.
     */
    private Angler angler;

    @AfterEach
    void resetConfig() {
        angler.reset();
    }

    /**
     * A bite time multiplier of 0 leaves only the 10-tick lure and hook minimums, so a deep rod
     * bites in well under 60 ticks. The basic rod has its own timers and is not affected.
     */
    private Angler fastRods(Angler a) {
        return a.set(ValtelioConfig.COMMON.fishingRodBiteTimeMultiplier, 0.0).set(ValtelioConfig.COMMON.fishingRodMinLuredTicks, 10)
                .set(ValtelioConfig.COMMON.fishingRodMinHookedTicks, 10);
    }

    private static boolean has(List<ItemStack> items, Item item) {
        return items.stream().anyMatch(s -> s.m_150930_(item));
    }

    @Test
    void rodsCastAndReelWithTheirOwnBiteTimers() {
        // The pool is water with its top at y 62, so a floating bobber sits between 61 and 63.
        angler = fastRods(new Angler(Level.f_46428_, Blocks.f_49990_, 62, "plains"))
                .set(ValtelioConfig.COMMON.sunkenRecipeFishingChance, 1.0).set(ValtelioConfig.COMMON.fishingRodDrownedChance, 1.0);
        // The basic rod keeps its 80-tick lure minimum: nothing bites within 60 ticks, and reeling
        // an empty line in catches nothing and wears nothing.
        ItemStack basic = angler.hold(ModItems.VALTELIO_FISHING_ROD_BASIC.get());
        // A result of 60 means the wait ran out without a bite, which matches the basic rod's
        // 80-tick lure minimum.
        assertEquals(60, angler.castUntilBite(60));
        FishingHook hook = angler.player.f_36083_;
        assertTrue(hook.m_20186_() < 63 && hook.m_20186_() > 61, "bobbing on the water, at " + hook.m_20186_());
        // A second use with the hook out reels the line in, removes the hook and clears the
        // player's reference.
        angler.use();
        assertTrue(hook.m_213877_());
        assertNull(angler.player.f_36083_);
        assertEquals(0, basic.m_41773_());
        assertEquals(0, angler.count(ItemEntity.class));

        // The deep rod's timers are cut to their 10-tick minimums; its catch is one wear and
        // brings the sunken recipe part and a Drowned.
        ItemStack deep = angler.hold(ModItems.VALTELIO_FISHING_ROD.get());
        assertTrue(angler.castUntilBite(60) < 60);
        angler.use();
        // The catch costs one durability, and it leaves one item entity and one Drowned in the
        // level.
        assertEquals(1, deep.m_41773_());
        assertEquals(1, angler.count(ItemEntity.class));
        assertEquals(1, angler.count(Drowned.class));
    }

    @Test
    void lavaFishingInTheNether() {
        // Lava with its top at y 32. The crate and magma cube chances are certain, with exactly
        // two cubes, and nether fishing starts off.
        angler = fastRods(new Angler(Level.f_46429_, Blocks.f_49991_, 32, "nether_wastes"))
                .set(ValtelioConfig.COMMON.fishingCrateNetherChance, 1.0).set(ValtelioConfig.COMMON.netherFishingMagmaCubeChance, 1.0)
                .set(ValtelioConfig.COMMON.netherFishingMagmaCubeMin, 2).set(ValtelioConfig.COMMON.netherFishingMagmaCubeMax, 2)
                .set(ValtelioConfig.COMMON.netherFishingEnabled, false);
        ItemStack rod = angler.hold(ModItems.VALTELIO_FISHING_ROD.get());
        // With nether fishing off, the bobber is a plain one and sinks through the lava.
        angler.use();
        angler.host.tick(30);
        // With nether fishing off, the hook either sinks below 32.5 or is gone. If it is still
        // out, it is reeled in so the next use casts a new one.
        assertTrue(angler.player.f_36083_ == null || angler.player.f_36083_.m_20186_() < 32.5);
        if (angler.player.f_36083_ != null) {
            angler.use();
        }

        angler.set(ValtelioConfig.COMMON.netherFishingEnabled, true);
        angler.use();
        angler.host.tick(30);
        FishingHook hook = angler.player.f_36083_;
        // A hook floating on the lava stays within 0.3 above its top at 32.
        assertTrue(hook.m_20186_() > 32.7 && hook.m_20186_() < 33.0, "floating on the lava, at " + hook.m_20186_());
        angler.waitForBite(2000);
        angler.use();
        List<ItemEntity> caught = angler.level.entities().stream().filter(ItemEntity.class::isInstance).map(ItemEntity.class::cast).toList();
        // Two drops, in level order: one from the lava loot table, then the nether crate.
        assertEquals(2, caught.size());
        assertTrue(caught.stream().allMatch(ItemEntity::m_20147_), "lava catches cannot burn");
        Set<Item> lavaLoot = Set.of(ModItems.OBSIDIAN_FISH.get(), ModItems.AURUM_FISH.get(), net.minecraft.world.item.Items.f_42587_,
                net.minecraft.world.item.Items.f_42588_);
        assertTrue(lavaLoot.contains(caught.get(0).m_32055_().m_41720_()), "from gameplay/fishing/lava: " + caught.get(0).m_32055_());
        assertTrue(caught.get(1).m_32055_().m_150930_(ModItems.NETHER_FISHING_CRATE.get()));
        // Wear of 4: one for the catch plus three more with the lava catch.
        assertEquals(1 + 3, rod.m_41773_());
        assertEquals(2, angler.count(MagmaCube.class));
    }

    @Test
    void voidFishingInTheEnd() {
        // No fluid is placed: the only block is stone at y 2 under the player, with the void
        // below. Endermites are fixed at two and the void angler is certain.
        angler = fastRods(new Angler(Level.f_46430_, null, 1, "the_end"))
                .set(ValtelioConfig.COMMON.enderFishingWarpedCrateChance, 1.0).set(ValtelioConfig.COMMON.enderFishingEndermiteChance, 1.0)
                .set(ValtelioConfig.COMMON.enderFishingEndermiteMin, 2).set(ValtelioConfig.COMMON.enderFishingEndermiteMax, 2)
                .set(ValtelioConfig.COMMON.voidAnglerFishingSpawnChance, 1.0);
        angler.hold(ModItems.VALTELIO_FISHING_ROD.get());
        angler.use();
        // Bobbing about the surface height (y 0 + 0.5, within its 1.0 band) over a ring of nine portal blocks, every tick.
        for (int t = 0; t < 40; t++) {
            angler.host.tick(1);
            if (t >= 20) {
                FishingHook hook = angler.player.f_36083_;
                assertTrue(hook.m_20186_() > -1 && hook.m_20186_() < 1.5, "within the surface band, at " + hook.m_20186_());
                assertEquals(9, portals(angler.level).size(), "ring kept at tick " + t);
            }
        }
        // The block at y -1 under the hook must be the void fishing portal, with its own block
        // entity type.
        BlockPos under = BlockPos.m_274561_(angler.player.f_36083_.m_20185_(), -1, angler.player.f_36083_.m_20189_());
        assertTrue(angler.level.m_8055_(under).m_60713_(ModBlocks.VOID_FISHING_PORTAL.get()));
        BlockEntity portal = angler.level.m_7702_(under);
        assertEquals(ModBlockEntities.VOID_FISHING_PORTAL.get(), portal.m_58903_());

        angler.waitForBite(2000);
        angler.use();
        List<ItemStack> caught = angler.level.entities().stream().filter(ItemEntity.class::isInstance)
                .map(e -> ((ItemEntity) e).m_32055_()).toList();
        assertEquals(2, caught.size());
        assertTrue(Set.of(ModItems.WARPED_FISH.get(), ModItems.ENDER_VALTELIO_NUGGET.get(), ModItems.EYE_OF_THE_VOID.get(),
                net.minecraft.world.item.Items.f_42616_).contains(caught.get(0).m_41720_()), "from gameplay/fishing/void: " + caught);
        // The warped crate from void fishing comes up already cursed.
        assertTrue(caught.get(1).m_150930_(ModItems.WARPED_CRATE.get()) && caught.get(1).m_41783_().m_128471_("WarpedCrateCursed"));
        assertEquals(2, angler.count(Endermite.class));
        assertEquals(1, angler.count(VoidAnglerEntity.class));
        // After reeling in, no portal block entities remain in the level.
        assertEquals(0, portals(angler.level).size(), "the ring goes with the bobber");

        // The same cast outside the End finds no void: no ring.
        Angler overworld = new Angler(Level.f_46428_, null, 1, "plains");
        overworld.hold(ModItems.VALTELIO_FISHING_ROD.get());
        overworld.use();
        overworld.host.tick(40);
        assertEquals(0, portals(overworld.level).size());
    }

    /**
     * Lists the block entity positions whose block is the void fishing portal; the tests count
     * these to check the ring.
     */
    private static List<BlockPos> portals(Level level) {
        return level.blockEntities().keySet().stream().filter(p -> level.m_8055_(p).m_60713_(ModBlocks.VOID_FISHING_PORTAL.get())).toList();
    }

    @Test
    void cratesInCatchesByBiomeAndRodWithCounters() {
        angler = new Angler(Level.f_46428_, Blocks.f_49990_, 62, "ocean");
        // Locked, ornate and reinforced crates are off, and the common, sunken and frozen crates
        // are certain. A common crate wears the rod by 4 on top of the catch's 1.
        fastRods(angler).set(ValtelioConfig.COMMON.basicFishingRodBiteTimeMultiplier, 0.0).set(ValtelioConfig.COMMON.basicFishingRodMinLuredTicks, 10)
                .set(ValtelioConfig.COMMON.basicFishingRodMinHookedTicks, 10).set(ValtelioConfig.COMMON.sunkenRecipeFishingChance, 0.0)
                .set(ValtelioConfig.COMMON.fishingCrateLockedChance, 0.0).set(ValtelioConfig.COMMON.fishingCrateOrnateChance, 0.0)
                .set(ValtelioConfig.COMMON.fishingCrateReinforcedChance, 0.0).set(ValtelioConfig.COMMON.fishingCrateCommonChance, 1.0)
                .set(ValtelioConfig.COMMON.fishingCrateSunkenChance, 1.0).set(ValtelioConfig.COMMON.fishingCrateFrozenChance, 1.0)
                .set(ValtelioConfig.COMMON.fishingCrateCommonDamage, 4);
        // The sunken crate needs the deep rod: the basic rod gets the common crate, worn by 1 + 4.
        ItemStack basic = angler.hold(ModItems.VALTELIO_FISHING_ROD_BASIC.get());
        assertTrue(has(angler.fish(), ModItems.FISHING_CRATE.get()));
        // 1 for the catch + 4 for the common crate = 5.
        assertEquals(5, basic.m_41773_());
        angler.hold(ModItems.VALTELIO_FISHING_ROD.get());
        // With the deep rod the sunken crate comes up instead of the common one.
        assertTrue(has(angler.fish(), ModItems.SUNKEN_FISHING_CRATE.get()));
        angler.level.setBiome(new ResourceLocation("frozen_ocean"));
        assertTrue(has(angler.fish(), ModItems.FROZEN_FISHING_CRATE.get()));
        // Away from the ocean no crate comes up, whatever the chances.
        angler.level.setBiome(new ResourceLocation("plains"));
        // In plains the whole catch list is empty, not only the crates.
        assertTrue(angler.fish().isEmpty());

        // Crate Seeker II at 10x per level lifts a 1% common crate chance to certain.
        angler.level.setBiome(new ResourceLocation("ocean"));
        // Crate Seeker multiplies the chance by 10 for each level: 0.01 × 10 × 10 = 1.0 at level
        // 2, so the crate is certain.
        angler.set(ValtelioConfig.COMMON.fishingCrateSunkenChance, 0.0).set(ValtelioConfig.COMMON.fishingCrateCommonChance, 0.01)
                .set(ValtelioConfig.COMMON.fishingCrateEnchantmentChancePerLevel, 10.0);
        ItemStack seeker = angler.hold(ModItems.VALTELIO_FISHING_ROD_BASIC.get());
        // Writes the enchantment straight into the stack's Enchantments list tag, with its id and
        // level 2.
        CompoundTag enchantment = new CompoundTag();
        enchantment.m_128359_("id", "valtelio:crate_seeker");
        enchantment.m_128405_("lvl", 2);
        ListTag enchantments = new ListTag();
        enchantments.add(enchantment);
        seeker.m_41784_().m_128365_("Enchantments", enchantments);
        assertTrue(has(angler.fish(), ModItems.FISHING_CRATE.get()));

        // Four crates were fished in this test: common, sunken, frozen and the Crate Seeker one.
        // The player's persistent counter and the server scoreboard objective must both show 4.
        assertEquals(4, angler.player.getPersistentData().m_128451_("valtelioCratesFished"));
        assertEquals(4, angler.host.server.m_129896_().m_83471_(angler.player.m_6302_(),
                angler.host.server.m_129896_().m_83477_("valtelio_crates_fished")).m_83400_());
    }
}

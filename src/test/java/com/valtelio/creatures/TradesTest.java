/*
 * Posts a VillagerTradesEvent for VillagerProfession.f_35594_ on the Forge event bus, then draws
 * offers from the trade lists the listeners filled: a single recipe trade at key 3 and a book
 * trade at key 4 whose price follows its enchantment level. A second event, for a newly built
 * "farmer" profession, must come back with every list empty. One seeded random source feeds every
 * draw, so the whole sequence of offers repeats from run to run.
 */
package com.valtelio.creatures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import com.valtelio.TestHost;
import com.valtelio.registry.ModItems;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.village.VillagerTradesEvent;

import org.junit.jupiter.api.Test;

/** Job 30: the librarian's spiced recipe and Crate Seeker book trades. */
class TradesTest {
    private final TestHost host = new TestHost();

    @Test
    void librariansSellTheSpicedRecipeAndCrateSeekerBooksPricedByLevel() {
        VillagerTradesEvent librarian = new VillagerTradesEvent(VillagerProfession.f_35594_);
        MinecraftForge.EVENT_BUS.post(librarian);
        // Seed 5 fixes the draws, so the book levels seen below are the same on every run; the
        // recipe offer and all twenty book offers share this one source.
        RandomSource random = RandomSource.m_216335_(5L);
        // The first listing at key 3 is asked for an offer with null as its first argument, so
        // that listing must not depend on that argument.
        MerchantOffer recipe = librarian.getTrades().get(3).get(0).m_213663_(null, random);
        assertEquals(24, recipe.m_45352_().m_41613_());
        assertTrue(recipe.m_45352_().m_150930_(Items.f_42616_));
        assertTrue(recipe.m_45368_().m_150930_(ModItems.SPICED_VALTELIO_RECIPE.get()));
        assertEquals(1, recipe.m_45373_());

        Set<Integer> levels = new HashSet<>();
        // Twenty draws from the seeded source are expected to produce both levels; the check after
        // the loop needs exactly levels 1 and 2, each at least once.
        for (int i = 0; i < 20; i++) {
            MerchantOffer book = librarian.getTrades().get(4).get(0).m_213663_(null, random);
            // The book's tag holds a StoredEnchantments list of compound entries (NBT type id 10),
            // and only the first entry is read.
            CompoundTag stored = (CompoundTag) book.m_45368_().m_41783_().m_128437_("StoredEnchantments", 10).get(0);
            assertEquals("valtelio:crate_seeker", stored.m_128461_("id"));
            int level = stored.m_128451_("lvl");
            levels.add(level);
            assertEquals(level == 1 ? 18 : 26, book.m_45352_().m_41613_());
            assertTrue(book.m_45364_().m_150930_(Items.f_42517_));
        }
        assertEquals(Set.of(1, 2), levels);

        VillagerTradesEvent farmer = new VillagerTradesEvent(new VillagerProfession("farmer"));
        MinecraftForge.EVENT_BUS.post(farmer);
        // The check runs over every list in the farmer's trade map, so a trade added at any level
        // fails it.
        assertTrue(farmer.getTrades().values().stream().allMatch(java.util.List::isEmpty), "other professions get nothing");
    }
}

/*
 * Boots the mod through ModLoader and checks, across five tests, its registrations, the creative
 * tab's order and contents, the obsidian fish brewing recipe, the remapping of retired item ids,
 * and the placement modifiers driven by the config. Each test instance builds a TestHost, which
 * loads the mod and creates a server, so registries and config exist before any test body runs.
 * The placement test sets shared ValtelioConfig.COMMON values and reads the resulting positions
 * right after each change.
 */
package com.valtelio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.BiFunction;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.valtelio.config.ValtelioConfig;
import com.valtelio.content.DistilleryBlock;
import com.valtelio.registry.ModBlockEntities;
import com.valtelio.registry.ModBlocks;
import com.valtelio.registry.ModCreativeTabs;
import com.valtelio.registry.ModEntities;
import com.valtelio.registry.ModFluids;
import com.valtelio.registry.ModItems;
import com.valtelio.registry.ModModifiers;
import com.valtelio.registry.ModPlacementModifiers;
import com.valtelio.util.ValtelioEvents;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.levelgen.placement.PlacementContext;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.MissingMappingsEvent;

import org.junit.jupiter.api.Test;

import slimeknights.tconstruct.library.modifiers.ModifierManager;

/** Jobs 1 to 5: the mod's start and registration, its tab, brewing, old ids and placements. */
class StartTest {
    /**
     * Built per test instance; its constructor loads the mod, which the static registry lookups in
     * every test need.
     */
    private final TestHost host = new TestHost();

    @Test
    void modStartRegistersContentSubscribersAndModifiers() {
        ModLoader loader = ModLoader.load("com.valtelio");
        assertInstanceOf(Valtelio.class, loader.mod());
        // An identity check: the common config slot must hold ValtelioConfig.SPEC itself, not an
        // equal copy.
        assertSame(ValtelioConfig.SPEC, ModLoadingContext.get().configs().get(ModConfig.Type.COMMON));
        assertTrue(loader.subscribers().contains(ValtelioEvents.class));
        // Looks the block up by its registry name rather than through ModBlocks, so it also proves
        // the name "rum_distillery" maps to a DistilleryBlock.
        assertInstanceOf(DistilleryBlock.class, ForgeRegistries.BLOCKS.getValue(new ResourceLocation("valtelio", "rum_distillery")));
        assertSame(ModItems.VALTELIO_RUM.get(), ForgeRegistries.ITEMS.getValue(new ResourceLocation("valtelio", "valtelio_rum")));
        assertTrue(ModBlockEntities.RUM_DISTILLERY.get().m_155262_(ModBlocks.RUM_DISTILLERY.get().m_49966_()));
        // Reads f_22276_ back through the type's attributes, so it fails if onAttributeCreation
        // skipped VOID_ANGLER or put a value other than 40.0.
        assertEquals(40.0D, ModEntities.VOID_ANGLER.get().attributes().createInstances().get(Attributes.f_22276_).m_22115_());
        assertNotNull(ModPlacementModifiers.CONFIGURABLE_RARITY.get());
        assertSame(ModModifiers.PLUNDER, ModifierManager.getValue(ModModifiers.PLUNDER_ID));
        assertFalse(loader.packSources().isEmpty());
    }

    @Test
    void creativeTabListsItemsInOrderWithTwoWarpedCratesAndTheBuckets() {
        // Order matters: the first entry must be the ore and the last the unrefined bucket.
        List<ItemStack> items = ModCreativeTabs.VALTELIO_TAB.get().getDisplayItems();
        assertSame(ModItems.VALTELIO_ORE.get(), items.get(0).m_41720_());
        // Filtering by item keeps tab order, so the first warped crate carries WarpedCrateCursed
        // and the second carries WarpedPandoraApplied without the curse flag.
        List<ItemStack> warped = items.stream().filter(s -> s.m_150930_(ModItems.WARPED_CRATE.get())).toList();
        assertEquals(2, warped.size());
        assertTrue(warped.get(0).m_41783_().m_128471_("WarpedCrateCursed"));
        assertTrue(warped.get(1).m_41783_().m_128471_("WarpedPandoraApplied"));
        assertFalse(warped.get(1).m_41783_().m_128471_("WarpedCrateCursed"));
        assertSame(ModFluids.UNREFINED_VALTELIO_BUCKET.get(), items.get(items.size() - 1).m_41720_());
        // Each stack is keyed by item plus tag text; an equal count means no two entries share
        // both, so the two warped crates count as distinct only through their tags.
        assertEquals(items.size(), items.stream().map(s -> s.m_41720_().toString() + s.m_41783_()).distinct().count());
    }

    @Test
    void awkwardPotionsBrewIntoFireResistanceWithObsidianFish() {
        ItemStack fish = new ItemStack(ModItems.OBSIDIAN_FISH.get());
        // For each of the three potion-item forms, the awkward potion plus the fish must keep the
        // form's item and change the Potion tag to fire_resistance.
        for (Item form : List.of(Items.f_42589_, Items.f_42736_, Items.f_42739_)) {
            ItemStack out = BrewingRecipeRegistry.getOutput(PotionUtils.m_43549_(new ItemStack(form), Potions.f_43602_), fish);
            assertSame(form, out.m_41720_());
            assertEquals("minecraft:fire_resistance", out.m_41783_().m_128461_("Potion"));
        }
        // A plain item with no potion and one holding Potions.f_43610_ must both give an empty
        // output.
        for (ItemStack notAwkward : List.of(new ItemStack(Items.f_42589_), PotionUtils.m_43549_(new ItemStack(Items.f_42589_), Potions.f_43610_))) {
            assertTrue(BrewingRecipeRegistry.getOutput(notAwkward, fish).m_41619_(), "only the awkward potion takes the fish");
        }
        ItemStack awkward = PotionUtils.m_43549_(new ItemStack(Items.f_42589_), Potions.f_43602_);
        // The awkward potion with AURUM_FISH also yields nothing, so the recipe depends on the
        // obsidian fish itself.
        assertTrue(BrewingRecipeRegistry.getOutput(awkward, new ItemStack(ModItems.AURUM_FISH.get())).m_41619_());
    }

    @Test
    void retiredItemIdsRemapToTheCookie() {
        // Two retired paths, then one the mod does not know; the indices checked below rely on
        // this order.
        List<ResourceLocation> ids = Stream.of("cookies_whistle", "conch", "something_else").map(p -> new ResourceLocation("valtelio", p)).toList();
        List<MissingMappingsEvent.Mapping<?>> mappings = ids.stream().<MissingMappingsEvent.Mapping<?>>map(MissingMappingsEvent.Mapping::new).toList();
        // The mod's listener sets targets on the mapping objects in place, so the same list is
        // read afterwards.
        MinecraftForge.EVENT_BUS.post(new MissingMappingsEvent(ForgeRegistries.Keys.ITEMS, mappings));
        assertSame(ModItems.TOTALLY_NORMAL_COOKIE.get(), mappings.get(0).getTarget());
        assertSame(ModItems.TOTALLY_NORMAL_COOKIE.get(), mappings.get(1).getTarget());
        // An unknown id keeps a null target.
        assertNull(mappings.get(2).getTarget());
    }

    @Test
    void placementsFollowTheConfig() {
        PlacementContext context = new PlacementContext(() -> 1234L, -64, 384);
        // The fixed seed makes draws repeat across runs; one random is shared by every place call,
        // so the order of calls changes the draws.
        RandomSource random = RandomSource.m_216335_(7L);
        // A placed feature's data: each valtelio placement type it names, from the registry, run in the file's order.
        BiFunction<String, BlockPos, Stream<BlockPos>> place = (feature, start) -> {
            // Each modifier turns a position into zero or more positions, and chaining with
            // flatMap applies them in the file's order; the stream stays lazy until count or
            // toList runs.
            Stream<BlockPos> positions = Stream.of(start);
            for (JsonElement entry : ResourceManager.SERVER.readJson(new ResourceLocation("valtelio", "worldgen/placed_feature/" + feature + ".json")).getAsJsonArray("placement")) {
                String type = entry.getAsJsonObject().get("type").getAsString();
                // Entries from other namespaces are skipped, so only the mod's own modifiers act
                // on the positions.
                if (type.startsWith("valtelio:")) {
                    // The registered type decodes the JSON entry into a modifier instance, so the
                    // values in the data file take effect.
                    PlacementModifier modifier = Registry.of(Registries.f_256843_).getValue(new ResourceLocation(type)).m_191836_().decode(entry);
                    positions = positions.flatMap(p -> modifier.m_213676_(context, random, p));
                }
            }
            return positions;
        };
        BlockPos pos = new BlockPos(40, 0, 40);
        // Minimum is set above maximum (30 against -20); the check below accepts any value from
        // -20 to 30, so the bounds must work in either order.
        ValtelioConfig.COMMON.oreVeinsPerChunk.set(50);
        ValtelioConfig.COMMON.oreMinHeight.set(30);
        ValtelioConfig.COMMON.oreMaxHeight.set(-20);
        List<Integer> ys = place.apply("valtelio_ore", pos).map(BlockPos::m_123342_).toList();
        // 50 veins per chunk give exactly 50 positions from the single start.
        assertEquals(50, ys.size());
        assertTrue(ys.stream().allMatch(y -> y >= -20 && y <= 30), "ys " + ys);
        // With zero veins per chunk no position is left.
        ValtelioConfig.COMMON.oreVeinsPerChunk.set(0);
        assertEquals(0, place.apply("valtelio_ore", pos).count());

        // Rarity 1 keeps the single start position.
        ValtelioConfig.COMMON.lockedChestRarity.set(1);
        assertEquals(1, place.apply("locked_valtelio_chest", pos).count());
        ValtelioConfig.COMMON.lockedChestRarity.set(16);
        // With rarity 16, 256 chunk starts 16 blocks apart are tried; the check only requires that
        // between 1 and 63 of them survive.
        long kept = 0;
        for (int cx = 0; cx < 16; cx++) {
            for (int cz = 0; cz < 16; cz++) {
                kept += place.apply("locked_valtelio_chest", new BlockPos(cx * 16, 0, cz * 16)).count();
            }
        }
        assertTrue(kept > 0 && kept < 64, "kept " + kept);
    }
}

/*
 * Sets up the mod when the loader constructs it. It registers the common config and hands the mod
 * event bus to each content registry. It then sets up networking and adds listeners for pack
 * discovery and config reloads. Tinkers modifiers are registered only when the tconstruct mod is
 * present, so nothing else in this constructor depends on it.
 */
package com.valtelio;

import com.valtelio.config.ValtelioConfig;
import com.valtelio.network.ModNetworking;
import com.valtelio.registry.ModBlockEntities;
import com.valtelio.registry.ModBlocks;
import com.valtelio.registry.ModCreativeTabs;
import com.valtelio.registry.ModEffects;
import com.valtelio.registry.ModEnchantments;
import com.valtelio.registry.ModEntities;
import com.valtelio.registry.ModFluids;
import com.valtelio.registry.ModItems;
import com.valtelio.registry.ModLootEntries;
import com.valtelio.registry.ModLootModifiers;
import com.valtelio.registry.ModMenus;
import com.valtelio.registry.ModModifiers;
import com.valtelio.registry.ModPlacementModifiers;
import com.valtelio.registry.ModRecipes;
import com.valtelio.registry.ModSounds;
import com.valtelio.util.CrateDropChanceCache;
import com.valtelio.util.ValtelioTconstructConfigPack;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(Valtelio.MODID)
public final class Valtelio {
    /**
     * Mod id used by the annotation and as the resource namespace for textures and item properties
     * in the client classes.
     */
    public static final String MODID = "valtelio";

    public Valtelio() {
        // Registers the COMMON spec. Its values are read later through ValtelioConfig.COMMON, for
        // example the distillery display scale.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ValtelioConfig.SPEC);
        // All registries below receive this same mod bus, so their entries and listeners run on
        // mod lifecycle events rather than game events.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModBlocks.register(modBus);
        ModBlockEntities.register(modBus);
        ModItems.register(modBus);
        ModEnchantments.register(modBus);
        ModEntities.register(modBus);
        ModFluids.register(modBus);
        ModMenus.register(modBus);
        ModCreativeTabs.register(modBus);
        ModEffects.register(modBus);
        ModRecipes.register(modBus);
        ModSounds.register(modBus);
        ModPlacementModifiers.register(modBus);
        ModLootModifiers.register(modBus);
        ModLootEntries.register(modBus);
        ModNetworking.register();
        // Pack finders are collected through this listener when the loader gathers resource packs.
        modBus.addListener(ValtelioTconstructConfigPack::onAddPackFinders);
        // A reloaded config changes the crate drop chances sent at login.
        modBus.addListener((ModConfigEvent.Reloading event) -> CrateDropChanceCache.clear());

        // The check uses the loaded mod list, so without tconstruct the modifier registry is never
        // touched.
        if (ModList.get().isLoaded("tconstruct")) {
            ModModifiers.register(modBus);
        }
    }
}

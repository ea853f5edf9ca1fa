/*
 * Registers three placement modifier types in the "valtelio" namespace for count, height range and
 * rarity placements. Each type is backed by the CODEC of its worldgen class, so worldgen JSON that
 * names "valtelio:configurable_count", "valtelio:configurable_height_range" or
 * "valtelio:configurable_rarity" decodes through that codec.
 */
package com.valtelio.registry;

import com.valtelio.worldgen.ConfigurableCountPlacement;
import com.valtelio.worldgen.ConfigurableHeightRangePlacement;
import com.valtelio.worldgen.ConfigurableRarityFilterPlacement;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.placement.PlacementModifierType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModPlacementModifiers {
    private static final DeferredRegister<PlacementModifierType<?>> PLACEMENTS =
            DeferredRegister.create(Registries.f_256843_, "valtelio");

    /**
     * The inner lambda is the PlacementModifierType itself, because its single method returns the
     * codec. The outer supplier lets the deferred register create it at registration time.
     */
    public static final RegistryObject<PlacementModifierType<ConfigurableCountPlacement>> CONFIGURABLE_COUNT =
            PLACEMENTS.register("configurable_count", () -> () -> ConfigurableCountPlacement.CODEC);
    public static final RegistryObject<PlacementModifierType<ConfigurableHeightRangePlacement>> CONFIGURABLE_HEIGHT_RANGE =
            PLACEMENTS.register("configurable_height_range", () -> () -> ConfigurableHeightRangePlacement.CODEC);
    public static final RegistryObject<PlacementModifierType<ConfigurableRarityFilterPlacement>> CONFIGURABLE_RARITY =
            PLACEMENTS.register("configurable_rarity", () -> () -> ConfigurableRarityFilterPlacement.CODEC);

    private ModPlacementModifiers() {
    }

    public static void register(IEventBus modEventBus) {
        PLACEMENTS.register(modEventBus);
    }
}

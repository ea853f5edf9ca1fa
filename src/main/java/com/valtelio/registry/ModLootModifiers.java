/*
 * Registers nine codecs for Forge global loot modifiers through one deferred register in the
 * "valtelio" namespace. Each supplier returns a CODEC constant held by a modifier class, so the
 * registry stores the codec. The modifier objects themselves are decoded from the JSON files by
 * that codec when loot modifiers load. Nothing is registered until register attaches
 * LOOT_MODIFIERS to the mod event bus.
 */
package com.valtelio.registry;

import com.valtelio.content.DemonsharedRecipeLootModifier;
import com.valtelio.content.DistillersCoilLootModifier;
import com.valtelio.content.EnderRecipeLootModifier;
import com.valtelio.content.FishingCrateLootModifier;
import com.valtelio.content.ValtelioDrownedLootModifier;
import com.valtelio.content.ValtelioIngotLootModifier;
import com.valtelio.content.NetheriteCrateLootModifier;
import com.valtelio.content.SunkenChestConchLootModifier;
import com.valtelio.content.SunkenRecipeLootModifier;
import com.mojang.serialization.Codec;

import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Each name below is a codec id that global loot modifier JSON files reference as "valtelio:<name>".
 * A JSON file whose type has no matching registration here fails to load.
 */
public final class ModLootModifiers {
    private static final DeferredRegister<Codec<? extends IGlobalLootModifier>> LOOT_MODIFIERS =
            DeferredRegister.create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "valtelio");

    public static final RegistryObject<Codec<? extends IGlobalLootModifier>> VALTELIO_INGOT =
            LOOT_MODIFIERS.register("valtelio_ingot", () -> ValtelioIngotLootModifier.CODEC);
    /**
     * The JSON id here is "drowned_nugget", which differs from the class name
     * ValtelioDrownedLootModifier, so JSON files must use the id and not the class name.
     */
    public static final RegistryObject<Codec<? extends IGlobalLootModifier>> DROWNED_NUGGET =
            LOOT_MODIFIERS.register("drowned_nugget", () -> ValtelioDrownedLootModifier.CODEC);
    public static final RegistryObject<Codec<? extends IGlobalLootModifier>> DISTILLERS_COIL =
            LOOT_MODIFIERS.register("distillers_coil", () -> DistillersCoilLootModifier.CODEC);
    public static final RegistryObject<Codec<? extends IGlobalLootModifier>> NETHERITE_CRATE =
            LOOT_MODIFIERS.register("netherite_crate", () -> NetheriteCrateLootModifier.CODEC);
    /**
     * The three recipe modifiers each have their own codec and id, so a JSON file picks one of
     * demonshared_recipe, sunken_recipe or ender_recipe by its type.
     */
    public static final RegistryObject<Codec<? extends IGlobalLootModifier>> DEMONSHARED_RECIPE =
            LOOT_MODIFIERS.register("demonshared_recipe", () -> DemonsharedRecipeLootModifier.CODEC);
    public static final RegistryObject<Codec<? extends IGlobalLootModifier>> SUNKEN_RECIPE =
            LOOT_MODIFIERS.register("sunken_recipe", () -> SunkenRecipeLootModifier.CODEC);
    public static final RegistryObject<Codec<? extends IGlobalLootModifier>> ENDER_RECIPE =
            LOOT_MODIFIERS.register("ender_recipe", () -> EnderRecipeLootModifier.CODEC);
    public static final RegistryObject<Codec<? extends IGlobalLootModifier>> SUNKEN_CHEST_CONCH =
            LOOT_MODIFIERS.register("sunken_chest_conch", () -> SunkenChestConchLootModifier.CODEC);
    /**
     * The id is plural, "fishing_crates", although the class name is singular. JSON must match the
     * id exactly.
     */
    public static final RegistryObject<Codec<? extends IGlobalLootModifier>> FISHING_CRATES =
            LOOT_MODIFIERS.register("fishing_crates", () -> FishingCrateLootModifier.CODEC);

    private ModLootModifiers() {
    }

    /**
     * Both the codec registrations and the JSON lookups depend on this call; a JSON type that
     * names one of these ids fails to load if it is skipped.
     */
    public static void register(IEventBus modEventBus) {
        LOOT_MODIFIERS.register(modEventBus);
    }
}

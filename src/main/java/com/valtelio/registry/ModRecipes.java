/*
 * Registers the distilling recipe serializer and recipe type, both under the id
 * "valtelio:distilling" in their own registries.
 */
package com.valtelio.registry;

import com.valtelio.content.DistilleryRecipe;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModRecipes {
    private static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "valtelio");
    private static final DeferredRegister<RecipeType<?>> TYPES =
            DeferredRegister.create(ForgeRegistries.RECIPE_TYPES, "valtelio");

    public static final RegistryObject<RecipeSerializer<DistilleryRecipe>> DISTILLING_SERIALIZER =
            SERIALIZERS.register("distilling", DistilleryRecipe.Serializer::new);
    /**
     * The anonymous subclass adds nothing. It only supplies a distinct RecipeType object that
     * distilling recipes are matched against.
     */
    public static final RegistryObject<RecipeType<DistilleryRecipe>> DISTILLING_TYPE =
            TYPES.register("distilling", () -> new RecipeType<>() {
            });

    private ModRecipes() {
    }

    /**
     * Both deferred registers must be attached; DISTILLING_SERIALIZER and DISTILLING_TYPE are
     * filled by separate registries.
     */
    public static void register(IEventBus modEventBus) {
        SERIALIZERS.register(modEventBus);
        TYPES.register(modEventBus);
    }
}

/*
 * Bundles a DistilleryRecipe with the input and output fluids to display, and picks a concrete
 * fluid to stand for the recipe's input.
 */
package com.valtelio.compat.jei;

import com.valtelio.content.DistilleryRecipe;

import java.util.Optional;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.registries.ForgeRegistries;

public record DistilleryJeiRecipe(DistilleryRecipe recipe, FluidStack inputFluid, FluidStack outputFluid) {
    /**
     * A direct fluid is used first. Failing that, for a tag input, the first fluid streamed from
     * the Forge tag is paired with the recipe's amount. If neither produces a fluid, the result is
     * FluidStack.EMPTY, for which DistilleryRecipeCategory adds no input fluid slot.
     */
    public static FluidStack getInputFluid(DistilleryRecipe recipe) {
        if (recipe.input().fluid() != null) {
            return new FluidStack(recipe.input().fluid(), recipe.input().amount());
        }
        if (recipe.input().isTag()) {
            // Tag inputs are shown with the first fluid in the tag
            ResourceLocation tagId = recipe.input().id();
            var key = TagKey.m_203882_(Registries.f_256808_, tagId);
            Optional<Fluid> fluid =
                    ForgeRegistries.FLUIDS.tags().getTag(key).stream().findFirst();
            if (fluid.isPresent()) {
                return new FluidStack(fluid.get(), recipe.input().amount());
            }
        }
        return FluidStack.EMPTY;
    }

}

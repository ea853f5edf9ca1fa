/*
 * Groups the fluid, container item and resulting item shown for serving.
 */
package com.valtelio.compat.jei;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

public record DistilleryServingJeiRecipe(FluidStack inputFluid, ItemStack container, ItemStack output) {
}

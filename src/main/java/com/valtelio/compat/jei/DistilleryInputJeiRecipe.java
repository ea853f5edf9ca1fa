/*
 * Pairs an item with the fluid shown as its output.
 */
package com.valtelio.compat.jei;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

public record DistilleryInputJeiRecipe(ItemStack inputItem, FluidStack outputFluid) {
}

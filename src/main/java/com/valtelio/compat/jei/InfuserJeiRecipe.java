/*
 * Immutable pair of an infuser recipe and the stack it produces.
 */
package com.valtelio.compat.jei;

import com.valtelio.content.InfuserRecipe;

import net.minecraft.world.item.ItemStack;

public record InfuserJeiRecipe(InfuserRecipe recipe, ItemStack output) {
}

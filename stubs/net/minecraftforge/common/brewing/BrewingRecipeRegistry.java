// Stand-in for Forge 47: holds only what the valtelio mod calls.
package net.minecraftforge.common.brewing;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/** The brewing stand's mixes: a bottle and an ingredient that give an output. */
public final class BrewingRecipeRegistry {
    private record Mix(Ingredient input, Ingredient ingredient, ItemStack output) {
    }

    private static final List<Mix> MIXES = new ArrayList<>();

    private BrewingRecipeRegistry() {
    }

    public static boolean addRecipe(Ingredient input, Ingredient ingredient, ItemStack output) {
        MIXES.add(new Mix(input, ingredient, output));
        return true;
    }

    /** The brewed stack, or empty when no mix takes these two. */
    public static ItemStack getOutput(ItemStack input, ItemStack ingredient) {
        for (Mix mix : MIXES) {
            if (mix.input().test(input) && mix.ingredient().test(ingredient)) {
                return mix.output().m_41777_();
            }
        }
        return ItemStack.f_41583_;
    }
}

// Stand-in for Forge 47: holds only what the valtelio mod calls.
package net.minecraftforge.common.crafting;

import java.util.Objects;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/** An ingredient of one stack that matches its item and its tag alike. */
public class StrictNBTIngredient extends Ingredient {
    private final ItemStack stack;

    private StrictNBTIngredient(ItemStack stack) {
        super(new ItemStack[]{stack});
        this.stack = stack;
    }

    public static StrictNBTIngredient of(ItemStack stack) {
        return new StrictNBTIngredient(stack.m_41777_());
    }

    @Override
    public boolean test(ItemStack input) {
        return input != null && input.m_150930_(stack.m_41720_()) && Objects.equals(stack.m_41783_(), input.m_41783_());
    }
}

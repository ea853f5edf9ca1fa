/*
 * Shows which fluid an item yields: the item in a left input slot, the JEI arrow, then the fluid
 * in an output slot. Type, title and layout are fixed. The icon is a rum distillery stack built
 * once in the constructor, along with the shared arrow drawable. When the output fluid is empty,
 * no output slot is added, so only the item and the arrow appear.
 */
package com.valtelio.compat.jei;

import com.valtelio.registry.ModItems;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableStatic;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class DistilleryInputRecipeCategory implements IRecipeCategory<DistilleryInputJeiRecipe> {
    private static final int WIDTH = 92;
    private static final int HEIGHT = 44;
    private static final int SLOT_Y = 13;
    private static final int INPUT_X = 4;
    /**
     * The arrow starts 12 px after the input slot, at 32. The 24-wide arrow puts the output at 56,
     * and that slot ends at 72, inside the 92 width.
     */
    private static final int ARROW_X = INPUT_X + 16 + 12;
    private static final int OUTPUT_X = ARROW_X + 24;
    private static final int COLOR_BORDER = 0xFF2F2F2F;
    private static final int COLOR_PANEL = 0xFFC6C6C6;

    private final IDrawable icon;
    private final IDrawableStatic arrow;

    public DistilleryInputRecipeCategory(IGuiHelper guiHelper) {
        this.icon = guiHelper.createDrawableItemStack(new ItemStack(ModItems.RUM_DISTILLERY.get()));
        this.arrow = guiHelper.getRecipeArrow();
    }

    @Override
    public RecipeType<DistilleryInputJeiRecipe> getRecipeType() {
        return ValtelioJeiPlugin.DISTILLERY_INPUT_TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.m_237115_("jei.valtelio.distillery_input");
    }

    @Override
    public int getWidth() {
        return WIDTH;
    }

    @Override
    public int getHeight() {
        return HEIGHT;
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, DistilleryInputJeiRecipe recipe, IFocusGroup focuses) {
        builder.addSlot(RecipeIngredientRole.INPUT, INPUT_X, SLOT_Y)
                .addItemStack(recipe.inputItem())
                .setStandardSlotBackground();
        // An empty output fluid adds no slot at all, so the arrow points at bare panel and the
        // recipe offers only an input.
        if (!recipe.outputFluid().isEmpty()) {
            // Using the fluid's own amount as the renderer capacity draws the 16x16 gauge full
            // whatever the amount. The false argument leaves the capacity marking off.
            builder.addSlot(RecipeIngredientRole.OUTPUT, OUTPUT_X, SLOT_Y)
                    .addFluidStack(recipe.outputFluid().getFluid(), recipe.outputFluid().getAmount())
                    .setFluidRenderer(recipe.outputFluid().getAmount(), false, 16, 16)
                    .setOutputSlotBackground();
        }
    }

    @Override
    public void draw(DistilleryInputJeiRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics,
                     double mouseX, double mouseY) {
        // Same framing as the other categories: the inset second fill leaves a one-pixel border.
        guiGraphics.m_280509_(0, 0, WIDTH, HEIGHT, COLOR_BORDER);
        guiGraphics.m_280509_(1, 1, WIDTH - 1, HEIGHT - 1, COLOR_PANEL);
        // Drawn at SLOT_Y so the arrow lines up with the slots added in setRecipe.
        arrow.draw(guiGraphics, ARROW_X, SLOT_Y);
    }
}

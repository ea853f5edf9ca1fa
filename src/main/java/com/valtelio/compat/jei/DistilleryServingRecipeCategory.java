/*
 * Shows a fluid and a container item producing an output item: the fluid slot, the container slot,
 * the JEI arrow, then the output slot. Type, title and layout are fixed, and the constructor
 * builds the rum distillery icon and the shared arrow once. Only the fluid slot is optional. The
 * container and output slots are added for every recipe, even when their stacks are empty.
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

public class DistilleryServingRecipeCategory implements IRecipeCategory<DistilleryServingJeiRecipe> {
    private static final int WIDTH = 116;
    private static final int HEIGHT = 44;
    private static final int SLOT_Y = 13;
    private static final int INPUT_FLUID_X = 4;
    /**
     * The container sits at 28 and the arrow at 52. The output at 76 ends at 92, leaving 24 px of
     * the 116 width unused on the right.
     */
    private static final int CONTAINER_X = INPUT_FLUID_X + 16 + 8;
    private static final int ARROW_X = CONTAINER_X + 16 + 8;
    private static final int OUTPUT_X = ARROW_X + 24;
    private static final int COLOR_BORDER = 0xFF2F2F2F;
    private static final int COLOR_PANEL = 0xFFC6C6C6;

    private final IDrawable icon;
    private final IDrawableStatic arrow;

    public DistilleryServingRecipeCategory(IGuiHelper guiHelper) {
        this.icon = guiHelper.createDrawableItemStack(new ItemStack(ModItems.RUM_DISTILLERY.get()));
        this.arrow = guiHelper.getRecipeArrow();
    }

    @Override
    public RecipeType<DistilleryServingJeiRecipe> getRecipeType() {
        return ValtelioJeiPlugin.DISTILLERY_SERVING_TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.m_237115_("jei.valtelio.distillery_serving");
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
    public void setRecipe(IRecipeLayoutBuilder builder, DistilleryServingJeiRecipe recipe, IFocusGroup focuses) {
        // An empty fluid leaves the first spot blank. The container and output keep their
        // positions because their x values are constants.
        if (!recipe.inputFluid().isEmpty()) {
            builder.addSlot(RecipeIngredientRole.INPUT, INPUT_FLUID_X, SLOT_Y)
                    .addFluidStack(recipe.inputFluid().getFluid(), recipe.inputFluid().getAmount())
                    .setFluidRenderer(recipe.inputFluid().getAmount(), false, 16, 16)
                    .setStandardSlotBackground();
        }

        builder.addSlot(RecipeIngredientRole.INPUT, CONTAINER_X, SLOT_Y)
                .addItemStack(recipe.container())
                .setStandardSlotBackground();

        builder.addSlot(RecipeIngredientRole.OUTPUT, OUTPUT_X, SLOT_Y)
                .addItemStack(recipe.output())
                .setOutputSlotBackground();
    }

    @Override
    public void draw(DistilleryServingJeiRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics,
                     double mouseX, double mouseY) {
        // The second fill, inset by one, leaves a one-pixel COLOR_BORDER frame around the panel
        // before the arrow is drawn at slot height.
        guiGraphics.m_280509_(0, 0, WIDTH, HEIGHT, COLOR_BORDER);
        guiGraphics.m_280509_(1, 1, WIDTH - 1, HEIGHT - 1, COLOR_PANEL);
        arrow.draw(guiGraphics, ARROW_X, SLOT_Y);
    }
}

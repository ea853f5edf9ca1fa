/*
 * Shows a whole distillery recipe in one row: the input fluid, three ingredient slots, an optional
 * recipe item, the JEI arrow and the output fluid. Each slot's x is built from the previous one,
 * so widening one gap shifts every slot to its right and can push the output past WIDTH. Fluid
 * slots appear only for non-empty stacks, and the recipe item slot only for non-default recipes.
 * Missing pieces leave blank space without moving the others.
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

public class DistilleryRecipeCategory implements IRecipeCategory<DistilleryJeiRecipe> {
    private static final int WIDTH = 148;
    private static final int HEIGHT = 44;
    private static final int SLOT_Y = 13;
    private static final int INPUT_BUCKET_X = 4;
    /**
     * 4 + 16 + 8 = 28; the 2 px gaps then place the second and third ingredients at 46 and 64.
     */
    private static final int INGREDIENT_1_X = INPUT_BUCKET_X + 16 + 8;
    private static final int INGREDIENT_2_X = INGREDIENT_1_X + 16 + 2;
    private static final int INGREDIENT_3_X = INGREDIENT_2_X + 16 + 2;
    /**
     * 64 + 16 + 6 = 86. ARROW_X is then 104, the 24-wide arrow puts OUTPUT_SLOT_X at 128, and
     * its slot ends at 144, inside the 148 width.
     */
    private static final int RECIPE_SLOT_X = INGREDIENT_3_X + 16 + 6;
    private static final int ARROW_X = RECIPE_SLOT_X + 16 + 2;
    private static final int OUTPUT_SLOT_X = ARROW_X + 24;
    private static final int COLOR_BORDER = 0xFF2F2F2F;
    private static final int COLOR_PANEL = 0xFFC6C6C6;

    private final IDrawable icon;
    private final IDrawableStatic arrow;

    public DistilleryRecipeCategory(IGuiHelper guiHelper) {
        this.icon = guiHelper.createDrawableItemStack(new ItemStack(ModItems.RUM_DISTILLERY.get()));
        this.arrow = guiHelper.getRecipeArrow();
    }

    @Override
    public RecipeType<DistilleryJeiRecipe> getRecipeType() {
        return ValtelioJeiPlugin.DISTILLERY_TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.m_237115_("container.valtelio.rum_distillery");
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
    public void setRecipe(IRecipeLayoutBuilder builder, DistilleryJeiRecipe recipe, IFocusGroup focuses) {
        // An empty input fluid, such as a tag that resolved to nothing in getInputFluid, leaves
        // the leftmost spot blank. The ingredient slots keep their positions.
        if (!recipe.inputFluid().isEmpty()) {
            // With capacity equal to the amount, the gauge is always drawn full. The same setting
            // is used for the output slot.
            builder.addSlot(RecipeIngredientRole.INPUT, INPUT_BUCKET_X, SLOT_Y)
                    .addFluidStack(recipe.inputFluid().getFluid(), recipe.inputFluid().getAmount())
                    .setFluidRenderer(recipe.inputFluid().getAmount(), false, 16, 16)
                    .setStandardSlotBackground();
        }

        // The recipe must have at least three ingredients, because get(0), get(1) and get(2) are
        // read without a size check. Only the first three are shown.
        builder.addSlot(RecipeIngredientRole.INPUT, INGREDIENT_1_X, SLOT_Y)
                .addIngredients(recipe.recipe().ingredients().get(0))
                .setStandardSlotBackground();
        builder.addSlot(RecipeIngredientRole.INPUT, INGREDIENT_2_X, SLOT_Y)
                .addIngredients(recipe.recipe().ingredients().get(1))
                .setStandardSlotBackground();
        builder.addSlot(RecipeIngredientRole.INPUT, INGREDIENT_3_X, SLOT_Y)
                .addIngredients(recipe.recipe().ingredients().get(2))
                .setStandardSlotBackground();

        // A default recipe gets no recipe item slot. Its area at RECIPE_SLOT_X stays bare panel,
        // and the arrow and output keep fixed positions.
        if (!recipe.recipe().isDefaultRecipe()) {
            builder.addSlot(RecipeIngredientRole.INPUT, RECIPE_SLOT_X, SLOT_Y)
                    .addIngredients(recipe.recipe().recipeItem())
                    .setStandardSlotBackground();
        }

        // An empty output fluid leaves the spot after the arrow empty, so the arrow points at
        // nothing.
        if (!recipe.outputFluid().isEmpty()) {
            builder.addSlot(RecipeIngredientRole.OUTPUT, OUTPUT_SLOT_X, SLOT_Y)
                    .addFluidStack(recipe.outputFluid().getFluid(), recipe.outputFluid().getAmount())
                    .setFluidRenderer(recipe.outputFluid().getAmount(), false, 16, 16)
                    .setOutputSlotBackground();
        }
    }

    @Override
    public void draw(DistilleryJeiRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics,
                     double mouseX, double mouseY) {
        // The inset second fill leaves a one-pixel border. The arrow then sits between the recipe
        // item spot and the output.
        guiGraphics.m_280509_(0, 0, WIDTH, HEIGHT, COLOR_BORDER);
        guiGraphics.m_280509_(1, 1, WIDTH - 1, HEIGHT - 1, COLOR_PANEL);
        arrow.draw(guiGraphics, ARROW_X, SLOT_Y);
    }
}

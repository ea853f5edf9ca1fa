/*
 * Lays out one InfuserJeiRecipe in JEI as a fixed 176 by 72 panel. The top row holds the lava,
 * crystal and recipe-item slots. The second row holds three extra-ingredient slots, a furnace
 * arrow and the output. JEI calls setRecipe to place the slots from the wrapped InfuserRecipe and
 * calls draw to paint the panel and arrow. The icon is built once in the constructor.
 */
package com.valtelio.compat.jei;

import com.valtelio.registry.ModItems;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;

public class InfuserRecipeCategory implements IRecipeCategory<InfuserJeiRecipe> {
    private static final int WIDTH = 176;
    private static final int HEIGHT = 72;
    private static final int TOP_Y = 6;
    private static final int ROW_2_Y = 30;
    private static final int SLOT_SPACING = 22;
    private static final int LAVA_SLOT_X = 22;
    private static final int LAVA_SLOT_Y = TOP_Y;
    private static final int CRYSTAL_SLOT_X = 54;
    private static final int CRYSTAL_SLOT_Y = TOP_Y;
    private static final int RECIPE_SLOT_X = 146;
    private static final int RECIPE_SLOT_Y = TOP_Y;
    /**
     * Extra ingredients sit on the second row 22 pixels apart, at x = 54, 76 and 98, so the third
     * slot starts before the arrow at x 118.
     */
    private static final int INGREDIENT_SLOT_Y = ROW_2_Y;
    private static final int INGREDIENT_1_X = 54;
    private static final int INGREDIENT_2_X = INGREDIENT_1_X + SLOT_SPACING;
    private static final int INGREDIENT_3_X = INGREDIENT_2_X + SLOT_SPACING;
    private static final int OUTPUT_SLOT_X = 146;
    private static final int OUTPUT_SLOT_Y = ROW_2_Y;
    /**
     * The arrow spans x 118 to 142, between the last ingredient slot and the output slot at x 146,
     * and sits one pixel below the slot row.
     */
    private static final int ARROW_X = 118;
    private static final int ARROW_Y = ROW_2_Y + 1;
    /**
     * Source rectangle in the furnace texture: 24 by 17 pixels starting at u 176, v 14. It is
     * always drawn at this full size, with no progress fill.
     */
    private static final int FURNACE_ARROW_U = 176;
    private static final int FURNACE_ARROW_V = 14;
    private static final int FURNACE_ARROW_WIDTH = 24;
    private static final int FURNACE_ARROW_HEIGHT = 17;
    private static final int COLOR_BORDER = 0xFF2F2F2F;
    private static final int COLOR_PANEL = 0xFFC6C6C6;
    private static final ResourceLocation FURNACE_GUI = new ResourceLocation("minecraft", "textures/gui/container/furnace.png");

    private final IDrawable icon;

    public InfuserRecipeCategory(IGuiHelper guiHelper) {
        // The icon is created once here, and getIcon returns this same drawable on every call.
        this.icon = guiHelper.createDrawableItemStack(new ItemStack(ModItems.INFUSER.get()));
    }

    @Override
    public RecipeType<InfuserJeiRecipe> getRecipeType() {
        return ValtelioJeiPlugin.INFUSER_TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.m_237115_("container.valtelio.infuser");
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
    public void setRecipe(IRecipeLayoutBuilder builder, InfuserJeiRecipe recipe, IFocusGroup focuses) {
        // The crystal slot takes the whole ingredient, so JEI can cycle through every item it
        // matches.
        builder.addSlot(RecipeIngredientRole.INPUT, CRYSTAL_SLOT_X, CRYSTAL_SLOT_Y)
                .addIngredients(recipe.recipe().crystal())
                .setStandardSlotBackground();
        List<Ingredient> extras = recipe.recipe().extras();
        // Extras are shown only when the list holds at least three entries. With fewer, none of
        // the three slots is added, and entries past the third are never shown. Each shown slot
        // lists its stacks with a count of 3.
        if (extras.size() >= 3) {
            builder.addSlot(RecipeIngredientRole.INPUT, INGREDIENT_1_X, INGREDIENT_SLOT_Y)
                    .addItemStacks(countedStacks(extras.get(0), 3))
                    .setStandardSlotBackground();
            builder.addSlot(RecipeIngredientRole.INPUT, INGREDIENT_2_X, INGREDIENT_SLOT_Y)
                    .addItemStacks(countedStacks(extras.get(1), 3))
                    .setStandardSlotBackground();
            builder.addSlot(RecipeIngredientRole.INPUT, INGREDIENT_3_X, INGREDIENT_SLOT_Y)
                    .addItemStacks(countedStacks(extras.get(2), 3))
                    .setStandardSlotBackground();
        }
        builder.addSlot(RecipeIngredientRole.INPUT, RECIPE_SLOT_X, RECIPE_SLOT_Y)
                .addIngredients(recipe.recipe().recipeItem())
                .setStandardSlotBackground();
        // The lava slot always shows the same single item, whatever the recipe.
        builder.addSlot(RecipeIngredientRole.INPUT, LAVA_SLOT_X, LAVA_SLOT_Y)
                .addItemStack(new ItemStack(Items.f_42448_))
                .setStandardSlotBackground();
        // The output slot is given the record's stack after it passes through m_41777_, not the
        // record's stack itself.
        builder.addSlot(RecipeIngredientRole.OUTPUT, OUTPUT_SLOT_X, OUTPUT_SLOT_Y)
                .addItemStack(recipe.output().m_41777_())
                .setOutputSlotBackground();
    }

    @Override
    public void draw(InfuserJeiRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {
        // Fills the full area with the border colour, then the panel colour from 1,1 to
        // WIDTH-1,HEIGHT-1, leaving a one-pixel edge in the border colour.
        guiGraphics.m_280509_(0, 0, WIDTH, HEIGHT, COLOR_BORDER);
        guiGraphics.m_280509_(1, 1, WIDTH - 1, HEIGHT - 1, COLOR_PANEL);
        drawFurnaceProgress(guiGraphics);
    }

    private void drawFurnaceProgress(GuiGraphics guiGraphics) {
        guiGraphics.m_280218_(FURNACE_GUI, ARROW_X, ARROW_Y, FURNACE_ARROW_U, FURNACE_ARROW_V, FURNACE_ARROW_WIDTH, FURNACE_ARROW_HEIGHT);
    }

    /**
     * Each stack from m_43908_ goes through m_41777_ and then has its count set with m_41764_. For
     * example, count 3 makes every listed stack show 3. An ingredient with no stacks gives an
     * empty list, and that slot shows no item.
     */
    private List<ItemStack> countedStacks(Ingredient ingredient, int count) {
        return Arrays.stream(ingredient.m_43908_())
                .map(ItemStack::m_41777_)
                .peek(stack -> stack.m_41764_(count))
                .collect(Collectors.toList());
    }
}

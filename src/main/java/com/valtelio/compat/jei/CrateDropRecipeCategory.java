/*
 * Shows one crate drop per entry: the crate in an input slot on the left, the dropped item in an
 * output slot on the right, and the chance written between them. The output slot's tooltip adds
 * the chance and, only when min and max differ, the count range. Each frame, draw paints the
 * framed panel and that same range as a small label under the output slot. The crate stack passed
 * to the constructor supplies the icon and the title.
 */
package com.valtelio.compat.jei;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class CrateDropRecipeCategory implements IRecipeCategory<CrateDropRecipe> {
    private static final int WIDTH = 120;
    private static final int HEIGHT = 28;
    private static final int SLOT_Y = 6;
    private static final int INPUT_X = 4;
    /**
     * Keeps the same 4 px margin on the right as on the left: 120 - 16 - 4 = 100.
     */
    private static final int OUTPUT_X = WIDTH - 16 - INPUT_X;
    /**
     * Starts the chance text 8 px past the input slot's right edge: 4 + 16 + 8 = 28.
     */
    private static final int TEXT_X = INPUT_X + 16 + 8;
    private static final int TEXT_Y = 10;
    private static final int SLOT_SIZE = 16;
    private static final int COLOR_BORDER = 0xFF2F2F2F;
    private static final int COLOR_PANEL = 0xFFC6C6C6;
    private static final int COLOR_COUNT = 0x000000;
    private static final float COUNT_SCALE = 0.75F;

    private final IDrawable icon;
    private final RecipeType<CrateDropRecipe> recipeType;
    private final ItemStack crateStack;
    private final Component title;

    public CrateDropRecipeCategory(IGuiHelper guiHelper,
                                   RecipeType<CrateDropRecipe> recipeType,
                                   ItemStack crateStack) {
        this.recipeType = recipeType;
        this.crateStack = crateStack;
        this.icon = guiHelper.createDrawableItemStack(crateStack);
        this.title = crateStack.m_41786_();
    }

    @Override
    public RecipeType<CrateDropRecipe> getRecipeType() {
        return recipeType;
    }

    @Override
    public Component getTitle() {
        return title;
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
    public void setRecipe(IRecipeLayoutBuilder builder, CrateDropRecipe recipe, IFocusGroup focuses) {
        builder.addSlot(RecipeIngredientRole.INPUT, INPUT_X, SLOT_Y)
                .addItemStack(recipe.crate())
                .setStandardSlotBackground();
        builder.addSlot(RecipeIngredientRole.OUTPUT, OUTPUT_X, SLOT_Y)
                .addItemStack(recipe.output())
                .setOutputSlotBackground()
                .addTooltipCallback((view, tooltip) -> {
                    // The chance line is always added. The count line follows the same
                    // hasCountRange test that draw uses, so the tooltip and the label agree.
                    tooltip.add(recipe.getChanceComponent());
                    if (recipe.hasCountRange()) {
                        tooltip.add(recipe.getCountComponent());
                    }
                });
    }

    @Override
    public void draw(CrateDropRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics,
                     double mouseX, double mouseY) {
        // The second rectangle is inset by one on every side and painted after the first, leaving
        // a one-pixel COLOR_BORDER frame around the COLOR_PANEL area.
        guiGraphics.m_280509_(0, 0, WIDTH, HEIGHT, COLOR_BORDER);
        guiGraphics.m_280509_(1, 1, WIDTH - 1, HEIGHT - 1, COLOR_PANEL);

        guiGraphics.m_280614_(Minecraft.m_91087_().f_91062_, recipe.getChanceDisplayComponent(),
                TEXT_X, TEXT_Y, 0x3A3A3A, false);
        if (recipe.hasCountRange()) {
            // Scaled-down count label aligned to the right edge of the output slot
            String countText = recipe.getCountText();
            Font font = Minecraft.m_91087_().f_91062_;
            // The width from font.m_92895_ is unscaled, so it is multiplied by COUNT_SCALE. If it
            // returned 16, the scaled width would be 12, and x = 116 - 12 - 1 = 103, so the label
            // ends one pixel inside the slot's right edge.
            int scaledWidth = Math.round(font.m_92895_(countText) * COUNT_SCALE);
            int slotRight = OUTPUT_X + SLOT_SIZE;
            int x = slotRight - scaledWidth - 1;
            // If f_92710_ were 9, then round(6.75) = 7 and y = 6 + 16 - 7 + 6 = 21, which puts the
            // label in the strip below the slot.
            int y = SLOT_Y + SLOT_SIZE - Math.round(font.f_92710_ * COUNT_SCALE) + 6;
            // Translation comes before scaling, so x and y stay in panel pixels and only the text
            // drawn at the origin is shrunk. The z of 200 moves the label forward. The later call
            // on m_280168_ restores the earlier state.
            guiGraphics.m_280168_().m_85836_();
            guiGraphics.m_280168_().m_252880_(x, y, 200.0F);
            guiGraphics.m_280168_().m_85841_(COUNT_SCALE, COUNT_SCALE, 1.0F);
            guiGraphics.m_280056_(font, countText, 0, 0, COLOR_COUNT, false);
            guiGraphics.m_280168_().m_85849_();
        }
    }
}

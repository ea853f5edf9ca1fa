/*
 * Draws a thin charge bar under an item icon for Tinkers tools with the ender pearl modifier,
 * reading the charge from the stack each time it renders.
 */
package com.valtelio.client;

import com.valtelio.content.EnderPearlChargeModifier;
import com.valtelio.registry.ModModifiers;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.IItemDecorator;

import slimeknights.tconstruct.library.tools.item.IModifiable;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

public class EnderPearlChargeItemDecorator implements IItemDecorator {
    private static final int BAR_WIDTH = 13;
    private static final int BAR_HEIGHT = 1;
    private static final int BAR_X_OFFSET = 2;
    private static final int BAR_Y_OFFSET = 15;
    private static final int COLOR_BG = 0xFF2A0D3A;
    private static final int COLOR_FILL = 0xFF7A10A0;

    @Override
    public boolean render(GuiGraphics guiGraphics, Font font, ItemStack stack, int xOffset, int yOffset) {
        // Stacks that are not modifiable tools are skipped before ToolStack reads them.
        if (!(stack.m_41720_() instanceof IModifiable)) {
            return false;
        }

        ToolStack tool = ToolStack.from(stack);
        int level = tool.getModifiers().getLevel(ModModifiers.ENDER_PEARL_ID);
        if (level <= 0) {
            return false;
        }

        int max = EnderPearlChargeModifier.getMaxCharge(level);
        if (max <= 0) {
            return false;
        }

        int current = EnderPearlChargeModifier.getCharge(tool);
        // Unlike the HUD bar there is no border, so the whole 13 pixels fill: 3 of 8 charge gives
        // round(4.875) = 5.
        int filled = Mth.m_14045_(Math.round((current / (float) max) * BAR_WIDTH), 0, BAR_WIDTH);

        int x = xOffset + BAR_X_OFFSET;
        // The bar sits 2 pixels in and 15 down from the slot's corner, the bottom row of a
        // 16-pixel icon.
        int y = yOffset + BAR_Y_OFFSET;
        guiGraphics.m_280509_(x, y, x + BAR_WIDTH, y + BAR_HEIGHT, COLOR_BG);
        if (filled > 0) {
            guiGraphics.m_280509_(x, y, x + filled, y + BAR_HEIGHT, COLOR_FILL);
        }
        // Every path returns false.
        return false;
    }
}

/*
 * Draws a charge bar above the hotbar for the ender pearl modifier tool that
 * EnderPearlChargeModifier finds on the local player. It hooks the post event of the hotbar
 * overlay, so the bar is drawn after the hotbar. It skips drawing whenever there is no tool, no
 * modifier level or no positive maximum charge.
 */
package com.valtelio.client;

import com.valtelio.Valtelio;
import com.valtelio.content.EnderPearlChargeModifier;
import com.valtelio.registry.ModModifiers;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import slimeknights.tconstruct.library.tools.nbt.ToolStack;

@Mod.EventBusSubscriber(modid = Valtelio.MODID, value = Dist.CLIENT)
public final class EnderChargeHudOverlay {
    private static final int BAR_WIDTH = 80;
    private static final int BAR_HEIGHT = 6;
    private static final int HOTBAR_HEIGHT = 22;
    private static final int HOTBAR_GAP = 3;
    private static final int COLOR_BORDER = 0xFF2A0D3A;
    private static final int COLOR_BG = 0xFF12081A;
    private static final int COLOR_FILL = 0xFF7A10A0;

    private EnderChargeHudOverlay() {
    }

    @SubscribeEvent
    public static void onRenderGuiOverlay(RenderGuiOverlayEvent.Post event) {
        // Post fires once per overlay; only the hotbar's pass draws, otherwise the bar would be
        // drawn many times a frame.
        if (!event.getOverlay().id().equals(VanillaGuiOverlay.HOTBAR.id())) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91066_.f_92062_) {
            return;
        }

        LocalPlayer player = minecraft.f_91074_;
        if (player == null) {
            return;
        }

        ItemStack stack = EnderPearlChargeModifier.findChargeTool(player);
        if (stack.m_41619_()) {
            return;
        }

        ToolStack tool = ToolStack.from(stack);
        int level = tool.getModifiers().getLevel(ModModifiers.ENDER_PEARL_ID);
        if (level <= 0) {
            return;
        }

        int max = EnderPearlChargeModifier.getMaxCharge(level);
        if (max <= 0) {
            return;
        }

        int current = EnderPearlChargeModifier.getCharge(tool);
        int innerWidth = BAR_WIDTH - 2;
        // Fills the inner width of 78: a charge of 3 of 8 gives round(29.25) = 29 pixels, bounded
        // to 0 through 78.
        int filled = Mth.m_14045_(Math.round((current / (float) max) * innerWidth), 0, innerWidth);

        int screenWidth = event.getWindow().m_85445_();
        int screenHeight = event.getWindow().m_85446_();
        int x = (screenWidth - BAR_WIDTH) / 2;
        // On a 480 by 270 scaled window the bar spans x 200 to 280 and starts at y 270 - 22 - 3 -
        // 6 = 239.
        int y = screenHeight - HOTBAR_HEIGHT - HOTBAR_GAP - BAR_HEIGHT;

        event.getGuiGraphics().m_280509_(x, y, x + BAR_WIDTH, y + BAR_HEIGHT, COLOR_BORDER);
        // The background is inset by one pixel, leaving a one-pixel border from the first
        // rectangle.
        event.getGuiGraphics().m_280509_(x + 1, y + 1, x + BAR_WIDTH - 1, y + BAR_HEIGHT - 1, COLOR_BG);
        if (filled > 0) {
            event.getGuiGraphics().m_280509_(x + 1, y + 1, x + 1 + filled, y + BAR_HEIGHT - 1, COLOR_FILL);
        }
    }

}

/*
 * Adds a loot-all button to any container screen whose menu is a CrateMenu. Pressing it
 * shift-clicks every occupied crate slot from the client.
 */
package com.valtelio.client;

import com.valtelio.Valtelio;
import com.valtelio.content.CrateMenu;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.ClickType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * No bus is given, so screen events arrive on the game event bus.
 */
@Mod.EventBusSubscriber(modid = Valtelio.MODID, value = Dist.CLIENT)
public final class CrateScreenEvents {
    private static final int BUTTON_WIDTH = 54;
    private static final int BUTTON_HEIGHT = 14;
    private static final int BUTTON_MARGIN = 6;

    private CrateScreenEvents() {
    }

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        if (!(event.getScreen() instanceof AbstractContainerScreen<?> screen)) {
            return;
        }
        if (!(screen.m_6262_() instanceof CrateMenu menu)) {
            return;
        }
        // Places the button inside the top-right corner: with guiLeft 100 and width 176, x is 100
        // + 176 - 54 - 6 = 216.
        int x = screen.getGuiLeft() + screen.getXSize() - BUTTON_WIDTH - BUTTON_MARGIN;
        int y = screen.getGuiTop() + BUTTON_MARGIN;
        Button button = Button.m_253074_(
            Component.m_237115_("container.valtelio.crate.loot_all"),
            btn -> lootAll(menu)
        ).m_252987_(x, y, BUTTON_WIDTH, BUTTON_HEIGHT).m_253136_();
        event.addListener(button);
    }

    private static void lootAll(CrateMenu menu) {
        Minecraft minecraft = Minecraft.m_91087_();
        // Nothing happens outside a world, when there is no player or game mode.
        if (minecraft.f_91074_ == null || minecraft.f_91072_ == null) {
            return;
        }
        // Only crate slots are visited; the menu's player inventory slots come after them and are
        // not moved.
        int containerSlots = menu.m_39265_() * 9;
        for (int i = 0; i < containerSlots; i++) {
            if (menu.m_38853_(i).m_6657_()) {
                // Each click goes through the game mode, so the server does the actual move as a
                // shift-click with button 0.
                minecraft.f_91072_.m_171799_(
                    menu.f_38840_,
                    i,
                    0,
                    ClickType.QUICK_MOVE,
                    minecraft.f_91074_
                );
            }
        }
    }
}

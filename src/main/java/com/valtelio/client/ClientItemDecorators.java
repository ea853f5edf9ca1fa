/*
 * On the client, attaches the ender pearl charge bar decorator to every registered item that is a
 * Tinkers modifiable tool, once item decorations are registered.
 */
package com.valtelio.client;

import com.valtelio.Valtelio;

import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterItemDecorationsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import slimeknights.tconstruct.library.tools.item.IModifiable;

@Mod.EventBusSubscriber(modid = Valtelio.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientItemDecorators {
    private ClientItemDecorators() {
    }

    @SubscribeEvent
    public static void onRegisterItemDecorations(RegisterItemDecorationsEvent event) {
        // Tinkers is optional: without it, its tool interface cannot even be looked up.
        if (!ModList.get().isLoaded("tconstruct")) {
            return;
        }
        // One decorator instance holding only constants is shared by all tools; it reads each
        // stack when drawing.
        EnderPearlChargeItemDecorator decorator = new EnderPearlChargeItemDecorator();
        // Scans the whole item registry, so tools from any mod implementing IModifiable get the
        // bar.
        for (Item item : ForgeRegistries.ITEMS) {
            if (item instanceof IModifiable) {
                event.register(item, decorator);
            }
        }
    }
}

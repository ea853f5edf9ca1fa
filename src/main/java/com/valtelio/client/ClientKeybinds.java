/*
 * Declares the ender pearl key and registers it with the client during key mapping registration.
 */
package com.valtelio.client;

import com.valtelio.Valtelio;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = Valtelio.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientKeybinds {
    /**
     * Uses a keyboard key code and is active only in game. Its translation key groups it under the
     * mod's own controls category.
     */
    public static final KeyMapping ENDER_PEARL = new KeyMapping(
        "key.valtelio.ender_pearl",
        KeyConflictContext.IN_GAME,
        InputConstants.Type.KEYSYM,
        90, // Z key
        "key.categories.valtelio"
    );

    private ClientKeybinds() {
    }

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        // Without this registration the key would not appear in the controls menu.
        event.register(ENDER_PEARL);
    }
}

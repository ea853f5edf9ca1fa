package com.valtelio.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.MissingMappingsEvent;

/**
 * The annotation registers the static handler on the Forge bus automatically, so no manual
 * listener call is needed.
 */
@Mod.EventBusSubscriber(modid = "valtelio", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ModMissingMappings {
    private static final ResourceLocation COOKIES_WHISTLE_ID = new ResourceLocation("valtelio", "cookies_whistle");
    private static final ResourceLocation CONCH_ID = new ResourceLocation("valtelio", "conch");

    private ModMissingMappings() {
    }

    // Items that no longer exist are remapped to the cookie so old worlds keep loading them.
    @SubscribeEvent
    public static void onMissingMappings(MissingMappingsEvent event) {
        // Only missing item ids in the "valtelio" namespace are visited. Any id other than the two
        // below is left to default handling.
        for (MissingMappingsEvent.Mapping<Item> mapping : event.getMappings(ForgeRegistries.Keys.ITEMS, "valtelio")) {
            if (COOKIES_WHISTLE_ID.equals(mapping.getKey()) || CONCH_ID.equals(mapping.getKey())) {
                // Both retired ids point at the same item, which must already be registered
                // because get() is called here.
                mapping.remap(ModItems.TOTALLY_NORMAL_COOKIE.get());
            }
        }
    }
}

/*
 * Wires up client-side rendering during mod setup: screens for the mod's menus, block entity and
 * entity renderers, item model properties, model layers, and a shoulder layer on player renderers.
 * Setup work runs inside enqueueWork, while layer definitions and added layers come from their own
 * renderer events. The item properties read live player or stack state whenever the item is
 * rendered, so their values change without any resync.
 */
package com.valtelio.client;

import com.valtelio.Valtelio;
import com.valtelio.content.TotallyNormalCookieItem;
import com.valtelio.registry.ModBlockEntities;
import com.valtelio.registry.ModEntities;
import com.valtelio.registry.ModItems;
import com.valtelio.registry.ModMenus;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.blockentity.TheEndPortalRenderer;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.FishingHookRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.FishingRodItem;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = Valtelio.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientSetup {
    private ClientSetup() {
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Registration into the shared screen, renderer and property maps is deferred to the main
        // thread, since client setup events run in parallel.
        event.enqueueWork(() -> {
            ValtelioBook.init();
            // Opening a distillery menu shows DistilleryScreen.
            MenuScreens.m_96206_(ModMenus.RUM_DISTILLERY.get(), DistilleryScreen::new);
            // The crate menu is a chest menu of its own type, shown by the vanilla container screen.
            MenuScreens.m_96206_(ModMenus.CRATE.get(), ContainerScreen::new);
            // Block entity renderers are built per context through these factories.
            BlockEntityRenderers.m_173590_(ModBlockEntities.RUM_DISTILLERY.get(), DistilleryBlockEntityRenderer::new);
            BlockEntityRenderers.m_173590_(ModBlockEntities.LOCKED_VALTELIO_CHEST.get(), LockedValtelioChestRenderer::new);
            // The void fishing portal reuses the vanilla end portal renderer.
            BlockEntityRenderers.m_173590_(ModBlockEntities.VOID_FISHING_PORTAL.get(), context -> new TheEndPortalRenderer<>(context));
            EntityRenderers.m_174036_(ModEntities.VALTELIO_ARROW.get(), ValtelioArrowRenderer::new);
            EntityRenderers.m_174036_(ModEntities.DEMONSHARED_VALTELIO_ARROW.get(), DemonsharedValtelioArrowRenderer::new);
            EntityRenderers.m_174036_(ModEntities.REWARD_PARROT.get(), RewardParrotRenderer::new);
            // The mod's hook is drawn with the vanilla fishing hook renderer.
            EntityRenderers.m_174036_(ModEntities.VALTELIO_FISHING_HOOK.get(), FishingHookRenderer::new);
            EntityRenderers.m_174036_(ModEntities.VOID_ANGLER.get(), VoidAnglerRenderer::new);
            // "cast" is 1 while the holder has a bobber out and holds this exact rod
            ItemProperties.register(ModItems.VALTELIO_FISHING_ROD.get(), new ResourceLocation("cast"), (stack, level, entity, seed) -> {
                if (entity instanceof Player player) {
                    // This compares identity, not item equality. With a rod in each hand, the
                    // main-hand rod is the one cast, so the other does not show as cast.
                    boolean held = player.m_21205_() == stack
                            || player.m_21206_() == stack && !(player.m_21205_().m_41720_() instanceof FishingRodItem);
                    return held && player.f_36083_ != null ? 1.0F : 0.0F;
                }
                // Non-player holders, and renders with no entity at all, always read 0.
                return 0.0F;
            });
            // The basic rod repeats the same cast rule; only whether the player has a hook out is
            // checked, not which rod cast it.
            ItemProperties.register(ModItems.VALTELIO_FISHING_ROD_BASIC.get(), new ResourceLocation("cast"), (stack, level, entity, seed) -> {
                if (entity instanceof Player player) {
                    boolean held = player.m_21205_() == stack
                            || player.m_21206_() == stack && !(player.m_21205_().m_41720_() instanceof FishingRodItem);
                    return held && player.f_36083_ != null ? 1.0F : 0.0F;
                }
                return 0.0F;
            });
            // Reads 1 while hasActiveRewardParrot reports a parrot for the holding player.
            ItemProperties.register(ModItems.TOTALLY_NORMAL_COOKIE.get(), new ResourceLocation(Valtelio.MODID, "summoned"), (stack, level, entity, seed) -> {
                if (entity instanceof Player player) {
                    return TotallyNormalCookieItem.hasActiveRewardParrot(player) ? 1.0F : 0.0F;
                }
                return 0.0F;
            });
            ItemProperties.register(ModItems.WARPED_CRATE.get(), new ResourceLocation(Valtelio.MODID, "clean"), (stack, level, entity, seed) -> {
                // A crate with no tag reads 0, the same as a cursed one.
                if (!stack.m_41782_()) {
                    return 0.0F;
                }
                // With a tag, a missing or false WarpedCrateCursed key reads 1, so a tag of
                // {WarpedCrateCursed:1b} gives 0 and any other tag gives 1.
                return stack.m_41783_().m_128471_("WarpedCrateCursed") ? 0.0F : 1.0F;
            });
        });
    }

    @SubscribeEvent
    public static void onRegisterLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Each model layer id is paired with the method that builds its layer definition.
        event.registerLayerDefinition(ModModelLayers.REWARD_PARROT_PATCH, RewardParrotPatchModel::createLayer);
        event.registerLayerDefinition(ModModelLayers.VOID_ANGLER, VoidAnglerModel::createBodyLayer);
    }

    @SubscribeEvent
    public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
        // Runs over every player skin type, so the shoulder layer appears on all player models.
        for (String skin : event.getSkins()) {
            PlayerRenderer renderer = event.getSkin(skin);
            // A skin name can map to no renderer, which is skipped.
            if (renderer != null) {
                renderer.m_115326_(new RewardParrotOnShoulderLayer<>(renderer, event.getEntityModels()));
            }
        }
    }
}

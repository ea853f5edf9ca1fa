// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.client;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraftforge.client.IItemDecorator;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterItemDecorationsEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.network.NetworkHooks;

/**
 * The client: its renderers and models, options, window and font; once it joins a server player, its
 * level, local player and game mode; the open screen. The host drives it: a tick, a frame, a key.
 */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final Map<EntityType<?>, EntityRenderer<?>> entityRenderers = new LinkedHashMap<>();
    private final Map<String, PlayerRenderer> playerRenderers = new LinkedHashMap<>();
    private final Map<Item, List<IItemDecorator>> itemDecorators = new HashMap<>();
    private final Map<ResourceLocation, Map<ResourceLocation, TextureAtlasSprite>> atlases = new HashMap<>();
    private final Window window = new Window(320, 240);
    /** options, font, level, player, gameMode */
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public MultiPlayerGameMode f_91072_;
    private ServerPlayer serverPlayer;
    private Screen screen;

    /** getInstance */
    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /** getBlockEntityRenderDispatcher, getEntityModels */
    public BlockEntityRenderDispatcher m_167982_() {
        return blockEntityRenderDispatcher;
    }

    public EntityModelSet m_167973_() {
        return entityModels;
    }

    public ItemRenderer itemRenderer() {
        return itemRenderer;
    }

    public Map<EntityType<?>, EntityRenderer<?>> entityRenderers() {
        return entityRenderers;
    }

    public Map<String, PlayerRenderer> playerRenderers() {
        return playerRenderers;
    }

    public Map<Item, List<IItemDecorator>> itemDecorators() {
        return itemDecorators;
    }

    /** getTextureAtlas: each texture asked for gets the next 16x16 cell of a 1024x1024 atlas. */
    public Function<ResourceLocation, TextureAtlasSprite> m_91258_(ResourceLocation atlas) {
        Map<ResourceLocation, TextureAtlasSprite> sprites = atlases.computeIfAbsent(atlas, a -> new HashMap<>());
        return texture -> sprites.computeIfAbsent(texture, t -> {
            int cell = sprites.size();
            float u = (cell % 64) / 64.0F;
            float v = (cell / 64) / 64.0F;
            return new TextureAtlasSprite(new SpriteContents(16, 16), u, u + 1 / 64.0F, v, v + 1 / 64.0F);
        });
    }

    /**
     * The client's loading, after the mods' client setup: key mappings, item decorations and model
     * layers are registered on the mod bus, the renderers built from their providers, then mods add
     * layers to them.
     */
    public void load(IEventBus modBus) {
        modBus.post(new RegisterKeyMappingsEvent(f_91066_.keyMappings));
        modBus.post(new RegisterItemDecorationsEvent(itemDecorators));
        Map<ModelLayerLocation, LayerDefinition> layers = new HashMap<>();
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions(layers));
        entityModels.load(layers);
        BlockEntityRendererProvider.Context blockContext = new BlockEntityRendererProvider.Context(itemRenderer, entityModels);
        BlockEntityRenderers.providers().forEach((type, provider) -> blockEntityRenderDispatcher.renderers().put(type, provider.create(blockContext)));
        EntityRendererProvider.Context entityContext = new EntityRendererProvider.Context(entityModels);
        EntityRenderers.providers().forEach((type, provider) -> entityRenderers.put(type, provider.create(entityContext)));
        playerRenderers.put("default", new PlayerRenderer(entityContext, false));
        playerRenderers.put("slim", new PlayerRenderer(entityContext, true));
        modBus.post(new EntityRenderersEvent.AddLayers(playerRenderers, entityModels));
    }

    /** The client joins the server as this player: a level showing the player's, a local player of the same profile. */
    public LocalPlayer join(ServerPlayer player) {
        serverPlayer = player;
        f_91073_ = new ClientLevel(player.m_284548_());
        f_91074_ = new LocalPlayer(f_91073_, player.m_36316_());
        f_91074_.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        f_91073_.m_7967_(f_91074_);
        f_91072_ = new MultiPlayerGameMode(player);
        return f_91074_;
    }

    /** The player the server knows this client as. */
    public ServerPlayer serverPlayer() {
        return serverPlayer;
    }

    /**
     * Opens on the client the menu the server has open for its player: built by the menu type from
     * the data the server sent with it (NetworkHooks), shown in the screen registered for the type.
     */
    public Screen openMenu(Component title) {
        AbstractContainerMenu opened = serverPlayer.f_36096_;
        FriendlyByteBuf data = serverPlayer.f_8906_.sent.stream().filter(NetworkHooks.OpenScreenData.class::isInstance)
                .map(NetworkHooks.OpenScreenData.class::cast).filter(p -> p.containerId() == opened.f_38840_)
                .reduce((first, last) -> last).map(NetworkHooks.OpenScreenData::data).orElseGet(FriendlyByteBuf::new);
        AbstractContainerMenu menu = opened.m_6772_().create(opened.f_38840_, f_91074_.m_150109_(), data);
        menu.copyFrom(opened);
        f_91074_.f_36096_ = menu;
        setScreen(MenuScreens.create(menu, f_91074_.m_150109_(), title));
        return screen;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, window.m_85445_(), window.m_85446_());
        }
    }

    public Screen screen() {
        return screen;
    }

    /** A client tick: an open menu takes what the server's copy broadcasts, then the movement input is read. */
    public void tick() {
        if (f_91074_ != null) {
            if (f_91074_.f_36096_ != f_91074_.f_36095_ && f_91074_.f_36096_.f_38840_ == serverPlayer.f_36096_.f_38840_) {
                f_91074_.f_36096_.copyFrom(serverPlayer.f_36096_);
            }
            f_91074_.updateInput();
        }
    }

    /** A frame: the GUI overlays (each followed by Forge's Post event), then the open screen over them. */
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) {
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(window, guiGraphics, 0.0F, overlay.type()));
        }
        if (screen != null) {
            screen.m_88315_(guiGraphics, mouseX, mouseY, 0.0F);
        }
    }

    /** A key pressed: each mapping registered on that key counts a click. */
    public void pressKey(int key) {
        f_91066_.keyMappings.stream().filter(mapping -> mapping.key() == key).forEach(KeyMapping::click);
    }
}

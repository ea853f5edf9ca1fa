// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.DisplayInfo;
import net.minecraft.advancements.FrameType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

/** The advancements from data/<namespace>/advancements, each read when first asked for, its parents linked. */
public class ServerAdvancementManager {
    private final ResourceManager resources;
    private final Map<ResourceLocation, Advancement> loaded = new HashMap<>();

    public ServerAdvancementManager(ResourceManager resources) {
        this.resources = resources;
    }

    /** getAdvancement */
    @Nullable
    public Advancement m_136041_(ResourceLocation id) {
        Advancement advancement = loaded.get(id);
        if (advancement != null) {
            return advancement;
        }
        JsonObject data = resources.readJson(new ResourceLocation(id.m_135827_(), "advancements/" + id.m_135815_() + ".json"));
        if (data == null) {
            return null;
        }
        Advancement parent = data.has("parent") ? m_136041_(new ResourceLocation(data.get("parent").getAsString())) : null;
        // Only the criterion names are kept; the file's requirements and rewards, which the game
        // reads, are not read here.
        List<String> criteria = new ArrayList<>(data.getAsJsonObject("criteria").keySet());
        advancement = new Advancement(id, parent, display(data.getAsJsonObject("display")), criteria);
        loaded.put(id, advancement);
        return advancement;
    }

    @Nullable
    private static DisplayInfo display(@Nullable JsonObject display) {
        if (display == null) {
            return null;
        }
        // The icon's nbt is not read, unlike the game.
        ItemStack icon = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(display.getAsJsonObject("icon").get("item").getAsString())));
        return new DisplayInfo(icon, text(display, "title"), text(display, "description"),
                display.has("background") ? new ResourceLocation(display.get("background").getAsString()) : null,
                display.has("frame") ? FrameType.valueOf(display.get("frame").getAsString().toUpperCase()) : FrameType.TASK,
                !display.has("show_toast") || display.get("show_toast").getAsBoolean(),
                !display.has("announce_to_chat") || display.get("announce_to_chat").getAsBoolean(),
                display.has("hidden") && display.get("hidden").getAsBoolean());
    }

    private static Component text(JsonObject display, String key) {
        var element = display.get(key);
        if (element.isJsonObject() && element.getAsJsonObject().has("translate")) {
            return Component.m_237115_(element.getAsJsonObject().get("translate").getAsString());
        }
        // Only a translate key or plain text is read; styles, extra parts and translation
        // arguments, which the game's component parser keeps, are dropped.
        return Component.m_237113_(element.isJsonPrimitive() ? element.getAsString() : element.getAsJsonObject().get("text").getAsString());
    }
}

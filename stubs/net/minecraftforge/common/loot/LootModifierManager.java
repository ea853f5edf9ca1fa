// Stand-in for Forge 47: holds only what the valtelio mod calls.
package net.minecraftforge.common.loot;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraftforge.registries.ForgeRegistries;

import slimeknights.tconstruct.library.tools.helper.ToolLootModifier;

/**
 * The global loot modifiers that data/forge/loot_modifiers/global_loot_modifiers.json lists, each
 * built from its own file by the codec registered under its type, applied in that order; then
 * Tinkers' tool loot modifier.
 */
public final class LootModifierManager {
    public static final LootModifierManager HOST = new LootModifierManager();

    private List<IGlobalLootModifier> modifiers;

    private List<IGlobalLootModifier> modifiers() {
        if (modifiers == null) {
            modifiers = new ArrayList<>();
            JsonObject list = ResourceManager.SERVER.readJson(new ResourceLocation("forge", "loot_modifiers/global_loot_modifiers.json"));
            if (list != null) {
                Registry<Codec<? extends IGlobalLootModifier>> codecs = Registry.of(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS);
                for (JsonElement entry : list.getAsJsonArray("entries")) {
                    ResourceLocation id = new ResourceLocation(entry.getAsString());
                    JsonObject json = ResourceManager.SERVER.readJson(new ResourceLocation(id.m_135827_(), "loot_modifiers/" + id.m_135815_() + ".json"));
                    Codec<? extends IGlobalLootModifier> codec = codecs.getValue(new ResourceLocation(json.get("type").getAsString()));
                    if (codec == null) {
                        throw new IllegalStateException("No loot modifier codec " + json.get("type") + " for " + id);
                    }
                    modifiers.add(codec.decode(json));
                }
            }
            // Tinkers' own loot modifier, which its data lists, runs after the mod's.
            modifiers.add(new ToolLootModifier());
        }
        return modifiers;
    }

    public ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> loot, LootContext context) {
        for (IGlobalLootModifier modifier : modifiers()) {
            loot = modifier.apply(loot, context);
        }
        return loot;
    }
}

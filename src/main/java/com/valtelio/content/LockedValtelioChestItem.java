/*
 * Block item for the locked chest. On the client it draws the held item with a renderer that shows
 * the chest block entity. It also adds one gray description line to the tooltip, taken from a
 * translation key built from the item's registry name, or from its description id when no registry
 * name is found.
 */
package com.valtelio.content;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

public class LockedValtelioChestItem extends BlockItem {
    public LockedValtelioChestItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // The renderer is built on first request, because it needs the running client's block
        // entity dispatcher and model set; the same instance is then reused.
        consumer.accept(new IClientItemExtensions() {
            private BlockEntityWithoutLevelRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (renderer == null) {
                    Minecraft minecraft = Minecraft.m_91087_();
                    renderer = new LockedValtelioChestItemRenderer(minecraft.m_167982_(), minecraft.m_167973_());
                }
                return renderer;
            }
        });
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Example: an item registered as valtelio:locked_valtelio_chest gets the key
        // item.valtelio.locked_valtelio_chest.desc. If the registry or key is unavailable, the
        // description id plus ".desc" is used.
        String descKey = getItemDescriptionKey();
        // Reached when the item registry is not available or this item has no registry name.
        if (descKey == null) {
            descKey = m_5524_() + ".desc";
        }
        // The line is added after any lines already in the tooltip and is turned into text through
        // the translation key.
        tooltip.add(Component.m_237115_(descKey)
                .m_130940_(ChatFormatting.GRAY));
    }

    private String getItemDescriptionKey() {
        if (ForgeRegistries.ITEMS == null) {
            return null;
        }
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(this);
        if (key == null) {
            return null;
        }
        return "item." + key.m_135827_() + "." + key.m_135815_() + ".desc";
    }
}

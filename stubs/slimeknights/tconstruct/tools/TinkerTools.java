// Stand-in for Tinkers' Construct: holds only what the valtelio mod calls.
package slimeknights.tconstruct.tools;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

import slimeknights.tconstruct.library.tools.item.ModifiableItem;
import slimeknights.tconstruct.library.tools.item.ModifiableLauncherItem;

/** Some of Tinkers' own tools, registered when Tinkers loads, before the mods that look for them. */
public final class TinkerTools {
    public static final ModifiableItem PICKAXE = register("pickaxe", new ModifiableItem(new Item.Properties().m_41503_(500)));
    public static final ModifiableItem CLEAVER = register("cleaver", new ModifiableItem(new Item.Properties().m_41503_(500)));
    public static final ModifiableItem PLATE_HELMET = register("plate_helmet", new ModifiableItem(new Item.Properties().m_41503_(500)));
    public static final ModifiableLauncherItem LONGBOW = register("longbow", new ModifiableLauncherItem(new Item.Properties().m_41503_(500)));

    private TinkerTools() {
    }

    private static <T extends Item> T register(String path, T item) {
        return ForgeRegistries.ITEMS.register(new ResourceLocation("tconstruct", path), item);
    }
}

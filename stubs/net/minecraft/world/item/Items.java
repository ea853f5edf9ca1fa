// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
    public static final Item f_41852_ = item("air");
    public static final Item f_41912_ = item("gold_block");
    /**
     * Netherite gear here is a plain Item with durability: not fire resistant and not a sword,
     * tool or armour item, unlike Minecraft's netherite items.
     */
    public static final Item f_42393_ = gear("netherite_sword", 2031);
    public static final Item f_42394_ = gear("netherite_shovel", 2031);
    public static final Item f_42395_ = gear("netherite_pickaxe", 2031);
    public static final Item f_42396_ = gear("netherite_axe", 2031);
    public static final Item f_42397_ = gear("netherite_hoe", 2031);
    public static final Item f_42405_ = item("wheat");
    public static final Item f_42417_ = item("gold_ingot");
    public static final Item f_42419_ = item("netherite_scrap");
    public static final Item f_42446_ = item("bucket");
    public static final Item f_42480_ = gear("netherite_helmet", 407);
    public static final Item f_42481_ = gear("netherite_chestplate", 592);
    public static final Item f_42482_ = gear("netherite_leggings", 555);
    public static final Item f_42483_ = gear("netherite_boots", 481);
    public static final Item f_42501_ = item("sugar");
    public static final Item f_42517_ = item("book");
    public static final Item f_42587_ = item("gold_nugget");
    public static final Item f_42588_ = item("nether_wart");
    public static final Item f_42589_ = item("potion");
    public static final Item f_42616_ = item("emerald");
    public static final Item f_42690_ = ForgeRegistries.ITEMS.register(new ResourceLocation("enchanted_book"),
            new EnchantedBookItem(new Item.Properties().m_41487_(1)));
    public static final Item f_42736_ = item("splash_potion");
    public static final Item f_42739_ = item("lingering_potion");

    private Items() {
    }

    private static Item item(String id) {
        return ForgeRegistries.ITEMS.register(new ResourceLocation(id), new Item(new Item.Properties()));
    }

    /** Tools and armour wear: they have durability. */
    private static Item gear(String id, int durability) {
        return ForgeRegistries.ITEMS.register(new ResourceLocation(id), new Item(new Item.Properties().m_41503_(durability)));
    }
}

// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraftforge.registries.ForgeRegistries;

public final class Enchantments {
    /** FISHING_LUCK, FISHING_SPEED, SILK_TOUCH */
    public static final Enchantment f_44953_ = register("luck_of_the_sea", EnchantmentCategory.FISHING_ROD);
    public static final Enchantment f_44954_ = register("lure", EnchantmentCategory.FISHING_ROD);
    public static final Enchantment f_44985_ = register("silk_touch", EnchantmentCategory.DIGGER);

    private Enchantments() {
    }

    private static Enchantment register(String id, EnchantmentCategory category) {
        // All get RARE rarity and the main-hand slot; Minecraft's silk touch is VERY_RARE.
        return ForgeRegistries.ENCHANTMENTS.register(new ResourceLocation(id),
                new Enchantment(Enchantment.Rarity.RARE, category, new EquipmentSlot[]{EquipmentSlot.MAINHAND}));
    }
}

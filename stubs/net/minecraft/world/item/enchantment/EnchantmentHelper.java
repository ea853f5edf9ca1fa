// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public final class EnchantmentHelper {
    private EnchantmentHelper() {
    }

    /** getItemEnchantmentLevel: from the stack's "Enchantments" list. */
    public static int m_44843_(Enchantment enchantment, ItemStack stack) {
        if (stack.m_41619_() || stack.m_41783_() == null) {
            return 0;
        }
        ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(enchantment);
        for (Tag element : stack.m_41783_().m_128437_("Enchantments", Tag.TAG_COMPOUND)) {
            CompoundTag entry = (CompoundTag) element;
            if (String.valueOf(id).equals(entry.m_128461_("id"))) {
                // The stored level is returned unclamped; Minecraft clamps it to 0 through 255.
                return entry.m_128451_("lvl");
            }
        }
        return 0;
    }

    /** getMobLooting: the looting level of the main hand. */
    public static int m_44930_(LivingEntity entity) {
        Enchantment looting = ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation("looting"));
        return looting == null ? 0 : m_44843_(looting, entity.m_21205_());
    }
}

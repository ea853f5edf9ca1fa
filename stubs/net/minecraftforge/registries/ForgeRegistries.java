// Stand-in for Forge 47: holds only what the valtelio mod calls.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.fluids.FluidType;

import com.mojang.serialization.Codec;

public final class ForgeRegistries {
    /**
     * Fields here are typed as vanilla Registry, while Forge's are IForgeRegistry.
     */
    public static final Registry<Block> BLOCKS = Registry.of(Keys.BLOCKS);
    public static final Registry<Fluid> FLUIDS = Registry.of(Keys.FLUIDS);
    public static final Registry<Item> ITEMS = Registry.of(Keys.ITEMS);
    public static final Registry<MobEffect> MOB_EFFECTS = Registry.of(key("mob_effect"));
    public static final Registry<SoundEvent> SOUND_EVENTS = Registry.of(key("sound_event"));
    public static final Registry<Potion> POTIONS = Registry.of(key("potion"));
    public static final Registry<Enchantment> ENCHANTMENTS = Registry.of(key("enchantment"));
    public static final Registry<EntityType<?>> ENTITY_TYPES = Registry.of(key("entity_type"));
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = Registry.of(key("block_entity_type"));
    public static final Registry<MenuType<?>> MENU_TYPES = Registry.of(key("menu"));
    public static final Registry<RecipeType<?>> RECIPE_TYPES = Registry.of(key("recipe_type"));
    public static final Registry<RecipeSerializer<?>> RECIPE_SERIALIZERS = Registry.of(key("recipe_serializer"));

    private ForgeRegistries() {
    }

    private static <T> ResourceKey<Registry<T>> key(String path) {
        return ResourceKey.createRegistryKey(new ResourceLocation(path));
    }

    public static final class Keys {
        public static final ResourceKey<Registry<Block>> BLOCKS = ForgeRegistries.key("block");
        public static final ResourceKey<Registry<Fluid>> FLUIDS = ForgeRegistries.key("fluid");
        public static final ResourceKey<Registry<Item>> ITEMS = ForgeRegistries.key("item");
        public static final ResourceKey<Registry<FluidType>> FLUID_TYPES = key("forge", "fluid_type");
        public static final ResourceKey<Registry<Codec<? extends IGlobalLootModifier>>> GLOBAL_LOOT_MODIFIER_SERIALIZERS =
                key("forge", "global_loot_modifier_serializers");

        private Keys() {
        }

        private static <T> ResourceKey<Registry<T>> key(String namespace, String path) {
            return ResourceKey.createRegistryKey(new ResourceLocation(namespace, path));
        }
    }
}

/*
 * Adds brewing recipes once common setup runs: for each of three potion container items, one
 * potion of that item plus an obsidian fish yields another potion of the same item.
 */
package com.valtelio.registry;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import net.minecraftforge.common.crafting.StrictNBTIngredient;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(modid = "valtelio", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ModBrewing {
    private ModBrewing() {
    }

    @SubscribeEvent
    public static void onCommonSetup(FMLCommonSetupEvent event) {
        // Common setup handlers may run in parallel, so the registry writes are queued to run
        // later on the main thread.
        event.enqueueWork(ModBrewing::registerRecipes);
    }

    private static void registerRecipes() {
        addFireResistanceMix(Items.f_42589_);
        addFireResistanceMix(Items.f_42736_);
        addFireResistanceMix(Items.f_42739_);
    }

    private static void addFireResistanceMix(Item potionItem) {
        ItemStack awkward = PotionUtils.m_43549_(new ItemStack(potionItem), Potions.f_43602_);
        ItemStack fireRes = PotionUtils.m_43549_(new ItemStack(potionItem), Potions.f_43610_);
        // StrictNBTIngredient matches only a stack whose NBT equals the prepared input, so only
        // that exact potion brews; OBSIDIAN_FISH must already be registered when this runs.
        BrewingRecipeRegistry.addRecipe(StrictNBTIngredient.of(awkward), Ingredient.m_43929_(ModItems.OBSIDIAN_FISH.get()), fireRes);
    }
}

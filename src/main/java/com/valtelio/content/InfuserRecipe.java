/*
 * Defines the infuser recipe and its JSON and network serializers. A recipe needs a crystal in
 * container slot 0, a recipe item in slot 4, and three extra ingredients in slots 1 to 3, matched
 * in any order with at least three items in each slot. The serializer always builds exactly three
 * extras, and its network read must follow the same field order as its write.
 */
package com.valtelio.content;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valtelio.registry.ModRecipes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class InfuserRecipe implements Recipe<Container> {
    /**
     * Serves two roles: the number of extra ingredients and the minimum stack size in each
     * ingredient slot.
     */
    private static final int EXTRA_INGREDIENTS = 3;

    private final ResourceLocation id;
    private final Ingredient crystal;
    private final Ingredient recipeItem;
    private final NonNullList<Ingredient> extras;
    private final ItemStack result;
    private final int brewTime;

    public InfuserRecipe(ResourceLocation id, Ingredient crystal, Ingredient recipeItem,
                         NonNullList<Ingredient> extras, ItemStack result, int brewTime) {
        this.id = id;
        this.crystal = crystal;
        this.recipeItem = recipeItem;
        this.extras = extras;
        this.result = result;
        this.brewTime = brewTime;
    }

    public Ingredient crystal() {
        return crystal;
    }

    public Ingredient recipeItem() {
        return recipeItem;
    }

    public NonNullList<Ingredient> extras() {
        return extras;
    }

    public int brewTime() {
        return brewTime;
    }

    @Override
    public boolean m_5818_(Container inventory, Level level) {
        // Slots 0 and 4 match the menu's crystal and recipe slot positions.
        if (!crystal.test(inventory.m_8020_(0))) {
            return false;
        }
        if (!recipeItem.test(inventory.m_8020_(4))) {
            return false;
        }
        // Each ingredient slot needs at least three items and must match a distinct extra, in any order.
        List<Ingredient> remaining = new ArrayList<>(extras);
        // Each slot takes the first remaining extra that accepts it and removes it. For example,
        // extras [A,B,C] with slots holding C, A and B use up C, then A, then B, leaving none.
        for (int slot = 1; slot <= 3; slot++) {
            ItemStack stack = inventory.m_8020_(slot);
            if (stack.m_41619_() || stack.m_41613_() < EXTRA_INGREDIENTS) {
                return false;
            }
            int matchedIndex = -1;
            for (int i = 0; i < remaining.size(); i++) {
                if (remaining.get(i).test(stack)) {
                    matchedIndex = i;
                    break;
                }
            }
            if (matchedIndex == -1) {
                return false;
            }
            remaining.remove(matchedIndex);
        }
        // With three extras and three slots this is true only if every slot matched. Extras left
        // over would mean a failed match.
        return remaining.isEmpty();
    }

    @Override
    public ItemStack m_5874_(Container inventory, RegistryAccess registryAccess) {
        // The result depends only on the stored stack, not on what is in the container.
        return result.m_41777_();
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // Returns true for any grid size.
        return true;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess registryAccess) {
        return result.m_41777_();
    }

    @Override
    public NonNullList<Ingredient> m_7527_() {
        // Builds a new list on each call, in the order crystal, recipe item, then extras: five
        // entries for three extras.
        NonNullList<Ingredient> ingredients = NonNullList.m_122779_();
        ingredients.add(crystal);
        ingredients.add(recipeItem);
        ingredients.addAll(extras);
        return ingredients;
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return ModRecipes.INFUSING_SERIALIZER.get();
    }

    @Override
    public RecipeType<?> m_6671_() {
        return ModRecipes.INFUSING_TYPE.get();
    }

    public static class Serializer implements RecipeSerializer<InfuserRecipe> {
        @Override
        public InfuserRecipe m_6729_(ResourceLocation id, JsonObject json) {
            Ingredient crystal = Ingredient.m_43917_(GsonHelper.m_13930_(json, "crystal"));
            Ingredient recipeItem = Ingredient.m_43917_(GsonHelper.m_13930_(json, "recipe_item"));
            // Only the first three array entries are read. Extra entries are ignored, and a
            // shorter array makes extrasJson.get throw.
            JsonArray extrasJson = GsonHelper.m_13933_(json, "ingredients");
            NonNullList<Ingredient> extras = NonNullList.m_122780_(EXTRA_INGREDIENTS, Ingredient.f_43901_);
            for (int i = 0; i < extras.size(); i++) {
                extras.set(i, Ingredient.m_43917_(extrasJson.get(i)));
            }
            ItemStack result = ShapedRecipe.m_151274_(GsonHelper.m_13930_(json, "result"));
            // If "brew_time" is absent, 200 is used.
            int brewTime = GsonHelper.m_13824_(json, "brew_time", 200);
            return new InfuserRecipe(id, crystal, recipeItem, extras, result, brewTime);
        }

        @Override
        public @Nullable InfuserRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buffer) {
            // The read order is crystal, recipe item, three extras, result, brew time. It must
            // stay in step with the write method below.
            Ingredient crystal = Ingredient.m_43940_(buffer);
            Ingredient recipeItem = Ingredient.m_43940_(buffer);
            // Exactly three extras are always read, so the writer must emit exactly three.
            NonNullList<Ingredient> extras = NonNullList.m_122780_(EXTRA_INGREDIENTS, Ingredient.f_43901_);
            for (int i = 0; i < extras.size(); i++) {
                extras.set(i, Ingredient.m_43940_(buffer));
            }
            ItemStack result = buffer.m_130267_();
            int brewTime = buffer.m_130242_();
            return new InfuserRecipe(id, crystal, recipeItem, extras, result, brewTime);
        }

        @Override
        public void m_6178_(FriendlyByteBuf buffer, InfuserRecipe recipe) {
            recipe.crystal.m_43923_(buffer);
            recipe.recipeItem.m_43923_(buffer);
            // Writes every entry in the recipe's extras list. The reader expects three, which the
            // serializer's own reads always provide.
            for (Ingredient ingredient : recipe.extras) {
                ingredient.m_43923_(buffer);
            }
            buffer.m_130055_(recipe.result);
            buffer.m_130130_(recipe.brewTime);
        }
    }
}

/*
 * Defines a distilling recipe that matches three ingredient slots and a recipe-item slot, and
 * records the fluid it consumes, the fluid it produces, their amounts and a brew time.
 * FluidRequirement describes the input fluid either by tag or by a single fluid and checks a
 * FluidStack against it. The Serializer builds recipes from JSON and applies config overrides to
 * the amounts. It also copies recipes to clients by writing and reading their fields in a fixed
 * order.
 */
package com.valtelio.content;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valtelio.config.ValtelioConfig;
import com.valtelio.registry.ModRecipes;

import java.util.Objects;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidUtil;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

public class DistilleryRecipe implements Recipe<Container> {
    private final ResourceLocation id;
    private final NonNullList<Ingredient> ingredients;
    private final Ingredient recipeItem;
    /**
     * True when the recipe applies only with the recipe-item slot empty, in which case recipeItem
     * is not consulted.
     */
    private final boolean defaultRecipe;
    /**
     * The input amount and outputAmount are stored separately, and the serializer can override
     * each one from config.
     */
    private final FluidRequirement input;
    private final Fluid outputFluid;
    private final int outputAmount;
    private final int brewTime;

    public DistilleryRecipe(ResourceLocation id, NonNullList<Ingredient> ingredients, Ingredient recipeItem, boolean defaultRecipe,
                             FluidRequirement input, Fluid outputFluid, int outputAmount, int brewTime) {
        this.id = id;
        this.ingredients = ingredients;
        this.recipeItem = recipeItem;
        this.defaultRecipe = defaultRecipe;
        this.input = input;
        this.outputFluid = outputFluid;
        this.outputAmount = outputAmount;
        this.brewTime = brewTime;
    }

    public NonNullList<Ingredient> ingredients() {
        return ingredients;
    }

    public Ingredient recipeItem() {
        return recipeItem;
    }

    public boolean isDefaultRecipe() {
        return defaultRecipe;
    }

    public FluidRequirement input() {
        return input;
    }

    public Fluid outputFluid() {
        return outputFluid;
    }

    public int outputAmount() {
        return outputAmount;
    }

    public int brewTime() {
        return brewTime;
    }

    /**
     * Ingredients are positional: container slot i must match ingredient i for slots 0 to 2, so
     * the same items in another order do not match. A list shorter than three never matches.
     */
    @Override
    public boolean m_5818_(Container inventory, Level level) {
        if (ingredients.size() < 3) {
            return false;
        }
        for (int i = 0; i < 3; i++) {
            if (!ingredients.get(i).test(inventory.m_8020_(i))) {
                return false;
            }
        }
        // Slot 3 holds the recipe item; default recipes need it empty
        ItemStack recipeStack = inventory.m_8020_(3);
        if (defaultRecipe) {
            return recipeStack.m_41619_();
        }
        return recipeItem.test(recipeStack);
    }

    @Override
    public ItemStack m_5874_(Container inventory, RegistryAccess registryAccess) {
        // Both result methods return the output fluid's filled bucket, whatever the container
        // holds.
        return m_8043_(registryAccess);
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // The distillery has fixed slots, so any grid size is accepted.
        return true;
    }

    /**
     * Builds a 1000-unit stack of the output fluid and asks Forge for the matching filled bucket,
     * ignoring outputAmount. A fluid with no bucket gives an empty stack, and any other result has
     * its count forced to one.
     */
    @Override
    public ItemStack m_8043_(RegistryAccess registryAccess) {
        FluidStack stack = new FluidStack(outputFluid, 1000);
        ItemStack bucket = FluidUtil.getFilledBucket(stack);
        if (bucket.m_41619_()) {
            return ItemStack.f_41583_;
        }
        bucket.m_41764_(1);
        return bucket;
    }

    @Override
    public NonNullList<Ingredient> m_7527_() {
        return ingredients;
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return ModRecipes.DISTILLING_SERIALIZER.get();
    }

    @Override
    public RecipeType<?> m_6671_() {
        return ModRecipes.DISTILLING_TYPE.get();
    }

    /**
     * Each of the two factories sets exactly one of tag and fluid. id holds the tag id or the
     * fluid id and is what the network writer sends.
     */
    public static class FluidRequirement {
        @Nullable
        private final TagKey<Fluid> tag;
        @Nullable
        private final Fluid fluid;
        private final ResourceLocation id;
        private final int amount;

        private FluidRequirement(ResourceLocation id, @Nullable TagKey<Fluid> tag, @Nullable Fluid fluid, int amount) {
            this.id = id;
            this.tag = tag;
            this.fluid = fluid;
            this.amount = amount;
        }

        public static FluidRequirement ofTag(ResourceLocation id, int amount) {
            return new FluidRequirement(id, TagKey.m_203882_(Registries.f_256808_, id), null, amount);
        }

        public static FluidRequirement ofFluid(ResourceLocation id, Fluid fluid, int amount) {
            return new FluidRequirement(id, null, fluid, amount);
        }

        /**
         * Tests only the fluid kind and leaves the amount to the caller. An empty stack never
         * matches, and a tag requirement is checked before a single fluid.
         */
        public boolean matches(FluidStack stack) {
            if (stack.isEmpty()) {
                return false;
            }
            if (tag != null) {
                return stack.getFluid().m_205067_(tag);
            }
            if (fluid == null) {
                return false;
            }
            return stack.getFluid().m_6212_(fluid);
        }

        @Nullable
        public Fluid fluid() {
            return fluid;
        }

        public int amount() {
            return amount;
        }

        public boolean isTag() {
            return tag != null;
        }

        public ResourceLocation id() {
            return id;
        }
    }

    public static class Serializer implements RecipeSerializer<DistilleryRecipe> {

        /**
         * Parses a recipe from JSON. Up to three ingredients are read, default defaults to false
         * and is forced off whenever a recipe key is present, and brew_time defaults to 200.
         */
        @Override
        public DistilleryRecipe m_6729_(ResourceLocation id, JsonObject json) {
            NonNullList<Ingredient> ingredients = readIngredients(json);
            Ingredient recipeItem = Ingredient.f_43901_;
            boolean defaultRecipe = GsonHelper.m_13855_(json, "default", false);
            if (json.has("recipe")) {
                recipeItem = Ingredient.m_43917_(GsonHelper.m_13930_(json, "recipe"));
                defaultRecipe = false;
            }
            // For example, a JSON input amount of 500 with a config value of 250 gives 250, while
            // a config value of 0 or less leaves 500.
            int inputAmount = readInputAmount(json);
            // Positive config values override the amounts from the recipe JSON
            int inputOverride = ValtelioConfig.COMMON.distilleryInputPerBatch.get();
            if (inputOverride > 0) {
                inputAmount = inputOverride;
            }
            FluidRequirement input = readInput(json, inputAmount);
            Fluid outputFluid = readOutputFluid(json);
            // The output amount falls back to the input amount after its override. So with no
            // output amount and an input override of 250, the output is 250 unless the output
            // override is positive.
            int outputAmount = readOutputAmount(json, inputAmount);
            int outputOverride = ValtelioConfig.COMMON.distilleryOutputPerBatch.get();
            if (outputOverride > 0) {
                outputAmount = outputOverride;
            }
            int brewTime = GsonHelper.m_13824_(json, "brew_time", 200);
            return new DistilleryRecipe(id, ingredients, recipeItem, defaultRecipe, input, outputFluid, outputAmount, brewTime);
        }

        /**
         * Reads fields in exactly the order m_6178_ writes them, so changing one side without the
         * other misreads every later field. Fluid ids are resolved again on the receiving side and
         * must be registered there.
         */
        @Nullable
        @Override
        public DistilleryRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buffer) {
            // Always three ingredients, matching the three the writer sends.
            NonNullList<Ingredient> ingredients = NonNullList.m_122780_(3, Ingredient.f_43901_);
            for (int i = 0; i < ingredients.size(); i++) {
                ingredients.set(i, Ingredient.m_43940_(buffer));
            }
            Ingredient recipeItem = Ingredient.m_43940_(buffer);
            boolean defaultRecipe = buffer.readBoolean();
            boolean inputIsTag = buffer.readBoolean();
            ResourceLocation inputId = buffer.m_130281_();
            int inputAmount = buffer.m_130242_();
            FluidRequirement input;
            if (inputIsTag) {
                input = FluidRequirement.ofTag(inputId, inputAmount);
            } else {
                Fluid fluid = getFluid(inputId);
                input = FluidRequirement.ofFluid(inputId, fluid, inputAmount);
            }
            ResourceLocation outputId = buffer.m_130281_();
            Fluid outputFluid = getFluid(outputId);
            int outputAmount = buffer.m_130242_();
            int brewTime = buffer.m_130242_();
            return new DistilleryRecipe(id, ingredients, recipeItem, defaultRecipe, input, outputFluid, outputAmount, brewTime);
        }

        @Override
        public void m_6178_(FriendlyByteBuf buffer, DistilleryRecipe recipe) {
            // Writes exactly three ingredients, so the recipe's list must hold at least three; the
            // JSON path always builds three.
            for (int i = 0; i < 3; i++) {
                recipe.ingredients.get(i).m_43923_(buffer);
            }
            recipe.recipeItem.m_43923_(buffer);
            buffer.writeBoolean(recipe.defaultRecipe);
            buffer.writeBoolean(recipe.input.isTag());
            buffer.m_130085_(recipe.input.id());
            buffer.m_130130_(recipe.input.amount());
            // The output fluid is sent as its registry id, which must be registered or this write
            // throws.
            buffer.m_130085_(Objects.requireNonNull(ForgeRegistries.FLUIDS.getKey(recipe.outputFluid)));
            buffer.m_130130_(recipe.outputAmount);
            buffer.m_130130_(recipe.brewTime);
        }

        /**
         * Missing array entries stay as the empty ingredient, and entries past the third are
         * ignored.
         */
        private NonNullList<Ingredient> readIngredients(JsonObject json) {
            JsonArray ingredientsJson = GsonHelper.m_13933_(json, "ingredients");
            NonNullList<Ingredient> ingredients = NonNullList.m_122780_(3, Ingredient.f_43901_);
            for (int i = 0; i < ingredients.size() && i < ingredientsJson.size(); i++) {
                ingredients.set(i, Ingredient.m_43917_(ingredientsJson.get(i)));
            }
            return ingredients;
        }

        /**
         * The input object is required; a missing amount defaults to 1000.
         */
        private int readInputAmount(JsonObject json) {
            JsonObject input = GsonHelper.m_13930_(json, "input");
            return GsonHelper.m_13824_(input, "amount", 1000);
        }

        /**
         * A tag key takes precedence over fluid; without a tag, fluid is required and must name a
         * registered fluid.
         */
        private FluidRequirement readInput(JsonObject json, int amount) {
            JsonObject input = GsonHelper.m_13930_(json, "input");
            if (input.has("tag")) {
                ResourceLocation tagId = new ResourceLocation(GsonHelper.m_13906_(input, "tag"));
                return FluidRequirement.ofTag(tagId, amount);
            }
            ResourceLocation fluidId = new ResourceLocation(GsonHelper.m_13906_(input, "fluid"));
            Fluid fluid = getFluid(fluidId);
            return FluidRequirement.ofFluid(fluidId, fluid, amount);
        }

        private Fluid readOutputFluid(JsonObject json) {
            JsonObject output = GsonHelper.m_13930_(json, "output");
            ResourceLocation fluidId = new ResourceLocation(GsonHelper.m_13906_(output, "fluid"));
            return getFluid(fluidId);
        }

        private int readOutputAmount(JsonObject json, int fallback) {
            JsonObject output = GsonHelper.m_13930_(json, "output");
            return GsonHelper.m_13824_(output, "amount", fallback);
        }

        /**
         * Rejects both a null lookup and the Fluids.f_76191_ value by throwing
         * IllegalArgumentException with the offending id.
         */
        private static Fluid getFluid(ResourceLocation id) {
            Fluid fluid = ForgeRegistries.FLUIDS.getValue(id);
            if (fluid == null || fluid == Fluids.f_76191_) {
                throw new IllegalArgumentException("Unknown fluid: " + id);
            }
            return fluid;
        }
    }
}

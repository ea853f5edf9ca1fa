/*
 * Exposes the distillery's recipes and crate loot tables to JEI. During registration it creates
 * three fixed distillery categories plus one category per crate definition whose item stack
 * resolves, then fills them: distilling recipes come from the client level, serving and
 * crystal-input recipes are built from config amounts, and crate drops come from
 * CrateDropClientCache. Once the JEI runtime is available, the plugin keeps the ingredient and
 * recipe managers and listens for cache changes. On each change it swaps every crate's recipes by
 * hiding the old list and adding the rebuilt one. A GUI handler lets JEI look up fluids hovered in
 * DistilleryScreen.
 */
package com.valtelio.compat.jei;

import com.valtelio.client.CrateDropClientCache;
import com.valtelio.client.DistilleryScreen;
import com.valtelio.config.ValtelioConfig;
import com.valtelio.content.DistilleryRecipe;
import com.valtelio.registry.ModFluids;
import com.valtelio.registry.ModItems;
import com.valtelio.registry.ModRecipes;
import com.valtelio.util.CrateDropDefinitions;
import com.valtelio.util.CrateDropInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.forge.ForgeTypes;
import mezz.jei.api.gui.handlers.IGuiContainerHandler;
import mezz.jei.api.recipe.IRecipeManager;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.runtime.IClickableIngredient;
import mezz.jei.api.runtime.IIngredientManager;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.registries.ForgeRegistries;

@JeiPlugin
public class ValtelioJeiPlugin implements IModPlugin {
    /**
     * Recipe types for the three fixed distillery categories; the same constants key the
     * categories, recipes and catalysts registered below.
     */
    public static final RecipeType<DistilleryJeiRecipe> DISTILLERY_TYPE = RecipeType.create("valtelio", "distilling", DistilleryJeiRecipe.class);
    public static final RecipeType<DistilleryServingJeiRecipe> DISTILLERY_SERVING_TYPE = RecipeType.create("valtelio", "distilling_serving", DistilleryServingJeiRecipe.class);
    public static final RecipeType<DistilleryInputJeiRecipe> DISTILLERY_INPUT_TYPE = RecipeType.create("valtelio", "distilling_input", DistilleryInputJeiRecipe.class);
    private static final ResourceLocation PLUGIN_UID = new ResourceLocation("valtelio", "jei_plugin");
    /**
     * Set in onRuntimeAvailable and cleared in onRuntimeUnavailable; null means no runtime, which
     * the GUI handler and refreshCrateDropRecipes check before use.
     */
    private IIngredientManager ingredientManager;
    private IRecipeManager recipeManager;
    /**
     * The crate drop list last given to JEI for each crate recipe type, kept so a refresh can hide
     * exactly those recipes before adding new ones.
     */
    private final Map<RecipeType<CrateDropRecipe>, List<CrateDropRecipe>> crateDropRecipes = new LinkedHashMap<>();
    /**
     * Built lazily by getCrateTypes and then reused, so every registration phase sees the same
     * RecipeType instance for a definition.
     */
    private Map<CrateDropDefinitions.CrateDefinition, RecipeType<CrateDropRecipe>> crateTypes;

    @Override
    public ResourceLocation getPluginUid() {
        return PLUGIN_UID;
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        registration.addRecipeCategories(new DistilleryRecipeCategory(registration.getJeiHelpers().getGuiHelper()));
        registration.addRecipeCategories(new DistilleryServingRecipeCategory(registration.getJeiHelpers().getGuiHelper()));
        registration.addRecipeCategories(new DistilleryInputRecipeCategory(registration.getJeiHelpers().getGuiHelper()));
        // A crate category is only added when getCrateStack yields a stack for which m_41619_ is
        // false. registerRecipeCatalysts applies the same check, and buildCrateDropRecipes returns
        // nothing for such a crate, so no recipes target a category that was never added.
        for (Map.Entry<CrateDropDefinitions.CrateDefinition, RecipeType<CrateDropRecipe>> entry : getCrateTypes().entrySet()) {
            ItemStack crate = getCrateStack(entry.getKey());
            if (crate.m_41619_()) {
                continue;
            }
            registration.addRecipeCategories(new CrateDropRecipeCategory(
                    registration.getJeiHelpers().getGuiHelper(),
                    entry.getValue(),
                    crate
            ));
        }
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // Without a client level there is nothing to read recipes from, so the whole method
        // returns and no category gets recipes at this stage; crate drops can still be added later
        // by refreshCrateDropRecipes.
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level == null) {
            return;
        }

        List<DistilleryJeiRecipe> recipes = new ArrayList<>();
        // Reads every recipe of the distilling type known to the level; each becomes one JEI entry
        // whose input fluid comes from DistilleryJeiRecipe.getInputFluid and whose output is a
        // FluidStack of outputFluid and outputAmount.
        var list = level.m_7465_().m_44013_(ModRecipes.DISTILLING_TYPE.get());
        for (DistilleryRecipe recipe : list) {
            recipes.add(new DistilleryJeiRecipe(
                    recipe,
                    DistilleryJeiRecipe.getInputFluid(recipe),
                    new FluidStack(recipe.outputFluid(), recipe.outputAmount())
            ));
        }
        registration.addRecipes(DISTILLERY_TYPE, recipes);

        // Config values below 1 are raised to 1, e.g. a glass setting of 0 shows 1, so
        // addServingRecipe never drops these entries for a non-positive amount.
        int glass = Math.max(1, ValtelioConfig.COMMON.distilleryRumPerGlass.get());
        int shot = Math.max(1, ValtelioConfig.COMMON.distilleryRumPerShot.get());

        // Each of the five rum fluids is listed twice: once poured into a drinking glass with the
        // glass amount and once into a shot glass with the shot amount, giving up to ten entries.
        List<DistilleryServingJeiRecipe> serving = new ArrayList<>();
        addServingRecipe(serving, ModFluids.MOLTEN_VALTELIO.get(), glass, new ItemStack(ModItems.DRINKING_GLASS.get()), new ItemStack(ModItems.VALTELIO_RUM.get()));
        addServingRecipe(serving, ModFluids.MOLTEN_VALTELIO.get(), shot, new ItemStack(ModItems.SHOT_GLASS.get()), new ItemStack(ModItems.VALTELIO_SHOT.get()));
        addServingRecipe(serving, ModFluids.MOLTEN_SPICED_VALTELIO.get(), glass, new ItemStack(ModItems.DRINKING_GLASS.get()), new ItemStack(ModItems.SPICED_VALTELIO_RUM.get()));
        addServingRecipe(serving, ModFluids.MOLTEN_SPICED_VALTELIO.get(), shot, new ItemStack(ModItems.SHOT_GLASS.get()), new ItemStack(ModItems.SPICED_VALTELIO_SHOT.get()));
        addServingRecipe(serving, ModFluids.MOLTEN_SUNKEN_VALTELIO.get(), glass, new ItemStack(ModItems.DRINKING_GLASS.get()), new ItemStack(ModItems.SUNKEN_VALTELIO_RUM.get()));
        addServingRecipe(serving, ModFluids.MOLTEN_SUNKEN_VALTELIO.get(), shot, new ItemStack(ModItems.SHOT_GLASS.get()), new ItemStack(ModItems.SUNKEN_VALTELIO_SHOT.get()));
        addServingRecipe(serving, ModFluids.MOLTEN_DEMONSHARED_VALTELIO.get(), glass, new ItemStack(ModItems.DRINKING_GLASS.get()), new ItemStack(ModItems.DEMONSHARED_VALTELIO_RUM.get()));
        addServingRecipe(serving, ModFluids.MOLTEN_DEMONSHARED_VALTELIO.get(), shot, new ItemStack(ModItems.SHOT_GLASS.get()), new ItemStack(ModItems.DEMONSHARED_VALTELIO_SHOT.get()));
        addServingRecipe(serving, ModFluids.MOLTEN_ENDER_VALTELIO.get(), glass, new ItemStack(ModItems.DRINKING_GLASS.get()), new ItemStack(ModItems.ENDER_VALTELIO_RUM.get()));
        addServingRecipe(serving, ModFluids.MOLTEN_ENDER_VALTELIO.get(), shot, new ItemStack(ModItems.SHOT_GLASS.get()), new ItemStack(ModItems.ENDER_VALTELIO_SHOT.get()));
        registration.addRecipes(DISTILLERY_SERVING_TYPE, serving);

        // One crystal is shown as producing this much unrefined fluid, with the same lower bound
        // of 1.
        int amount = Math.max(1, ValtelioConfig.COMMON.distilleryInputPerCrystal.get());
        List<DistilleryInputJeiRecipe> input = new ArrayList<>();
        input.add(new DistilleryInputJeiRecipe(
                new ItemStack(ModItems.VALTELIO_CRYSTAL.get()),
                new FluidStack(ModFluids.UNREFINED_VALTELIO.get(), amount)
        ));
        registration.addRecipes(DISTILLERY_INPUT_TYPE, input);

        Map<ResourceLocation, Map<ResourceLocation, CrateDropInfo>> data = CrateDropClientCache.getData();
        // An empty cache skips crate drops here; they can be added later by
        // refreshCrateDropRecipes once data exists.
        if (!data.isEmpty()) {
            for (Map.Entry<CrateDropDefinitions.CrateDefinition, RecipeType<CrateDropRecipe>> entry : getCrateTypes().entrySet()) {
                List<CrateDropRecipe> recipesForCrate = buildCrateDropRecipes(entry.getKey(), data);
                if (recipesForCrate.isEmpty()) {
                    continue;
                }
                registration.addRecipes(entry.getValue(), recipesForCrate);
                // Remembered so the first refresh hides these lists before adding rebuilt ones,
                // instead of showing both.
                crateDropRecipes.put(entry.getValue(), recipesForCrate);
            }
        }
    }

    @Override
    public void registerGuiHandlers(IGuiHandlerRegistration registration) {
        registration.addGuiContainerHandler(DistilleryScreen.class, new IGuiContainerHandler<>() {
            @Override
            public Optional<IClickableIngredient<?>> getClickableIngredientUnderMouse(DistilleryScreen screen, double mouseX, double mouseY) {
                // Copied to a local so the null check and the call use the same value; the field
                // is null before the runtime is available and after it goes away.
                IIngredientManager manager = ingredientManager;
                if (manager == null) {
                    return Optional.empty();
                }
                // The screen reports the fluid stack and screen area under the cursor, or null
                // when the cursor is over no fluid; empty stacks are ignored as well.
                DistilleryScreen.FluidHover hover = screen.getJeiFluidHover(mouseX, mouseY);
                if (hover == null || hover.stack().isEmpty()) {
                    return Optional.empty();
                }
                // The identity map only widens the Optional's type from a FluidStack clickable
                // ingredient to the wildcard type the interface returns, since Java generics are
                // invariant.
                return manager.createClickableIngredient(ForgeTypes.FLUID_STACK, hover.stack(), hover.area(), false)
                        .map(ingredient -> ingredient);
            }
        });
    }

    @Override
    public void onRuntimeAvailable(IJeiRuntime jeiRuntime) {
        // The managers must be stored before the first refresh, which returns early while
        // recipeManager is null.
        this.ingredientManager = jeiRuntime.getIngredientManager();
        this.recipeManager = jeiRuntime.getRecipeManager();
        // Registering the listener and then refreshing at once also covers cache data that arrived
        // before the runtime existed.
        CrateDropClientCache.addListener(this::refreshCrateDropRecipes);
        refreshCrateDropRecipes();
    }

    @Override
    public void onRuntimeUnavailable() {
        this.ingredientManager = null;
        this.recipeManager = null;
        // Clearing the remembered lists means a later runtime starts without trying to hide
        // recipes from this one.
        this.crateDropRecipes.clear();
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        // The distillery item is the catalyst for all three fixed categories; each crate item is
        // the catalyst for its own drop category.
        registration.addRecipeCatalyst(new ItemStack(ModItems.RUM_DISTILLERY.get()), DISTILLERY_TYPE);
        registration.addRecipeCatalyst(new ItemStack(ModItems.RUM_DISTILLERY.get()), DISTILLERY_SERVING_TYPE);
        registration.addRecipeCatalyst(new ItemStack(ModItems.RUM_DISTILLERY.get()), DISTILLERY_INPUT_TYPE);
        for (Map.Entry<CrateDropDefinitions.CrateDefinition, RecipeType<CrateDropRecipe>> entry : getCrateTypes().entrySet()) {
            ItemStack crate = getCrateStack(entry.getKey());
            if (crate.m_41619_()) {
                continue;
            }
            registration.addRecipeCatalyst(crate, entry.getValue());
        }
    }

    /**
     * Skips an entry whose fluid is null, whose stacks report m_41619_ true, or whose amount is
     * not positive, so one missing registry item removes only that single entry.
     */
    private static void addServingRecipe(List<DistilleryServingJeiRecipe> recipes, Fluid fluid, int amount, ItemStack container, ItemStack output) {
        if (fluid == null || output.m_41619_() || container.m_41619_() || amount <= 0) {
            return;
        }
        recipes.add(new DistilleryServingJeiRecipe(new FluidStack(fluid, amount), container, output));
    }

    /**
     * Rebuilds every crate's drop list from the current cache: the previously added list is
     * hidden, the new one is added, and the new list is stored even when empty so the next refresh
     * hides nothing stale. When the cache is empty nothing changes, so earlier recipes stay
     * visible.
     */
    private void refreshCrateDropRecipes() {
        if (recipeManager == null) {
            return;
        }
        Map<ResourceLocation, Map<ResourceLocation, CrateDropInfo>> data = CrateDropClientCache.getData();
        if (data.isEmpty()) {
            return;
        }
        for (Map.Entry<CrateDropDefinitions.CrateDefinition, RecipeType<CrateDropRecipe>> entry : getCrateTypes().entrySet()) {
            List<CrateDropRecipe> recipes = buildCrateDropRecipes(entry.getKey(), data);
            List<CrateDropRecipe> previous = crateDropRecipes.get(entry.getValue());
            if (previous != null && !previous.isEmpty()) {
                recipeManager.hideRecipes(entry.getValue(), previous);
            }
            if (!recipes.isEmpty()) {
                recipeManager.addRecipes(entry.getValue(), recipes);
            }
            crateDropRecipes.put(entry.getValue(), recipes);
        }
    }

    /**
     * Turns one crate's slice of the cache, looked up by its loot table id, into drop recipes;
     * entries with a null info, a chance of zero or below, or an item id that resolves to null or
     * Items.f_41852_ are left out.
     */
    private static List<CrateDropRecipe> buildCrateDropRecipes(
            CrateDropDefinitions.CrateDefinition definition,
            Map<ResourceLocation, Map<ResourceLocation, CrateDropInfo>> data
    ) {
        List<CrateDropRecipe> recipes = new ArrayList<>();
        ItemStack crate = getCrateStack(definition);
        if (crate.m_41619_()) {
            return recipes;
        }
        Map<ResourceLocation, CrateDropInfo> items = data.get(definition.lootTableId());
        if (items == null || items.isEmpty()) {
            return recipes;
        }
        for (Map.Entry<ResourceLocation, CrateDropInfo> entry : items.entrySet()) {
            CrateDropInfo info = entry.getValue();
            if (info == null || info.chance() <= 0.0) {
                continue;
            }
            Item item = ForgeRegistries.ITEMS.getValue(entry.getKey());
            // The item registry gives air for an id it does not hold.
            if (item == null || item == Items.f_41852_) {
                continue;
            }
            recipes.add(new CrateDropRecipe(
                    crate,
                    new ItemStack(item),
                    info.chance(),
                    info.minCount(),
                    info.maxCount()
            ));
        }
        // Orders first by the crate item's m_5524_ value, then by descending chance through the
        // negated key, e.g. chances 0.1, 0.5 and 0.25 come out as 0.5, 0.25, 0.1.
        recipes.sort(Comparator.comparing((CrateDropRecipe recipe) -> recipe.crate().m_41720_().m_5524_())
                .thenComparing(recipe -> -recipe.chance()));
        return recipes;
    }

    private Map<CrateDropDefinitions.CrateDefinition, RecipeType<CrateDropRecipe>> getCrateTypes() {
        if (crateTypes != null) {
            return crateTypes;
        }
        Map<CrateDropDefinitions.CrateDefinition, RecipeType<CrateDropRecipe>> map = new LinkedHashMap<>();
        for (CrateDropDefinitions.CrateDefinition definition : CrateDropDefinitions.getAll()) {
            ResourceLocation id = definition.lootTableId();
            // The recipe type path is "crate_drops/" followed by m_135815_ of the loot table id,
            // under the valtelio namespace; the LinkedHashMap keeps the order of
            // CrateDropDefinitions.getAll.
            String uid = "crate_drops/" + id.m_135815_();
            map.put(definition, RecipeType.create("valtelio", uid, CrateDropRecipe.class));
        }
        // Wrapped read-only because the cached map is shared across all registration and refresh
        // calls.
        crateTypes = Collections.unmodifiableMap(map);
        return crateTypes;
    }

    /**
     * A null definition and an item id for which the registry returns null both give
     * ItemStack.f_41583_, which callers test with m_41619_ to skip that crate.
     */
    private static ItemStack getCrateStack(CrateDropDefinitions.CrateDefinition definition) {
        if (definition == null) {
            return ItemStack.f_41583_;
        }
        Item item = ForgeRegistries.ITEMS.getValue(definition.crateItemId());
        if (item == null) {
            return ItemStack.f_41583_;
        }
        return new ItemStack(item);
    }
}

/*
 * Checks the JEI plugin end to end by calling its registration hooks on Jei recorders and reading
 * back the calls it made. One shared recorder collects every registration in order, so a lookup by
 * method name sees categories, recipes, catalysts and handlers together. Any interface that a
 * recorded call returns is built by the same recorder, which is how calls made later through the
 * runtime's managers land in the same list. The category list read first drives the layout and
 * drawing checks. The runtime must be handed over before the tanks become clickable and before
 * server crate drops reach JEI.
 */
package com.valtelio.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.valtelio.TestHost;
import com.valtelio.compat.jei.CrateDropRecipe;
import com.valtelio.compat.jei.DistilleryJeiRecipe;
import com.valtelio.compat.jei.ValtelioJeiPlugin;
import com.valtelio.network.CrateDropChancesPacket;
import com.valtelio.network.ModNetworking;
import com.valtelio.registry.ModItems;
import com.valtelio.util.CrateDropInfo;

import mezz.jei.api.forge.ForgeTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.handlers.IGuiContainerHandler;
import mezz.jei.api.gui.ingredient.IRecipeSlotTooltipCallback;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

/** Job 34: the JEI plugin's categories, recipes, layouts, catalysts, clickable tanks and crate drop pages. */
class JeiPluginTest {
    final TestHost host = new TestHost();
    final ServerLevel level = host.overworld();
    final ServerPlayer player = Client.join(host, level);
    final Jei jei = new Jei();
    final ValtelioJeiPlugin plugin = new ValtelioJeiPlugin();

    /**
     * Runs the category's setRecipe on its own recorder with a null focus, so nothing is mixed
     * into the shared list. Backgrounds and fluid renderers are dropped, leaving the slots, their
     * chained ingredients and later calls such as tooltip callbacks, each written as method[args].
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static List<String> layout(IRecipeCategory category, Object recipe) {
        Jei builder = new Jei();
        category.setRecipe(builder.make(IRecipeLayoutBuilder.class), recipe, null);
        return builder.calls.stream().filter(c -> !c.method().endsWith("Background") && !c.method().equals("setFluidRenderer")).map(Jei.Call::toString).toList();
    }

    /** The server's crate drop chances reach the client: two items, one never dropped, one unknown to the client. */
    void sendChances(double fish, double crystal) {
        // Four entries: a normal drop, a second normal drop, a zero chance and an item the client
        // does not know; only the first two should become recipes.
        Map<ResourceLocation, CrateDropInfo> items = new LinkedHashMap<>();
        items.put(new ResourceLocation("valtelio", "aurum_fish"), new CrateDropInfo(fish, 1, 3));
        items.put(new ResourceLocation("valtelio", "valtelio_crystal"), new CrateDropInfo(crystal, 2, 2));
        items.put(new ResourceLocation("minecraft", "wheat"), new CrateDropInfo(0.0, 1, 1));
        items.put(new ResourceLocation("valtelio", "no_such_item"), new CrateDropInfo(0.5, 1, 1));
        // The packet goes over the mod channel to this player, which feeds the client's crate drop
        // cache and from there the JEI runtime.
        ModNetworking.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new CrateDropChancesPacket(Map.of(new ResourceLocation("valtelio", "crates/fishing_crate"), items)));
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void categoriesRecipesLayoutsCatalystsClickableTanksAndCrateDropRefresh() {
        // Empties the crate drop cache first, so the fishing crate page at index 3 has to come
        // from category registration alone and not from any chances already held.
        CrateDropClientCache.update(Map.of());
        plugin.registerCategories(jei.make(IRecipeCategoryRegistration.class));
        // Each addRecipeCategories call carries its categories as a varargs array, and only the
        // first element of each call is taken.
        List<IRecipeCategory> categories = jei.named("addRecipeCategories").stream().map(c -> (IRecipeCategory) ((Object[]) c.arg(0))[0]).toList();
        assertEquals(12, categories.size());
        assertEquals("valtelio:crate_drops/crates/fishing_crate", categories.get(3).getRecipeType().getUid().toString());

        plugin.registerRecipes(jei.make(IRecipeRegistration.class));
        Map<String, List<?>> recipes = new LinkedHashMap<>();
        // Keyed by the recipe type's text, so a second addRecipes call for the same type would
        // replace the first in this map.
        jei.named("addRecipes").forEach(c -> recipes.put(c.arg(0).toString(), (List<?>) c.arg(1)));
        List<DistilleryJeiRecipe> distilling = (List<DistilleryJeiRecipe>) recipes.get(ValtelioJeiPlugin.DISTILLERY_TYPE.toString());
        assertEquals(5, distilling.size());
        assertEquals(10, recipes.get(ValtelioJeiPlugin.DISTILLERY_SERVING_TYPE.toString()).size());
        // The default recipe leaves out the recipe item slot. The spiced recipe is found by
        // testing its recipe item against a stack of the spiced recipe item.
        DistilleryJeiRecipe plain = distilling.stream().filter(r -> r.recipe().isDefaultRecipe()).findFirst().orElseThrow();
        DistilleryJeiRecipe spiced = distilling.stream().filter(r -> r.recipe().recipeItem().test(ModItems.SPICED_VALTELIO_RECIPE.get().m_7968_())).findFirst().orElseThrow();
        // Layouts: fluid, three ingredients, the recipe item unless default, the output fluid.
        List<String> slots = layout(categories.get(0), spiced);
        // Spiced order: base fluid slot at x 4, then ingredient slots from x 28, the recipe item
        // at x 86 and the output at x 128 holding the spiced fluid.
        assertEquals(List.of("addSlot[INPUT, 4, 13]", "addFluidStack[valtelio:molten_valtelio, 1000]", "addSlot[INPUT, 28, 13]"), slots.subList(0, 3));
        assertTrue(slots.containsAll(List.of("addSlot[INPUT, 86, 13]", "addSlot[OUTPUT, 128, 13]", "addFluidStack[valtelio:molten_spiced_valtelio, 1000]")), slots::toString);
        // A default recipe has no recipe item, so its layout has no input slot at x 86.
        assertTrue(layout(categories.get(0), plain).stream().noneMatch(s -> s.startsWith("addSlot[INPUT, 86")));
        Object served = recipes.get(ValtelioJeiPlugin.DISTILLERY_SERVING_TYPE.toString()).get(1);
        // The second serving recipe turns 100 mB of molten valtelio and a shot glass into one
        // shot, with the output at x 76.
        assertEquals(List.of("addSlot[INPUT, 4, 13]", "addFluidStack[valtelio:molten_valtelio, 100]", "addSlot[INPUT, 28, 13]",
                "addItemStack[1 valtelio:shot_glass]", "addSlot[OUTPUT, 76, 13]", "addItemStack[1 valtelio:valtelio_shot]"), layout(categories.get(1), served));
        // Input page: one crystal gives 250 mB of unrefined fluid.
        assertEquals(List.of("addSlot[INPUT, 4, 13]", "addItemStack[1 valtelio:valtelio_crystal]", "addSlot[OUTPUT, 56, 13]",
                "addFluidStack[valtelio:unrefined_valtelio, 250]"), layout(categories.get(2), recipes.get(ValtelioJeiPlugin.DISTILLERY_INPUT_TYPE.toString()).get(0)));

        // Catalysts: the distillery for its three pages, each crate for its own.
        plugin.registerRecipeCatalysts(jei.make(IRecipeCatalystRegistration.class));
        List<Jei.Call> catalysts = jei.named("addRecipeCatalyst");
        // Twelve catalysts: the first three belong to the distillery pages, so index 2 is the
        // distillery, and each crate follows with its own, warped crate at index 10.
        assertEquals(12, catalysts.size());
        assertEquals("1 valtelio:rum_distillery", catalysts.get(2).arg(0).toString());
        assertEquals("1 valtelio:warped_crate", catalysts.get(10).arg(0).toString());

        // Clickable tanks: nothing before the runtime, then the filled part of a tank is its fluid.
        plugin.registerGuiHandlers(jei.make(IGuiHandlerRegistration.class));
        // arg(1) of the recorded addGuiContainerHandler call is the handler object.
        IGuiContainerHandler<DistilleryScreen> handler = (IGuiContainerHandler<DistilleryScreen>) jei.named("addGuiContainerHandler").get(0).arg(1);
        DistilleryScreen screen = Client.openDistillery(level, player, new BlockPos(0, 64, 0));
        // 8 crystals at 250 mB each (the input page above) come to the 2000 mB asserted below,
        // after 20 ticks of processing.
        Client.shiftIn(player, ModItems.VALTELIO_CRYSTAL.get(), 8);
        Client.tick(host, 20);
        int left = screen.getGuiLeft();
        int top = screen.getGuiTop();
        // Before the runtime arrives the handler has nothing to build a clickable ingredient with,
        // so it returns empty.
        assertTrue(handler.getClickableIngredientUnderMouse(screen, left + 5, top + 50).isEmpty());
        // The runtime recorder hands back recorders for its managers. Its
        // createClickableIngredient returns an Optional that holds another recorder.
        plugin.onRuntimeAvailable(jei.make(IJeiRuntime.class));
        assertTrue(handler.getClickableIngredientUnderMouse(screen, left + 5, top + 50).isPresent());
        Jei.Call clicked = jei.named("createClickableIngredient").get(0);
        assertSame(ForgeTypes.FLUID_STACK, clicked.arg(0));
        assertEquals("2000 valtelio:unrefined_valtelio", clicked.arg(1).toString());
        // The tank's filled part spans x 4 to 17 and y 35 to 53 from the screen corner. Point (5,
        // 50) is inside it and (5, 20) is above it.
        assertEquals(new Rect2i(left + 4, top + 35, 14, 19), clicked.arg(2));
        assertTrue(handler.getClickableIngredientUnderMouse(screen, left + 5, top + 20).isEmpty());

        // Crate drops from the server: added by chance, the zero chance and unknown item left out; a new set hides the old.
        jei.calls.clear();
        // The recorder was cleared just before, so the first addRecipes now comes from the crate
        // drop refresh. Chances 0.25 for fish and 0.5 for crystal.
        sendChances(0.25, 0.5);
        List<CrateDropRecipe> drops = (List<CrateDropRecipe>) jei.named("addRecipes").get(0).arg(1);
        // Ordered by chance, highest first: crystal at 0.5 before fish at 0.25. Wheat at zero and
        // the unknown item are missing.
        assertEquals(List.of("valtelio:valtelio_crystal", "valtelio:aurum_fish"), drops.stream().map(r -> r.output().m_41720_().toString()).toList());
        sendChances(0.125, 0.00333);
        // A new set first hides the exact list object added before, then adds the fresh one.
        assertSame(drops, jei.named("hideRecipes").get(0).arg(1));
        List<CrateDropRecipe> fresh = (List<CrateDropRecipe>) jei.named("addRecipes").get(1).arg(1);
        // With 0.125 against 0.00333, fish now comes first.
        assertEquals("valtelio:aurum_fish", fresh.get(0).output().m_41720_().toString());

        // A crate drop page: crate and output slots, chance and count in the tooltip and on the page.
        assertEquals(List.of("addSlot[INPUT, 4, 6]", "addItemStack[1 valtelio:fishing_crate]", "addSlot[OUTPUT, 100, 6]", "addItemStack[1 valtelio:aurum_fish]"),
                layout(categories.get(3), fresh.get(0)).subList(0, 4));
        // setRecipe runs again here because layout() discards its recorder, and the tooltip
        // callback it registered is needed.
        Jei builder = new Jei();
        categories.get(3).setRecipe(builder.make(IRecipeLayoutBuilder.class), fresh.get(0), null);
        List<Component> tooltip = new ArrayList<>();
        ((IRecipeSlotTooltipCallback) builder.named("addTooltipCallback").get(0).arg(0)).onTooltip(null, tooltip);
        // Fish at 0.125 with counts 1 to 3 gives a 12.5% chance and a 1-3 count.
        assertEquals("[jei.valtelio.crate_drops.chance[12.5%], jei.valtelio.crate_drops.count[1-3]]", tooltip.toString());
        GuiGraphics graphics = new GuiGraphics();
        categories.get(3).draw(fresh.get(0), null, graphics, 0, 0);
        categories.get(3).draw(fresh.get(1), null, graphics, 0, 0);
        // On the page the same 0.125 is drawn as 12%, while 0.00333 keeps two decimals as 0.33%.
        // Chance text sits at 28,10.
        assertTrue(graphics.drawn().containsAll(List.of("text jei.valtelio.crate_drops.chance[12%] 28,10", "text 1-3 0,0",
                "text jei.valtelio.crate_drops.chance[0.33%] 28,10")), graphics.drawn()::toString);
    }
}

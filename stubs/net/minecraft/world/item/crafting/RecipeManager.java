// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The recipes from data/<namespace>/recipes, each read by the serializer its "type" names; a
 * recipe whose type has no registered serializer is left out, as the host skips unknown types.
 */
public class RecipeManager {
    public static final RecipeManager HOST = new RecipeManager(ResourceManager.SERVER);

    private final ResourceManager resources;
    private List<Recipe<?>> recipes;

    public RecipeManager(ResourceManager resources) {
        this.resources = resources;
    }

    private List<Recipe<?>> recipes() {
        if (recipes == null) {
            recipes = new ArrayList<>();
            for (Map.Entry<ResourceLocation, JsonObject> entry : resources.listJson("recipes").entrySet()) {
                RecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation(entry.getValue().get("type").getAsString()));
                if (serializer != null) {
                    recipes.add(serializer.m_6729_(entry.getKey(), entry.getValue()));
                }
            }
        }
        return recipes;
    }

    /** getAllRecipesFor */
    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> List<T> m_44013_(RecipeType<T> type) {
        return recipes().stream().filter(r -> r.m_6671_() == type).map(r -> (T) r).toList();
    }

    /** getRecipeFor: the first recipe of the type that matches. */
    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) {
        return m_44013_(type).stream().filter(r -> r.m_5818_(container, level)).findFirst();
    }
}

// Stand-in for JEI: holds only what the valtelio mod calls.
package mezz.jei.api.recipe;

import java.util.Collection;
import java.util.List;

/** The runtime's recipes: added and hidden while the game runs. */
public interface IRecipeManager {
    <T> void addRecipes(RecipeType<T> recipeType, List<T> recipes);

    <T> void hideRecipes(RecipeType<T> recipeType, Collection<T> recipes);
}

// Stand-in for JEI: holds only what the valtelio mod calls.
package mezz.jei.api.recipe;

public enum RecipeIngredientRole {
    INPUT,
    OUTPUT
}

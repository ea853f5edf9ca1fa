// Stand-in for JEI: holds only what the valtelio mod calls.
package mezz.jei.api.ingredients;

/** A kind of ingredient JEI shows, by its class. */
public interface IIngredientType<T> {
    Class<? extends T> getIngredientClass();
}

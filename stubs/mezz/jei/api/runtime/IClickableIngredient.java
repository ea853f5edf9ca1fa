// Stand-in for JEI: holds only what the valtelio mod calls.
package mezz.jei.api.runtime;

/** An ingredient on screen that JEI can look up when clicked. */
public interface IClickableIngredient<T> {
}

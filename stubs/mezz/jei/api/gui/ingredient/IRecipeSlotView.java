// Stand-in for JEI: holds only what the valtelio mod calls.
package mezz.jei.api.gui.ingredient;

/** One slot of a drawn recipe. */
public interface IRecipeSlotView {
}

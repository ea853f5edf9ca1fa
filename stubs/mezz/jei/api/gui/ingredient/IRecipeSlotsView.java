// Stand-in for JEI: holds only what the valtelio mod calls.
package mezz.jei.api.gui.ingredient;

/** The slots of a drawn recipe. */
public interface IRecipeSlotsView {
}

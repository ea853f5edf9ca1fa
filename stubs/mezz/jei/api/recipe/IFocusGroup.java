// Stand-in for JEI: holds only what the valtelio mod calls.
package mezz.jei.api.recipe;

/** The ingredients the user is looking up, if any. */
public interface IFocusGroup {
}

// Stand-in for JEI: holds only what the valtelio mod calls.
package mezz.jei.api.gui.drawable;

/** A drawable that looks the same every frame. */
public interface IDrawableStatic extends IDrawable {
}

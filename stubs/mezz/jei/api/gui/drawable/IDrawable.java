// Stand-in for JEI: holds only what the valtelio mod calls.
package mezz.jei.api.gui.drawable;

public interface IDrawable {
}

// Stand-in for JEI: holds only what the valtelio mod calls.
package mezz.jei.api.gui.handlers;

import java.util.Optional;

import mezz.jei.api.runtime.IClickableIngredient;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

/** Tells JEI about a mod's container screen, such as ingredients under the mouse. */
public interface IGuiContainerHandler<T extends AbstractContainerScreen<?>> {
    default Optional<IClickableIngredient<?>> getClickableIngredientUnderMouse(T containerScreen, double mouseX, double mouseY) {
        return Optional.empty();
    }
}

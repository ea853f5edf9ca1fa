// Stand-in for Tinkers' Construct: holds only what the valtelio mod calls.
package slimeknights.tconstruct.library.tools.nbt;

import java.util.List;

import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierId;

/** The modifiers on a tool, in the order they were added. */
public class ModifierNBT {
    private final List<ModifierEntry> modifiers;

    ModifierNBT(List<ModifierEntry> modifiers) {
        this.modifiers = modifiers;
    }

    public List<ModifierEntry> getModifiers() {
        return modifiers;
    }

    /** 0 when the tool lacks the modifier. */
    public int getLevel(ModifierId id) {
        for (ModifierEntry entry : modifiers) {
            if (entry.getId().equals(id)) {
                return entry.getLevel();
            }
        }
        return 0;
    }
}

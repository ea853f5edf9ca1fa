// Stand-in for Tinkers' Construct: holds only what the valtelio mod calls.
package slimeknights.tconstruct.library.modifiers;

import org.jetbrains.annotations.Nullable;

import slimeknights.tconstruct.library.module.ModuleHook;

/** A modifier id on a tool, at a level. */
public class ModifierEntry {
    private final ModifierId id;
    private final int level;

    public ModifierEntry(ModifierId id, int level) {
        this.id = id;
        this.level = level;
    }

    public ModifierId getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    /** The registered modifier, or null when no modifier is registered under the id. */
    @Nullable
    public Modifier getModifier() {
        return ModifierManager.getValue(id);
    }

    /** The registered modifier's hook, or null when the modifier is missing or lacks the hook. */
    @Nullable
    public <T> T getHook(ModuleHook<T> hook) {
        Modifier modifier = getModifier();
        return modifier == null ? null : modifier.getHook(hook);
    }

    @Override
    public String toString() {
        return id + " " + level;
    }
}

// Stand-in for Tinkers' Construct: holds only what the valtelio mod calls.
package slimeknights.tconstruct.library.modifiers;

import org.jetbrains.annotations.Nullable;

import slimeknights.tconstruct.library.module.ModuleHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;

public class Modifier {
    @Nullable
    private ModuleHookMap hooks;

    /** Subclasses add the hooks they implement; asked once, on the first getHook. */
    protected void registerHooks(ModuleHookMap.Builder builder) {
    }

    /** The object this modifier registered for the hook, or null when it has none. */
    @Nullable
    public final <T> T getHook(ModuleHook<T> hook) {
        if (hooks == null) {
            ModuleHookMap.Builder builder = new ModuleHookMap.Builder();
            registerHooks(builder);
            hooks = builder.build();
        }
        return hooks.getOrNull(hook);
    }
}

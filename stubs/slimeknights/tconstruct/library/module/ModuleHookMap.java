// Stand-in for Tinkers' Construct: holds only what the valtelio mod calls.
package slimeknights.tconstruct.library.module;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/** The object registered for each hook of one modifier. */
public final class ModuleHookMap {
    private final Map<ModuleHook<?>, Object> hooks;

    private ModuleHookMap(Map<ModuleHook<?>, Object> hooks) {
        this.hooks = hooks;
    }

    @Nullable
    public <T> T getOrNull(ModuleHook<T> hook) {
        return hook.getType().cast(hooks.get(hook));
    }

    public static class Builder {
        private final Map<ModuleHook<?>, Object> hooks = new LinkedHashMap<>();

        /** Adds the object under each hook; it must implement each hook's interface. */
        public Builder addHook(Object object, ModuleHook<?>... hooks) {
            for (ModuleHook<?> hook : hooks) {
                if (!hook.getType().isInstance(object)) {
                    throw new IllegalArgumentException(object.getClass().getName() + " does not implement hook " + hook);
                }
                this.hooks.put(hook, object);
            }
            return this;
        }

        public ModuleHookMap build() {
            return new ModuleHookMap(new LinkedHashMap<>(hooks));
        }
    }
}

// Stand-in for Tinkers' Construct: holds only what the valtelio mod calls.
package slimeknights.tconstruct.library.modifiers;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraftforge.eventbus.api.Event;

import org.jetbrains.annotations.Nullable;

/** Modifiers by id, filled when the host posts ModifierRegistrationEvent on the mod bus. */
public final class ModifierManager {
    private static final Map<ModifierId, Modifier> MODIFIERS = new LinkedHashMap<>();

    private ModifierManager() {
    }

    @Nullable
    public static Modifier getValue(ModifierId id) {
        return MODIFIERS.get(id);
    }

    public static Map<ModifierId, Modifier> getAll() {
        return Collections.unmodifiableMap(MODIFIERS);
    }

    public static class ModifierRegistrationEvent extends Event {
        public void registerStatic(ModifierId id, Modifier modifier) {
            MODIFIERS.put(id, modifier);
        }
    }
}

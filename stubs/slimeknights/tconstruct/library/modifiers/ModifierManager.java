// Stand-in for Tinkers' Construct: holds only what the valtelio mod calls.
package slimeknights.tconstruct.library.modifiers;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraftforge.eventbus.api.Event;

import org.jetbrains.annotations.Nullable;

/**
 * Modifiers by id: those of every tinkering/modifiers/*.json in the data (only the composable type
 * with no modules is known here), and those bound when the host posts ModifierRegistrationEvent.
 */
public final class ModifierManager {
    private static final Map<ModifierId, Modifier> MODIFIERS = new LinkedHashMap<>();

    static {
        ResourceManager.SERVER.listJson("tinkering/modifiers").forEach((id, json) -> {
            if (!json.get("type").getAsString().equals("tconstruct:composable") || !json.getAsJsonArray("modules").isEmpty()) {
                throw new IllegalStateException("Unknown modifier data " + id);
            }
            MODIFIERS.put(new ModifierId(id.m_135827_(), id.m_135815_()), new Modifier());
        });
    }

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

/*
 * Loads the mod through ModLoader.load and prints the built mod's class. For every registry it
 * counts the keys that the filter matches to "valtelio", then prints those counts sorted by
 * registry name. It ends by printing the event subscriber types and the Tinkers modifier ids.
 */
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.Registry;
import net.minecraftforge.fml.ModLoader;

import slimeknights.tconstruct.library.modifiers.ModifierManager;

/** Loads valtelio in the stand-in host and prints what it registered. */
public final class StartValtelio {
    private StartValtelio() {
    }

    public static void main(String[] args) {
        ModLoader loader = ModLoader.load("com.valtelio");
        System.out.println("Constructed " + loader.mod().getClass().getName());
        Map<String, Long> counts = new TreeMap<>();
        for (Registry<?> registry : Registry.all()) {
            // Registries with no match are skipped, so the printout lists only registries the mod
            // added to.
            long mine = registry.getKeys().stream().filter(id -> id.m_135827_().equals("valtelio")).count();
            if (mine > 0) {
                counts.put(registry.key().m_135782_().toString(), mine);
            }
        }
        counts.forEach((registry, count) -> System.out.println("  " + registry + ": " + count));
        System.out.println("Event subscribers:");
        loader.subscribers().forEach(type -> System.out.println("  " + type.getName()));
        System.out.println("Tinkers modifiers: " + ModifierManager.getAll().keySet());
    }
}

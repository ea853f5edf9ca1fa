// Stand-in for Forge 47: holds only what the valtelio mod calls.
package net.minecraftforge.fml;

import java.util.Set;

/** The mods loaded here: the host's own stand-ins and valtelio. */
public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> loaded = Set.of("minecraft", "forge", "valtelio", "tconstruct", "jei", "mantle");

    private ModList() {
    }

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modid) {
        return loaded.contains(modid);
    }
}

// Stand-in for Forge 47: holds only what the valtelio mod calls.
package net.minecraftforge.fml;

import java.util.EnumMap;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** The mod being loaded: the config specs it registers, reloaded when their file changes. */
public final class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private final Map<ModConfig.Type, ForgeConfigSpec> configs = new EnumMap<>(ModConfig.Type.class);

    private ModLoadingContext() {
    }

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        configs.put(type, spec);
    }

    /**
     * The config file changed on disk: the host sets each value read from it by its path, then
     * posts ModConfigEvent.Reloading on the mod bus.
     */
    public void reload(ModConfig.Type type, Map<String, ?> read) {
        read.forEach(configs.get(type)::set);
        FMLJavaModLoadingContext.get().getModEventBus().post(new ModConfigEvent.Reloading());
    }

    public Map<ModConfig.Type, ForgeConfigSpec> configs() {
        return configs;
    }
}

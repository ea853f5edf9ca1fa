// Stand-in for Forge 47: holds only what the valtelio mod calls.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.repository.RepositorySource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

import slimeknights.tconstruct.library.modifiers.ModifierManager;
import slimeknights.tconstruct.tools.TinkerTools;

/**
 * Forge's part of loading, once per JVM: the vanilla bootstrap, then the @Mod class is built with
 * its mod bus, every @Mod.EventBusSubscriber class is registered on its bus, the registry events
 * fire in the vanilla order (sounds, fluids, effects and blocks before items, so suppliers find
 * what they name), then the attribute and Tinkers modifier registration, the setup events of both
 * sides and the pack finders. Client and server share this JVM, so client subscribers are
 * registered too.
 */
public final class ModLoader {
    private static ModLoader instance;

    private final Object mod;
    private final List<Class<?>> subscribers = new ArrayList<>();
    private final List<RepositorySource> packSources = new ArrayList<>();

    private ModLoader(String modPackage) {
        Bootstrap.bootStrap();
        // Tinkers, which ModList reports loaded, has its tools in before this mod looks for them.
        Object tinkers = TinkerTools.PICKAXE;
        List<Class<?>> classes = scan(modPackage);
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        Object constructed = null;
        for (Class<?> type : classes) {
            if (type.isAnnotationPresent(Mod.class)) {
                try {
                    constructed = type.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Could not construct " + type.getName(), e);
                }
            }
        }
        this.mod = constructed;
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
                subscribers.add(type);
            }
        }
        List<Registry<?>> order = new ArrayList<>(List.of(Registry.of(ForgeRegistries.Keys.FLUID_TYPES), ForgeRegistries.SOUND_EVENTS,
                ForgeRegistries.FLUIDS, ForgeRegistries.MOB_EFFECTS, ForgeRegistries.BLOCKS, ForgeRegistries.ENCHANTMENTS,
                ForgeRegistries.ENTITY_TYPES, ForgeRegistries.ITEMS));
        Registry.all().stream().filter(r -> !order.contains(r)).forEach(order::add);
        for (Registry<?> registry : order) {
            modBus.post(new RegisterEvent(registry));
        }
        for (Event event : List.of(new EntityAttributeCreationEvent(), new ModifierManager.ModifierRegistrationEvent(),
                new FMLCommonSetupEvent(), new FMLClientSetupEvent(),
                new AddPackFindersEvent(PackType.SERVER_DATA, packSources::add))) {
            modBus.post(event);
        }
        // The client's own loading follows its setup: key mappings, decorations, model layers, renderers.
        Minecraft.m_91087_().load(modBus);
    }

    /** Loads the mod whose classes lie under the package, the first time it is asked for. */
    public static synchronized ModLoader load(String modPackage) {
        if (instance == null) {
            instance = new ModLoader(modPackage);
        }
        return instance;
    }

    public Object mod() {
        return mod;
    }

    public List<Class<?>> subscribers() {
        return subscribers;
    }

    public List<RepositorySource> packSources() {
        return packSources;
    }

    private static List<Class<?>> scan(String modPackage) {
        List<Class<?>> classes = new ArrayList<>();
        for (String name : ResourceManager.classPathFiles(modPackage.replace('.', '/')).stream()
                .filter(n -> n.endsWith(".class") && !n.contains("$")).distinct().sorted().toList()) {
            try {
                classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, ModLoader.class.getClassLoader()));
            } catch (ClassNotFoundException | LinkageError e) {
                throw new IllegalStateException("Could not load " + name, e);
            }
        }
        return classes;
    }
}

/*
 * Registers five sound events in the "valtelio" namespace. For each one, the registry name and the
 * ResourceLocation passed to SoundEvent.m_262824_ spell the same "valtelio:<name>". The entries
 * are created only after register attaches SOUND_EVENTS to the mod event bus.
 */
package com.valtelio.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModSounds {
    private static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "valtelio");

    /**
     * The name is written twice, once as the registry key and once in the location given to
     * m_262824_. Renaming one without the other makes the two differ.
     */
    public static final RegistryObject<SoundEvent> VALTELIO_SHANTY = SOUND_EVENTS.register("valtelio_shanty",
            () -> SoundEvent.m_262824_(new ResourceLocation("valtelio", "valtelio_shanty")));
    public static final RegistryObject<SoundEvent> WELLERMAN = SOUND_EVENTS.register("wellerman",
            () -> SoundEvent.m_262824_(new ResourceLocation("valtelio", "wellerman")));
    public static final RegistryObject<SoundEvent> WARPED_CRATE = SOUND_EVENTS.register("warped_crate",
            () -> SoundEvent.m_262824_(new ResourceLocation("valtelio", "warped_crate")));
    public static final RegistryObject<SoundEvent> ANGLER_AGGRO = SOUND_EVENTS.register("angler_aggro",
            () -> SoundEvent.m_262824_(new ResourceLocation("valtelio", "angler_aggro")));
    public static final RegistryObject<SoundEvent> ANGLER_HURT = SOUND_EVENTS.register("angler_hurt",
            () -> SoundEvent.m_262824_(new ResourceLocation("valtelio", "angler_hurt")));

    private ModSounds() {
    }

    /**
     * Until this runs, none of the five RegistryObjects has a value behind it.
     */
    public static void register(IEventBus modEventBus) {
        SOUND_EVENTS.register(modEventBus);
    }
}

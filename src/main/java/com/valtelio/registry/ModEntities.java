/*
 * Declares five entity types through a deferred register for the "valtelio" namespace and, when
 * the mod bus fires attribute creation, gives attribute sets to the void angler and the reward
 * parrot. The RegistryObject fields resolve only after register(bus) has attached the deferred
 * register, and onAttributeCreation reads VOID_ANGLER and REWARD_PARROT through get(), so it
 * relies on that registration having run first.
 */
package com.valtelio.registry;

import com.valtelio.content.DemonsharedValtelioArrowEntity;
import com.valtelio.content.RewardParrotEntity;
import com.valtelio.content.ValtelioArrowEntity;
import com.valtelio.content.ValtelioFishingHook;
import com.valtelio.content.VoidAnglerEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Parrot;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Entity types in the "valtelio" namespace, and the attributes of the two living ones.
 */
public final class ModEntities {
    /**
     * Entries added below are only queued here; they reach the entity registry once register(bus)
     * attaches this register to the bus.
     */
    private static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "valtelio");

    /**
     * Each builder runs lazily inside its supplier when the registry fires, and the string given
     * to m_20712_ is the same as the registry name.
     */
    public static final RegistryObject<EntityType<ValtelioArrowEntity>> VALTELIO_ARROW = ENTITY_TYPES.register("valtelio_arrow",
            () -> EntityType.Builder.<ValtelioArrowEntity>m_20704_(ValtelioArrowEntity::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F).m_20712_("valtelio_arrow"));
    public static final RegistryObject<EntityType<DemonsharedValtelioArrowEntity>> DEMONSHARED_VALTELIO_ARROW = ENTITY_TYPES.register(
            "demonshared_valtelio_arrow",
            () -> EntityType.Builder.<DemonsharedValtelioArrowEntity>m_20704_(DemonsharedValtelioArrowEntity::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F).m_20712_("demonshared_valtelio_arrow"));
    /**
     * Only this type uses MobCategory.CREATURE and only VOID_ANGLER uses MobCategory.MONSTER; the
     * other three are MISC.
     */
    public static final RegistryObject<EntityType<RewardParrotEntity>> REWARD_PARROT = ENTITY_TYPES.register("reward_parrot",
            () -> EntityType.Builder.<RewardParrotEntity>m_20704_(RewardParrotEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.5F, 0.9F).m_20712_("reward_parrot"));
    public static final RegistryObject<EntityType<ValtelioFishingHook>> VALTELIO_FISHING_HOOK = ENTITY_TYPES.register("valtelio_fishing_hook",
            () -> EntityType.Builder.<ValtelioFishingHook>m_20704_(ValtelioFishingHook::new, MobCategory.MISC)
                    .m_20699_(0.25F, 0.25F).m_20712_("valtelio_fishing_hook"));
    /**
     * Of the five builders, only this one also calls m_20719_ before m_20712_.
     */
    public static final RegistryObject<EntityType<VoidAnglerEntity>> VOID_ANGLER = ENTITY_TYPES.register("void_angler",
            () -> EntityType.Builder.<VoidAnglerEntity>m_20704_(VoidAnglerEntity::new, MobCategory.MONSTER)
                    .m_20699_(1.4F, 0.9F).m_20719_().m_20712_("void_angler"));

    private ModEntities() {
    }

    /**
     * The passed bus must be the one that fires both the registry events and
     * EntityAttributeCreationEvent, because the deferred register and onAttributeCreation both
     * listen on it.
     */
    public static void register(IEventBus bus) {
        ENTITY_TYPES.register(bus);
        bus.addListener(ModEntities::onAttributeCreation);
    }

    /**
     * VOID_ANGLER starts from Mob.m_21552_() with five attributes set, f_22276_ at 40.0, which
     * StartTest reads back; REWARD_PARROT takes Parrot.m_29438_() unchanged.
     */
    private static void onAttributeCreation(EntityAttributeCreationEvent event) {
        event.put(VOID_ANGLER.get(), Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 40.0D)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22280_, 0.6D)
                .m_22268_(Attributes.f_22281_, 6.0D)
                .m_22268_(Attributes.f_22277_, 48.0D)
                .m_22265_());
        event.put(REWARD_PARROT.get(), Parrot.m_29438_().m_22265_());
    }
}

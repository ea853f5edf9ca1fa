package com.valtelio.registry;

import com.valtelio.content.AlluringLanternBlockEntity;
import com.valtelio.content.DistilleryBlockEntity;
import com.valtelio.content.LockedValtelioChestBlockEntity;
import com.valtelio.content.VoidFishingPortalBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Block entity types in the "valtelio" namespace. Each type is tied to exactly one block from
 * ModBlocks.
 */
public final class ModBlockEntities {
    private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "valtelio");

    /**
     * Each ModBlocks get() sits inside the supplier, so the block is looked up only when this type
     * is registered, not when the class loads. A type reused for another block needs that block
     * added to its list of blocks.
     */
    public static final RegistryObject<BlockEntityType<DistilleryBlockEntity>> RUM_DISTILLERY =
            BLOCK_ENTITIES.register("rum_distillery",
                    () -> BlockEntityType.Builder.m_155273_(DistilleryBlockEntity::new, ModBlocks.RUM_DISTILLERY.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<LockedValtelioChestBlockEntity>> LOCKED_VALTELIO_CHEST =
            BLOCK_ENTITIES.register("locked_valtelio_chest",
                    () -> BlockEntityType.Builder.m_155273_(LockedValtelioChestBlockEntity::new, ModBlocks.LOCKED_VALTELIO_CHEST.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<VoidFishingPortalBlockEntity>> VOID_FISHING_PORTAL =
            BLOCK_ENTITIES.register("void_fishing_portal",
                    () -> BlockEntityType.Builder.m_155273_(VoidFishingPortalBlockEntity::new, ModBlocks.VOID_FISHING_PORTAL.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<AlluringLanternBlockEntity>> ALLURING_LANTERN =
            BLOCK_ENTITIES.register("alluring_lantern",
                    () -> BlockEntityType.Builder.m_155273_(AlluringLanternBlockEntity::new, ModBlocks.ALLURING_LANTERN.get()).m_58966_(null));

    private ModBlockEntities() {
    }

    /**
     * Must be given the mod event bus before registry events fire, or none of these types are
     * registered.
     */
    public static void register(IEventBus bus) {
        BLOCK_ENTITIES.register(bus);
    }
}

/*
 * Declares the mod's blocks as deferred entries under the "valtelio" namespace, each built by a
 * supplier from a Properties chain seeded with a vanilla block; register hands the whole set to
 * the mod event bus. The chest entry links to its block entity type lazily through
 * ModBlockEntities, which in turn reads blocks from here.
 */
package com.valtelio.registry;

import com.valtelio.content.AlluringLanternBlock;
import com.valtelio.content.DistilleryBlock;
import com.valtelio.content.LockedValtelioChestBlock;
import com.valtelio.content.SpicedValtelioCakeBlock;
import com.valtelio.content.VoidFishingPortalBlock;
import com.valtelio.content.WarpedCrateBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Blocks in the "valtelio" namespace. The suppliers run once at registration, so read any entry
 * through get() only after that point.
 */
public final class ModBlocks {
    /**
     * Entries are only created once register(bus) has run; each name passed to register becomes
     * the block's id under "valtelio" and must be unique within this register.
     */
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "valtelio");

    public static final RegistryObject<Block> VALTELIO_ORE = BLOCKS.register("valtelio_ore",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_60913_(3.0F, 3.0F).m_60999_()));
    public static final RegistryObject<Block> DEEPSLATE_VALTELIO_ORE = BLOCKS.register("deepslate_valtelio_ore",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_152550_).m_60913_(4.5F, 3.0F).m_60999_()));
    public static final RegistryObject<Block> VALTELIO_BLOCK = BLOCKS.register("valtelio_block",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_60913_(5.0F, 6.0F).m_60999_()));
    public static final RegistryObject<Block> DEMONSHARED_VALTELIO_BLOCK = BLOCKS.register("demonshared_valtelio_block",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50721_).m_60913_(6.0F, 7.0F).m_60999_()));
    public static final RegistryObject<Block> SPICED_VALTELIO_BLOCK = BLOCKS.register("spiced_valtelio_block",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_60913_(4.0F, 5.0F).m_60999_()));
    /**
     * The cake and the lantern keep their vanilla source block's settings with no further calls,
     * and each uses its own block class.
     */
    public static final RegistryObject<Block> SPICED_VALTELIO_CAKE = BLOCKS.register("spiced_valtelio_cake",
            () -> new SpicedValtelioCakeBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50145_)));
    public static final RegistryObject<Block> SUNKEN_VALTELIO_BLOCK = BLOCKS.register("sunken_valtelio_block",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_60913_(4.0F, 5.0F).m_60999_()));
    public static final RegistryObject<Block> ENDER_VALTELIO_BLOCK = BLOCKS.register("ender_valtelio_block",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_60913_(4.0F, 5.0F).m_60999_()));
    /**
     * Unlike the chest, the distillery, portal and lantern receive no block entity type in their
     * constructors here; their link to a type comes from the builders in ModBlockEntities.
     */
    public static final RegistryObject<Block> RUM_DISTILLERY = BLOCKS.register("rum_distillery",
            () -> new DistilleryBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50075_).m_60913_(3.5F, 6.0F).m_60999_()));
    /**
     * The block entity type is passed as a method reference instead of being fetched here:
     * ModBlockEntities builds that type from this block, and block entity types are registered
     * after blocks, so calling get() inside this supplier would fail.
     */
    public static final RegistryObject<Block> LOCKED_VALTELIO_CHEST = BLOCKS.register("locked_valtelio_chest",
            () -> new LockedValtelioChestBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50087_).m_60978_(2.5F).m_60955_(), ModBlockEntities.LOCKED_VALTELIO_CHEST::get));
    public static final RegistryObject<Block> WARPED_CRATE_BLOCK = BLOCKS.register("warped_crate_block",
            () -> new WarpedCrateBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50618_).m_60978_(2.5F).m_60955_()));
    public static final RegistryObject<Block> VOID_FISHING_PORTAL = BLOCKS.register("void_fishing_portal",
            () -> new VoidFishingPortalBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50257_).m_60913_(-1.0F, 3600000.0F).m_60910_().m_222994_().m_60955_()));
    public static final RegistryObject<Block> ALLURING_LANTERN = BLOCKS.register("alluring_lantern",
            () -> new AlluringLanternBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50681_)));

    private ModBlocks() {
    }

    /**
     * Must be called with the mod event bus before registration fires, or every get() on these
     * entries throws.
     */
    public static void register(IEventBus bus) {
        BLOCKS.register(bus);
    }
}

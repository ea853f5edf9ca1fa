/*
 * Declares each fluid kind of the mod as five linked registry entries: a FluidType holding the
 * still and flow textures, a source fluid, a flowing fluid, a LiquidBlock that puts the fluid in
 * the world, and a BucketItem that carries it. Nothing is built when the class loads, because each
 * register call stores a supplier that runs only when its registry fills, after
 * register(IEventBus) has hooked the four registers onto the mod bus. Static fields initialize top
 * to bottom, so the ForgeFlowingFluid.Properties constants at the end can name every
 * RegistryObject declared above them. The fluid suppliers read those constants only later, once
 * the class is fully initialized. One Properties object per kind is shared by its source and
 * flowing fluid and names its block and bucket, and that is how the five entries of a kind find
 * each other.
 */
package com.valtelio.registry;

import com.valtelio.util.ValtelioFluidType;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.fluids.ForgeFlowingFluid;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Deferred registration of all Valtelio fluid types, source fluids, flowing fluids,
 * blocks, and buckets. Call {@link #register(IEventBus)} on the mod event bus.
 */
public final class ModFluids {

    /**
     * The class only holds static registry fields and one static entry point, so the private
     * constructor keeps it from being instantiated.
     */
    private ModFluids() {}

    // -------------------------------------------------------------------------
    // DeferredRegisters
    // -------------------------------------------------------------------------

    private static final DeferredRegister<FluidType> FLUID_TYPES = DeferredRegister
            .create(ForgeRegistries.Keys.FLUID_TYPES, "valtelio");

    /**
     * All four registers use the "valtelio" namespace. The same path can sit in several of them
     * without clashing, because each registry keeps its own ids: "molten_valtelio" names both a
     * source fluid and its liquid block.
     */
    private static final DeferredRegister<Fluid> FLUIDS = DeferredRegister
            .create(ForgeRegistries.FLUIDS, "valtelio");

    /**
     * Holds one LiquidBlock per fluid kind, twelve in all. Each Properties constant hands its
     * block back to the fluid through .block(...), so the block and fluid of a kind point at each
     * other.
     */
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister
            .create(ForgeRegistries.BLOCKS, "valtelio");

    /**
     * Each bucket id is the source fluid's path plus "_bucket", for example "molten_spiced_valtelio"
     * gives "molten_spiced_valtelio_bucket".
     */
    private static final DeferredRegister<Item> ITEMS = DeferredRegister
            .create(ForgeRegistries.ITEMS, "valtelio");

    // -------------------------------------------------------------------------
    // FluidType entries
    // -------------------------------------------------------------------------

    public static final RegistryObject<FluidType> VALTELIO_FLUID_TYPE = FLUID_TYPES.register("valtelio",
            () -> new ValtelioFluidType(
                    new ResourceLocation("valtelio", "block/molten_valtelio_still"),
                    new ResourceLocation("valtelio", "block/molten_valtelio_flow")));

    /**
     * Every FluidType supplier passes the still texture first and the flow texture second. For a
     * molten type both paths are "block/molten_" plus the type path plus "_still" or "_flow", so
     * "spiced_valtelio" gives "block/molten_spiced_valtelio_still". Swapping the two or mistyping a
     * path still compiles, and it only shows up when the texture is looked up.
     */
    public static final RegistryObject<FluidType> DEMONSHARED_VALTELIO_FLUID_TYPE = FLUID_TYPES
            .register("demonshared_valtelio",
                    () -> new ValtelioFluidType(
                            new ResourceLocation("valtelio",
                                    "block/molten_demonshared_valtelio_still"),
                            new ResourceLocation("valtelio",
                                    "block/molten_demonshared_valtelio_flow")));

    /**
     * Like every FluidType entry, this supplier builds a new ValtelioFluidType only when the fluid
     * type registry fills, so class loading never creates the type or resolves its texture paths.
     */
    public static final RegistryObject<FluidType> SPICED_VALTELIO_FLUID_TYPE = FLUID_TYPES
            .register("spiced_valtelio",
                    () -> new ValtelioFluidType(
                            new ResourceLocation("valtelio",
                                    "block/molten_spiced_valtelio_still"),
                            new ResourceLocation("valtelio",
                                    "block/molten_spiced_valtelio_flow")));

    /**
     * The type id "sunken_valtelio" is not the fluid id. The source fluid built on this type is
     * "molten_sunken_valtelio", so a lookup by id must use the right registry and the right path.
     */
    public static final RegistryObject<FluidType> SUNKEN_VALTELIO_FLUID_TYPE = FLUID_TYPES
            .register("sunken_valtelio",
                    () -> new ValtelioFluidType(
                            new ResourceLocation("valtelio",
                                    "block/molten_sunken_valtelio_still"),
                            new ResourceLocation("valtelio",
                                    "block/molten_sunken_valtelio_flow")));

    /**
     * Fluids reach a FluidType only through their Properties constant. A new kind therefore needs
     * its type here and a matching Properties entry further down, or its fluids have no type to
     * build from.
     */
    public static final RegistryObject<FluidType> ENDER_VALTELIO_FLUID_TYPE = FLUID_TYPES
            .register("ender_valtelio",
                    () -> new ValtelioFluidType(
                            new ResourceLocation("valtelio",
                                    "block/molten_ender_valtelio_still"),
                            new ResourceLocation("valtelio",
                                    "block/molten_ender_valtelio_flow")));

    /**
     * Drowned ichor is the one kind without "valtelio" in its id, yet its textures keep the
     * "molten_" prefix: "drowned_ichor" gives "block/molten_drowned_ichor_still" and
     * "block/molten_drowned_ichor_flow".
     */
    public static final RegistryObject<FluidType> DROWNED_ICHOR_FLUID_TYPE = FLUID_TYPES
            .register("drowned_ichor",
                    () -> new ValtelioFluidType(
                            new ResourceLocation("valtelio",
                                    "block/molten_drowned_ichor_still"),
                            new ResourceLocation("valtelio",
                                    "block/molten_drowned_ichor_flow")));

    /**
     * The steel types repeat five of the six molten kinds above, all but drowned ichor, with
     * "_steel" appended. So "valtelio_steel" gives the flow texture
     * "block/molten_valtelio_steel_flow" and later the source fluid "molten_valtelio_steel".
     */
    public static final RegistryObject<FluidType> VALTELIO_STEEL_FLUID_TYPE = FLUID_TYPES
            .register("valtelio_steel",
                    () -> new ValtelioFluidType(
                            new ResourceLocation("valtelio",
                                    "block/molten_valtelio_steel_still"),
                            new ResourceLocation("valtelio",
                                    "block/molten_valtelio_steel_flow")));

    /**
     * The kind name comes before "valtelio" and "_steel" comes after it, so this id is
     * "demonshared_valtelio_steel". The texture, fluid, block and bucket ids below all keep that
     * same word order.
     */
    public static final RegistryObject<FluidType> DEMONSHARED_VALTELIO_STEEL_FLUID_TYPE = FLUID_TYPES
            .register("demonshared_valtelio_steel",
                    () -> new ValtelioFluidType(
                            new ResourceLocation("valtelio",
                                    "block/molten_demonshared_valtelio_steel_still"),
                            new ResourceLocation("valtelio",
                                    "block/molten_demonshared_valtelio_steel_flow")));

    /**
     * The spiced steel textures follow the molten pattern exactly, with the full type path
     * "spiced_valtelio_steel" between "block/molten_" and the "_still" or "_flow" suffix.
     */
    public static final RegistryObject<FluidType> SPICED_VALTELIO_STEEL_FLUID_TYPE = FLUID_TYPES
            .register("spiced_valtelio_steel",
                    () -> new ValtelioFluidType(
                            new ResourceLocation("valtelio",
                                    "block/molten_spiced_valtelio_steel_still"),
                            new ResourceLocation("valtelio",
                                    "block/molten_spiced_valtelio_steel_flow")));

    /**
     * The sunken steel type is the base for the fluids, block and bucket that carry
     * "molten_sunken_valtelio_steel" further down.
     */
    public static final RegistryObject<FluidType> SUNKEN_VALTELIO_STEEL_FLUID_TYPE = FLUID_TYPES
            .register("sunken_valtelio_steel",
                    () -> new ValtelioFluidType(
                            new ResourceLocation("valtelio",
                                    "block/molten_sunken_valtelio_steel_still"),
                            new ResourceLocation("valtelio",
                                    "block/molten_sunken_valtelio_steel_flow")));

    /**
     * Ender steel is the last molten FluidType. No steel type exists for drowned ichor, so only
     * the unrefined type follows, with its own naming.
     */
    public static final RegistryObject<FluidType> ENDER_VALTELIO_STEEL_FLUID_TYPE = FLUID_TYPES
            .register("ender_valtelio_steel",
                    () -> new ValtelioFluidType(
                            new ResourceLocation("valtelio",
                                    "block/molten_ender_valtelio_steel_still"),
                            new ResourceLocation("valtelio",
                                    "block/molten_ender_valtelio_steel_flow")));

    /** FluidType for unrefined Valtelio. */
    public static final RegistryObject<FluidType> UNREFINED_VALTELIO_FLUID_TYPE = FLUID_TYPES
            .register("unrefined_valtelio",
                    () -> new ValtelioFluidType(
                            new ResourceLocation("valtelio", "block/unrefined_valtelio_still"),
                            new ResourceLocation("valtelio", "block/unrefined_valtelio_flow")));

    // -------------------------------------------------------------------------
    // Fluid entries (source + flowing)
    // The properties are declared further down, so they are referenced by qualified name.
    // -------------------------------------------------------------------------

    public static final RegistryObject<FlowingFluid> MOLTEN_VALTELIO = FLUIDS
            .register("molten_valtelio",
                    () -> new ForgeFlowingFluid.Source(ModFluids.VALTELIO_FLUID_PROPERTIES));

    /**
     * The flowing fluid is built from the same Properties instance as its source. That object
     * names both RegistryObjects, so each fluid can reach the other at run time. Its id is the
     * source path plus "_flowing".
     */
    public static final RegistryObject<FlowingFluid> MOLTEN_VALTELIO_FLOWING = FLUIDS
            .register("molten_valtelio_flowing",
                    () -> new ForgeFlowingFluid.Flowing(ModFluids.VALTELIO_FLUID_PROPERTIES));

    /**
     * Only the class chosen here separates the two entries of a pair: ForgeFlowingFluid.Source for
     * the source and ForgeFlowingFluid.Flowing for the flowing one. Passing another kind's
     * Properties constant would still compile, but it would tie this fluid to that kind's block
     * and bucket.
     */
    public static final RegistryObject<FlowingFluid> MOLTEN_DEMONSHARED_VALTELIO = FLUIDS
            .register("molten_demonshared_valtelio",
                    () -> new ForgeFlowingFluid.Source(ModFluids.DEMONSHARED_VALTELIO_FLUID_PROPERTIES));

    /**
     * The demonshared flowing fluid reads the same DEMONSHARED_VALTELIO_FLUID_PROPERTIES object as
     * its source, so both fluids report the same type, block and bucket.
     */
    public static final RegistryObject<FlowingFluid> MOLTEN_DEMONSHARED_VALTELIO_FLOWING = FLUIDS
            .register("molten_demonshared_valtelio_flowing",
                    () -> new ForgeFlowingFluid.Flowing(ModFluids.DEMONSHARED_VALTELIO_FLUID_PROPERTIES));

    /**
     * The spiced source is the RegistryObject that the spiced block and the spiced bucket name
     * below, and its Properties names it in turn.
     */
    public static final RegistryObject<FlowingFluid> MOLTEN_SPICED_VALTELIO = FLUIDS
            .register("molten_spiced_valtelio",
                    () -> new ForgeFlowingFluid.Source(ModFluids.SPICED_VALTELIO_FLUID_PROPERTIES));

    /**
     * The supplier reads SPICED_VALTELIO_FLUID_PROPERTIES only when the fluid registry fills.
     * Static initialization has finished by then, so the constant already holds its value even
     * though it is declared further down.
     */
    public static final RegistryObject<FlowingFluid> MOLTEN_SPICED_VALTELIO_FLOWING = FLUIDS
            .register("molten_spiced_valtelio_flowing",
                    () -> new ForgeFlowingFluid.Flowing(ModFluids.SPICED_VALTELIO_FLUID_PROPERTIES));

    /**
     * The sunken source takes its FluidType from SUNKEN_VALTELIO_FLUID_PROPERTIES, not from this
     * line, so the type pairing is set only in that constant.
     */
    public static final RegistryObject<FlowingFluid> MOLTEN_SUNKEN_VALTELIO = FLUIDS
            .register("molten_sunken_valtelio",
                    () -> new ForgeFlowingFluid.Source(ModFluids.SUNKEN_VALTELIO_FLUID_PROPERTIES));

    public static final RegistryObject<FlowingFluid> MOLTEN_SUNKEN_VALTELIO_FLOWING = FLUIDS
            .register("molten_sunken_valtelio_flowing",
                    () -> new ForgeFlowingFluid.Flowing(ModFluids.SUNKEN_VALTELIO_FLUID_PROPERTIES));

    /**
     * Ender source and flowing fluids follow the same pairing: two ids that differ only by
     * "_flowing", and one shared Properties constant.
     */
    public static final RegistryObject<FlowingFluid> MOLTEN_ENDER_VALTELIO = FLUIDS
            .register("molten_ender_valtelio",
                    () -> new ForgeFlowingFluid.Source(ModFluids.ENDER_VALTELIO_FLUID_PROPERTIES));

    public static final RegistryObject<FlowingFluid> MOLTEN_ENDER_VALTELIO_FLOWING = FLUIDS
            .register("molten_ender_valtelio_flowing",
                    () -> new ForgeFlowingFluid.Flowing(ModFluids.ENDER_VALTELIO_FLUID_PROPERTIES));

    /**
     * Drowned ichor fluids keep the "molten_" prefix in their ids, even though their FluidType
     * path "drowned_ichor" has none.
     */
    public static final RegistryObject<FlowingFluid> MOLTEN_DROWNED_ICHOR = FLUIDS
            .register("molten_drowned_ichor",
                    () -> new ForgeFlowingFluid.Source(ModFluids.DROWNED_ICHOR_FLUID_PROPERTIES));

    /**
     * The drowned ichor flowing fluid takes its spread settings from
     * DROWNED_ICHOR_FLUID_PROPERTIES, the same object its source uses.
     */
    public static final RegistryObject<FlowingFluid> MOLTEN_DROWNED_ICHOR_FLOWING = FLUIDS
            .register("molten_drowned_ichor_flowing",
                    () -> new ForgeFlowingFluid.Flowing(ModFluids.DROWNED_ICHOR_FLUID_PROPERTIES));

    /**
     * Each steel pair keeps the source-then-flowing layout. The source field is the one that the
     * blocks and buckets point at, never the flowing one.
     */
    public static final RegistryObject<FlowingFluid> MOLTEN_VALTELIO_STEEL = FLUIDS
            .register("molten_valtelio_steel",
                    () -> new ForgeFlowingFluid.Source(ModFluids.VALTELIO_STEEL_FLUID_PROPERTIES));

    public static final RegistryObject<FlowingFluid> MOLTEN_VALTELIO_STEEL_FLOWING = FLUIDS
            .register("molten_valtelio_steel_flowing",
                    () -> new ForgeFlowingFluid.Flowing(ModFluids.VALTELIO_STEEL_FLUID_PROPERTIES));

    /**
     * The demonshared steel source shares DEMONSHARED_VALTELIO_STEEL_FLUID_PROPERTIES with the
     * flowing fluid registered next.
     */
    public static final RegistryObject<FlowingFluid> MOLTEN_DEMONSHARED_VALTELIO_STEEL = FLUIDS
            .register("molten_demonshared_valtelio_steel",
                    () -> new ForgeFlowingFluid.Source(ModFluids.DEMONSHARED_VALTELIO_STEEL_FLUID_PROPERTIES));

    public static final RegistryObject<FlowingFluid> MOLTEN_DEMONSHARED_VALTELIO_STEEL_FLOWING = FLUIDS
            .register("molten_demonshared_valtelio_steel_flowing",
                    () -> new ForgeFlowingFluid.Flowing(ModFluids.DEMONSHARED_VALTELIO_STEEL_FLUID_PROPERTIES));

    /**
     * The spiced steel source is built from SPICED_VALTELIO_STEEL_FLUID_PROPERTIES, which is
     * declared below and read only when the supplier runs.
     */
    public static final RegistryObject<FlowingFluid> MOLTEN_SPICED_VALTELIO_STEEL = FLUIDS
            .register("molten_spiced_valtelio_steel",
                    () -> new ForgeFlowingFluid.Source(ModFluids.SPICED_VALTELIO_STEEL_FLUID_PROPERTIES));

    public static final RegistryObject<FlowingFluid> MOLTEN_SPICED_VALTELIO_STEEL_FLOWING = FLUIDS
            .register("molten_spiced_valtelio_steel_flowing",
                    () -> new ForgeFlowingFluid.Flowing(ModFluids.SPICED_VALTELIO_STEEL_FLUID_PROPERTIES));

    /**
     * The sunken steel source and its flowing fluid share SUNKEN_VALTELIO_STEEL_FLUID_PROPERTIES.
     */
    public static final RegistryObject<FlowingFluid> MOLTEN_SUNKEN_VALTELIO_STEEL = FLUIDS
            .register("molten_sunken_valtelio_steel",
                    () -> new ForgeFlowingFluid.Source(ModFluids.SUNKEN_VALTELIO_STEEL_FLUID_PROPERTIES));

    public static final RegistryObject<FlowingFluid> MOLTEN_SUNKEN_VALTELIO_STEEL_FLOWING = FLUIDS
            .register("molten_sunken_valtelio_steel_flowing",
                    () -> new ForgeFlowingFluid.Flowing(ModFluids.SUNKEN_VALTELIO_STEEL_FLUID_PROPERTIES));

    /**
     * The ender steel source is the RegistryObject that the ender steel block and bucket name
     * below.
     */
    public static final RegistryObject<FlowingFluid> MOLTEN_ENDER_VALTELIO_STEEL = FLUIDS
            .register("molten_ender_valtelio_steel",
                    () -> new ForgeFlowingFluid.Source(ModFluids.ENDER_VALTELIO_STEEL_FLUID_PROPERTIES));

    /**
     * With the unrefined pair that follows, twelve kinds register two fluids each, so this class
     * adds twenty-four entries to the fluid registry.
     */
    public static final RegistryObject<FlowingFluid> MOLTEN_ENDER_VALTELIO_STEEL_FLOWING = FLUIDS
            .register("molten_ender_valtelio_steel_flowing",
                    () -> new ForgeFlowingFluid.Flowing(ModFluids.ENDER_VALTELIO_STEEL_FLUID_PROPERTIES));

    /** Source variant of unrefined Valtelio. */
    public static final RegistryObject<FlowingFluid> UNREFINED_VALTELIO = FLUIDS
            .register("unrefined_valtelio",
                    () -> new ForgeFlowingFluid.Source(ModFluids.UNREFINED_VALTELIO_FLUID_PROPERTIES));

    /** Flowing variant of UNREFINED_VALTELIO. */
    public static final RegistryObject<FlowingFluid> UNREFINED_VALTELIO_FLOWING = FLUIDS
            .register("unrefined_valtelio_flowing",
                    () -> new ForgeFlowingFluid.Flowing(ModFluids.UNREFINED_VALTELIO_FLUID_PROPERTIES));

    // -------------------------------------------------------------------------
    // Block entries
    // -------------------------------------------------------------------------

    public static final RegistryObject<LiquidBlock> MOLTEN_VALTELIO_BLOCK = BLOCKS
            .register("molten_valtelio",
                    () -> new LiquidBlock(MOLTEN_VALTELIO,
                            BlockBehaviour.Properties.m_60926_(Blocks.f_49990_)));

    /**
     * LiquidBlock receives the RegistryObject itself, not its value. The source fluid is therefore
     * looked up when the block needs it, not when the block is constructed.
     */
    public static final RegistryObject<LiquidBlock> MOLTEN_DEMONSHARED_VALTELIO_BLOCK = BLOCKS
            .register("molten_demonshared_valtelio",
                    () -> new LiquidBlock(MOLTEN_DEMONSHARED_VALTELIO,
                            BlockBehaviour.Properties.m_60926_(Blocks.f_49990_)));

    /**
     * All twelve liquid blocks build their BlockBehaviour.Properties from the same m_60926_ call
     * on the same Blocks.f_49990_ argument, so they share one set of block behaviour. To give one
     * kind different block properties, change only its own supplier.
     */
    public static final RegistryObject<LiquidBlock> MOLTEN_SPICED_VALTELIO_BLOCK = BLOCKS
            .register("molten_spiced_valtelio",
                    () -> new LiquidBlock(MOLTEN_SPICED_VALTELIO,
                            BlockBehaviour.Properties.m_60926_(Blocks.f_49990_)));

    /**
     * Each block is given the source fluid, never the flowing one, and the same block is handed
     * back to that fluid through .block(...) in its Properties constant.
     */
    public static final RegistryObject<LiquidBlock> MOLTEN_SUNKEN_VALTELIO_BLOCK = BLOCKS
            .register("molten_sunken_valtelio",
                    () -> new LiquidBlock(MOLTEN_SUNKEN_VALTELIO,
                            BlockBehaviour.Properties.m_60926_(Blocks.f_49990_)));

    /**
     * The block and the Properties constant of a kind must name the same kind. Crossing them would
     * compile and only show up as a mismatch in the world.
     */
    public static final RegistryObject<LiquidBlock> MOLTEN_ENDER_VALTELIO_BLOCK = BLOCKS
            .register("molten_ender_valtelio",
                    () -> new LiquidBlock(MOLTEN_ENDER_VALTELIO,
                            BlockBehaviour.Properties.m_60926_(Blocks.f_49990_)));

    /**
     * The drowned ichor block takes the "molten_drowned_ichor" source, matching the id prefix of
     * its fluids rather than of its FluidType.
     */
    public static final RegistryObject<LiquidBlock> MOLTEN_DROWNED_ICHOR_BLOCK = BLOCKS
            .register("molten_drowned_ichor",
                    () -> new LiquidBlock(MOLTEN_DROWNED_ICHOR,
                            BlockBehaviour.Properties.m_60926_(Blocks.f_49990_)));

    /**
     * The steel blocks follow the same pattern as the plain ones, each wrapping the steel source
     * fluid of its own kind.
     */
    public static final RegistryObject<LiquidBlock> MOLTEN_VALTELIO_STEEL_BLOCK = BLOCKS
            .register("molten_valtelio_steel",
                    () -> new LiquidBlock(MOLTEN_VALTELIO_STEEL,
                            BlockBehaviour.Properties.m_60926_(Blocks.f_49990_)));

    /**
     * The demonshared steel block wraps MOLTEN_DEMONSHARED_VALTELIO_STEEL, whose Properties
     * constant names this block in return.
     */
    public static final RegistryObject<LiquidBlock> MOLTEN_DEMONSHARED_VALTELIO_STEEL_BLOCK = BLOCKS
            .register("molten_demonshared_valtelio_steel",
                    () -> new LiquidBlock(MOLTEN_DEMONSHARED_VALTELIO_STEEL,
                            BlockBehaviour.Properties.m_60926_(Blocks.f_49990_)));

    public static final RegistryObject<LiquidBlock> MOLTEN_SPICED_VALTELIO_STEEL_BLOCK = BLOCKS
            .register("molten_spiced_valtelio_steel",
                    () -> new LiquidBlock(MOLTEN_SPICED_VALTELIO_STEEL,
                            BlockBehaviour.Properties.m_60926_(Blocks.f_49990_)));

    /**
     * The sunken steel block shares the common block properties call, so it behaves like every
     * other liquid block here.
     */
    public static final RegistryObject<LiquidBlock> MOLTEN_SUNKEN_VALTELIO_STEEL_BLOCK = BLOCKS
            .register("molten_sunken_valtelio_steel",
                    () -> new LiquidBlock(MOLTEN_SUNKEN_VALTELIO_STEEL,
                            BlockBehaviour.Properties.m_60926_(Blocks.f_49990_)));

    /**
     * The block fields sit above the Properties constants on purpose. Those constants read each
     * block RegistryObject by simple name during static initialization, and Java allows that only
     * for fields declared above them.
     */
    public static final RegistryObject<LiquidBlock> MOLTEN_ENDER_VALTELIO_STEEL_BLOCK = BLOCKS
            .register("molten_ender_valtelio_steel",
                    () -> new LiquidBlock(MOLTEN_ENDER_VALTELIO_STEEL,
                            BlockBehaviour.Properties.m_60926_(Blocks.f_49990_)));

    /** Unrefined Valtelio liquid block. */
    public static final RegistryObject<LiquidBlock> UNREFINED_VALTELIO_BLOCK = BLOCKS
            .register("unrefined_valtelio",
                    () -> new LiquidBlock(UNREFINED_VALTELIO,
                            BlockBehaviour.Properties.m_60926_(Blocks.f_49990_)));

    // -------------------------------------------------------------------------
    // Bucket entries
    // -------------------------------------------------------------------------

    public static final RegistryObject<Item> MOLTEN_VALTELIO_BUCKET = ITEMS
            .register("molten_valtelio_bucket",
                    () -> new BucketItem(MOLTEN_VALTELIO,
                            new Item.Properties().m_41487_(1)
                                    .m_41495_(Items.f_42446_)));

    /**
     * Each bucket is given its source fluid's RegistryObject, so the bucket carries the source
     * fluid and not the flowing one.
     */
    public static final RegistryObject<Item> MOLTEN_DEMONSHARED_VALTELIO_BUCKET = ITEMS
            .register("molten_demonshared_valtelio_bucket",
                    () -> new BucketItem(MOLTEN_DEMONSHARED_VALTELIO,
                            new Item.Properties().m_41487_(1)
                                    .m_41495_(Items.f_42446_)));

    /**
     * Every bucket uses the same Item.Properties chain, m_41487_(1) followed by
     * m_41495_(Items.f_42446_). Changing how one bucket behaves means editing that supplier alone.
     */
    public static final RegistryObject<Item> MOLTEN_SPICED_VALTELIO_BUCKET = ITEMS
            .register("molten_spiced_valtelio_bucket",
                    () -> new BucketItem(MOLTEN_SPICED_VALTELIO,
                            new Item.Properties().m_41487_(1)
                                    .m_41495_(Items.f_42446_)));

    /**
     * The bucket and its fluid are linked both ways: the bucket names its fluid here, and the
     * fluid names the bucket through .bucket(...) in its Properties. Both links must refer to the
     * same kind.
     */
    public static final RegistryObject<Item> MOLTEN_SUNKEN_VALTELIO_BUCKET = ITEMS
            .register("molten_sunken_valtelio_bucket",
                    () -> new BucketItem(MOLTEN_SUNKEN_VALTELIO,
                            new Item.Properties().m_41487_(1)
                                    .m_41495_(Items.f_42446_)));

    /**
     * The bucket field must stay above ENDER_VALTELIO_FLUID_PROPERTIES, which reads it by simple
     * name while the class initializes.
     */
    public static final RegistryObject<Item> MOLTEN_ENDER_VALTELIO_BUCKET = ITEMS
            .register("molten_ender_valtelio_bucket",
                    () -> new BucketItem(MOLTEN_ENDER_VALTELIO,
                            new Item.Properties().m_41487_(1)
                                    .m_41495_(Items.f_42446_)));

    /**
     * The drowned ichor bucket wraps the "molten_drowned_ichor" source, so its id follows the
     * fluid's "molten_" prefix.
     */
    public static final RegistryObject<Item> MOLTEN_DROWNED_ICHOR_BUCKET = ITEMS
            .register("molten_drowned_ichor_bucket",
                    () -> new BucketItem(MOLTEN_DROWNED_ICHOR,
                            new Item.Properties().m_41487_(1)
                                    .m_41495_(Items.f_42446_)));

    /**
     * Steel buckets follow the same builder chain as the plain buckets, each naming the steel
     * source of its own kind.
     */
    public static final RegistryObject<Item> MOLTEN_VALTELIO_STEEL_BUCKET = ITEMS
            .register("molten_valtelio_steel_bucket",
                    () -> new BucketItem(MOLTEN_VALTELIO_STEEL,
                            new Item.Properties().m_41487_(1)
                                    .m_41495_(Items.f_42446_)));

    /**
     * The demonshared steel bucket is handed back to its fluid through
     * DEMONSHARED_VALTELIO_STEEL_FLUID_PROPERTIES.
     */
    public static final RegistryObject<Item> MOLTEN_DEMONSHARED_VALTELIO_STEEL_BUCKET = ITEMS
            .register("molten_demonshared_valtelio_steel_bucket",
                    () -> new BucketItem(MOLTEN_DEMONSHARED_VALTELIO_STEEL,
                            new Item.Properties().m_41487_(1)
                                    .m_41495_(Items.f_42446_)));

    /**
     * The spiced steel bucket wraps MOLTEN_SPICED_VALTELIO_STEEL, the same source the spiced steel
     * block uses.
     */
    public static final RegistryObject<Item> MOLTEN_SPICED_VALTELIO_STEEL_BUCKET = ITEMS
            .register("molten_spiced_valtelio_steel_bucket",
                    () -> new BucketItem(MOLTEN_SPICED_VALTELIO_STEEL,
                            new Item.Properties().m_41487_(1)
                                    .m_41495_(Items.f_42446_)));

    /**
     * The sunken steel bucket's supplier runs when the item registry fills, so the fluid it names
     * is looked up only through the RegistryObject.
     */
    public static final RegistryObject<Item> MOLTEN_SUNKEN_VALTELIO_STEEL_BUCKET = ITEMS
            .register("molten_sunken_valtelio_steel_bucket",
                    () -> new BucketItem(MOLTEN_SUNKEN_VALTELIO_STEEL,
                            new Item.Properties().m_41487_(1)
                                    .m_41495_(Items.f_42446_)));

    /**
     * This is the last molten bucket. With the unrefined bucket below, twelve bucket items are
     * registered.
     */
    public static final RegistryObject<Item> MOLTEN_ENDER_VALTELIO_STEEL_BUCKET = ITEMS
            .register("molten_ender_valtelio_steel_bucket",
                    () -> new BucketItem(MOLTEN_ENDER_VALTELIO_STEEL,
                            new Item.Properties().m_41487_(1)
                                    .m_41495_(Items.f_42446_)));

    /** Unrefined Valtelio bucket. */
    public static final RegistryObject<Item> UNREFINED_VALTELIO_BUCKET = ITEMS
            .register("unrefined_valtelio_bucket",
                    () -> new BucketItem(UNREFINED_VALTELIO,
                            new Item.Properties().m_41487_(1)
                                    .m_41495_(Items.f_42446_)));

    // -------------------------------------------------------------------------
    // ForgeFlowingFluid.Properties constants
    // -------------------------------------------------------------------------

    private static final ForgeFlowingFluid.Properties VALTELIO_FLUID_PROPERTIES =
            new ForgeFlowingFluid.Properties(
                    VALTELIO_FLUID_TYPE,
                    MOLTEN_VALTELIO,
                    MOLTEN_VALTELIO_FLOWING)
                    .slopeFindDistance(2)
                    .levelDecreasePerBlock(2)
                    .block(MOLTEN_VALTELIO_BLOCK)
                    .bucket(MOLTEN_VALTELIO_BUCKET);

    /**
     * Each Properties constant gathers the five pieces of one kind: the FluidType, the source, the
     * flowing fluid, and, through .block and .bucket, the liquid block and the bucket. Both fluids
     * of the kind read their settings from this one object.
     */
    private static final ForgeFlowingFluid.Properties DEMONSHARED_VALTELIO_FLUID_PROPERTIES =
            new ForgeFlowingFluid.Properties(
                    DEMONSHARED_VALTELIO_FLUID_TYPE,
                    MOLTEN_DEMONSHARED_VALTELIO,
                    MOLTEN_DEMONSHARED_VALTELIO_FLOWING)
                    .slopeFindDistance(2)
                    .levelDecreasePerBlock(2)
                    .block(MOLTEN_DEMONSHARED_VALTELIO_BLOCK)
                    .bucket(MOLTEN_DEMONSHARED_VALTELIO_BUCKET);

    /**
     * slopeFindDistance(2) limits how many blocks sideways a flowing fluid searches for a downward
     * drop before choosing a direction, so these fluids only seek drops close by.
     */
    private static final ForgeFlowingFluid.Properties SPICED_VALTELIO_FLUID_PROPERTIES =
            new ForgeFlowingFluid.Properties(
                    SPICED_VALTELIO_FLUID_TYPE,
                    MOLTEN_SPICED_VALTELIO,
                    MOLTEN_SPICED_VALTELIO_FLOWING)
                    .slopeFindDistance(2)
                    .levelDecreasePerBlock(2)
                    .block(MOLTEN_SPICED_VALTELIO_BLOCK)
                    .bucket(MOLTEN_SPICED_VALTELIO_BUCKET);

    /**
     * levelDecreasePerBlock(2) lowers the fluid level by two for each block of sideways flow. From
     * a source at level 8, the neighbours get 6, then 4, then 2, and the next block gets nothing,
     * so on flat ground the fluid reaches three blocks out.
     */
    private static final ForgeFlowingFluid.Properties SUNKEN_VALTELIO_FLUID_PROPERTIES =
            new ForgeFlowingFluid.Properties(
                    SUNKEN_VALTELIO_FLUID_TYPE,
                    MOLTEN_SUNKEN_VALTELIO,
                    MOLTEN_SUNKEN_VALTELIO_FLOWING)
                    .slopeFindDistance(2)
                    .levelDecreasePerBlock(2)
                    .block(MOLTEN_SUNKEN_VALTELIO_BLOCK)
                    .bucket(MOLTEN_SUNKEN_VALTELIO_BUCKET);

    /**
     * Every kind uses the same two flow settings, so all twelve fluids spread alike. Tuning one
     * kind means changing only its own constant.
     */
    private static final ForgeFlowingFluid.Properties ENDER_VALTELIO_FLUID_PROPERTIES =
            new ForgeFlowingFluid.Properties(
                    ENDER_VALTELIO_FLUID_TYPE,
                    MOLTEN_ENDER_VALTELIO,
                    MOLTEN_ENDER_VALTELIO_FLOWING)
                    .slopeFindDistance(2)
                    .levelDecreasePerBlock(2)
                    .block(MOLTEN_ENDER_VALTELIO_BLOCK)
                    .bucket(MOLTEN_ENDER_VALTELIO_BUCKET);

    /**
     * The constant stores the RegistryObjects, not their values, so building it at class load does
     * not need any registry to be filled yet.
     */
    private static final ForgeFlowingFluid.Properties DROWNED_ICHOR_FLUID_PROPERTIES =
            new ForgeFlowingFluid.Properties(
                    DROWNED_ICHOR_FLUID_TYPE,
                    MOLTEN_DROWNED_ICHOR,
                    MOLTEN_DROWNED_ICHOR_FLOWING)
                    .slopeFindDistance(2)
                    .levelDecreasePerBlock(2)
                    .block(MOLTEN_DROWNED_ICHOR_BLOCK)
                    .bucket(MOLTEN_DROWNED_ICHOR_BUCKET);

    /**
     * The builder calls modify and return the same Properties object, so the chain leaves one
     * fully configured object in the field.
     */
    private static final ForgeFlowingFluid.Properties VALTELIO_STEEL_FLUID_PROPERTIES =
            new ForgeFlowingFluid.Properties(
                    VALTELIO_STEEL_FLUID_TYPE,
                    MOLTEN_VALTELIO_STEEL,
                    MOLTEN_VALTELIO_STEEL_FLOWING)
                    .slopeFindDistance(2)
                    .levelDecreasePerBlock(2)
                    .block(MOLTEN_VALTELIO_STEEL_BLOCK)
                    .bucket(MOLTEN_VALTELIO_STEEL_BUCKET);

    /**
     * The demonshared steel constant is shared by MOLTEN_DEMONSHARED_VALTELIO_STEEL and its
     * flowing fluid, both of which read it only when their suppliers run.
     */
    private static final ForgeFlowingFluid.Properties DEMONSHARED_VALTELIO_STEEL_FLUID_PROPERTIES =
            new ForgeFlowingFluid.Properties(
                    DEMONSHARED_VALTELIO_STEEL_FLUID_TYPE,
                    MOLTEN_DEMONSHARED_VALTELIO_STEEL,
                    MOLTEN_DEMONSHARED_VALTELIO_STEEL_FLOWING)
                    .slopeFindDistance(2)
                    .levelDecreasePerBlock(2)
                    .block(MOLTEN_DEMONSHARED_VALTELIO_STEEL_BLOCK)
                    .bucket(MOLTEN_DEMONSHARED_VALTELIO_STEEL_BUCKET);

    /**
     * A new field of this kind must come after the type, fluids, block and bucket it names.
     * Otherwise the simple-name reads would be forward references, which Java rejects in a static
     * initializer.
     */
    private static final ForgeFlowingFluid.Properties SPICED_VALTELIO_STEEL_FLUID_PROPERTIES =
            new ForgeFlowingFluid.Properties(
                    SPICED_VALTELIO_STEEL_FLUID_TYPE,
                    MOLTEN_SPICED_VALTELIO_STEEL,
                    MOLTEN_SPICED_VALTELIO_STEEL_FLOWING)
                    .slopeFindDistance(2)
                    .levelDecreasePerBlock(2)
                    .block(MOLTEN_SPICED_VALTELIO_STEEL_BLOCK)
                    .bucket(MOLTEN_SPICED_VALTELIO_STEEL_BUCKET);

    /**
     * Mixing kinds here, such as a sunken type with a spiced block, would compile and only show up
     * as a mismatch in the world.
     */
    private static final ForgeFlowingFluid.Properties SUNKEN_VALTELIO_STEEL_FLUID_PROPERTIES =
            new ForgeFlowingFluid.Properties(
                    SUNKEN_VALTELIO_STEEL_FLUID_TYPE,
                    MOLTEN_SUNKEN_VALTELIO_STEEL,
                    MOLTEN_SUNKEN_VALTELIO_STEEL_FLOWING)
                    .slopeFindDistance(2)
                    .levelDecreasePerBlock(2)
                    .block(MOLTEN_SUNKEN_VALTELIO_STEEL_BLOCK)
                    .bucket(MOLTEN_SUNKEN_VALTELIO_STEEL_BUCKET);

    /**
     * The ender steel constant completes the molten kinds; each one repeats the same two flow
     * settings and the same five-part wiring.
     */
    private static final ForgeFlowingFluid.Properties ENDER_VALTELIO_STEEL_FLUID_PROPERTIES =
            new ForgeFlowingFluid.Properties(
                    ENDER_VALTELIO_STEEL_FLUID_TYPE,
                    MOLTEN_ENDER_VALTELIO_STEEL,
                    MOLTEN_ENDER_VALTELIO_STEEL_FLOWING)
                    .slopeFindDistance(2)
                    .levelDecreasePerBlock(2)
                    .block(MOLTEN_ENDER_VALTELIO_STEEL_BLOCK)
                    .bucket(MOLTEN_ENDER_VALTELIO_STEEL_BUCKET);

    /**
     * Unrefined valtelio follows the same wiring, but its fluid, block, bucket and texture paths
     * lack the "molten_" prefix the other kinds use. Anything that builds these ids from a pattern
     * has to treat it separately.
     */
    private static final ForgeFlowingFluid.Properties UNREFINED_VALTELIO_FLUID_PROPERTIES =
            new ForgeFlowingFluid.Properties(
                    UNREFINED_VALTELIO_FLUID_TYPE,
                    UNREFINED_VALTELIO,
                    UNREFINED_VALTELIO_FLOWING)
                    .slopeFindDistance(2)
                    .levelDecreasePerBlock(2)
                    .block(UNREFINED_VALTELIO_BLOCK)
                    .bucket(UNREFINED_VALTELIO_BUCKET);

    // -------------------------------------------------------------------------
    // Registration
    // -------------------------------------------------------------------------

    /**
     * Registers all deferred register instances to the given mod event bus.
     *
     * @param modBus the mod event bus
     */
    public static void register(final IEventBus modBus) {
        // Each call only hooks a register onto the bus. The entries themselves are created later,
        // when the bus fires the registry events, so this must run while the mod event bus is
        // being set up.
        FLUID_TYPES.register(modBus);
        // The fluid suppliers run once the fluid registry fills. A fluid RegistryObject read
        // before then has no value.
        FLUIDS.register(modBus);
        // The block register holds the twelve LiquidBlocks that the Properties constants hand to
        // their fluids.
        BLOCKS.register(modBus);
        // Leaving out any of the four calls would leave that register's entries unregistered,
        // while the other registers' entries still refer to them through their RegistryObjects.
        ITEMS.register(modBus);
    }
}

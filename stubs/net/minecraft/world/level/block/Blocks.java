// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;

public final class Blocks {
    /** AIR */
    public static final Block f_50016_ = register("air", new Block(new BlockBehaviour.Properties().air()));
    /** STONE, DEEPSLATE, IRON_BLOCK, NETHERITE_BLOCK */
    public static final Block f_50069_ = register("stone", new Block(new BlockBehaviour.Properties().m_60913_(1.5F, 6.0F)));
    public static final Block f_152550_ = register("deepslate", new Block(new BlockBehaviour.Properties().m_60913_(3.0F, 6.0F)));
    public static final Block f_50075_ = register("iron_block", new Block(new BlockBehaviour.Properties().m_60913_(5.0F, 6.0F)));
    public static final Block f_50721_ = register("netherite_block", new Block(new BlockBehaviour.Properties().m_60913_(50.0F, 1200.0F)));
    /** WATER, LAVA */
    public static final Block f_49990_ = register("water", new LiquidBlock(() -> Fluids.f_76193_, new BlockBehaviour.Properties().m_60910_()));
    /**
     * Neither liquid sets noLootTable or strength 100, unlike Minecraft.
     */
    public static final Block f_49991_ = register("lava", new LiquidBlock(() -> Fluids.f_76195_, new BlockBehaviour.Properties().m_60910_()));
    /** CHEST, CAKE, LILY_PAD, END_PORTAL, WARPED_PLANKS, LANTERN */
    public static final Block f_50087_ = register("chest", new Block(new BlockBehaviour.Properties().m_60978_(2.5F)));
    public static final Block f_50145_ = register("cake", new CakeBlock(new BlockBehaviour.Properties().m_60978_(0.5F)));
    public static final Block f_50196_ = register("lily_pad", new Block(new BlockBehaviour.Properties().m_60955_()));
    /**
     * Not unbreakable as in Minecraft, for no strength is set.
     */
    public static final Block f_50257_ = register("end_portal", new EndPortalBlock(new BlockBehaviour.Properties().m_60910_()));
    public static final Block f_50618_ = register("warped_planks", new Block(new BlockBehaviour.Properties().m_60913_(2.0F, 3.0F)));
    public static final Block f_50681_ = register("lantern", new LanternBlock(new BlockBehaviour.Properties().m_60978_(3.5F).m_60999_()));

    private Blocks() {
    }

    private static Block register(String id, Block block) {
        return ForgeRegistries.BLOCKS.register(new ResourceLocation(id), block);
    }
}

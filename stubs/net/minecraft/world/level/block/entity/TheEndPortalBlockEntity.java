// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class TheEndPortalBlockEntity extends BlockEntity {
    /** The vanilla end_portal type. */
    public static final BlockEntityType<TheEndPortalBlockEntity> TYPE = ForgeRegistries.BLOCK_ENTITY_TYPES.register(
            new ResourceLocation("end_portal"),
            BlockEntityType.Builder.<TheEndPortalBlockEntity>m_155273_(TheEndPortalBlockEntity::new, Blocks.f_50257_).m_58966_(null));

    protected TheEndPortalBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public TheEndPortalBlockEntity(BlockPos pos, BlockState state) {
        // Uses the TYPE above; the game passes BlockEntityType.END_PORTAL.
        this(TYPE, pos, state);
    }
}

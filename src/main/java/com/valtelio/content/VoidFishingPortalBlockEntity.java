/*
 * Block entity for the void fishing portal that reuses the end portal block entity but is created
 * with this mod's own registered type.
 */
package com.valtelio.content;

import com.valtelio.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.TheEndPortalBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class VoidFishingPortalBlockEntity extends TheEndPortalBlockEntity {
    public VoidFishingPortalBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.VOID_FISHING_PORTAL.get(), pos, state);
    }
}

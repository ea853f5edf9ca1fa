// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.Nullable;

/** Data kept at one block: its level, position and state, saved to and loaded from a tag. */
public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    /** level, worldPosition */
    @Nullable
    protected Level f_58857_;
    protected final BlockPos f_58858_;
    private BlockState blockState;
    private boolean removed;

    protected BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.f_58858_ = pos.m_7949_();
        this.blockState = state;
    }

    /** getType */
    public BlockEntityType<?> m_58903_() {
        return type;
    }

    /** getLevel, setLevel */
    @Nullable
    public Level m_58904_() {
        return f_58857_;
    }

    public void m_142339_(Level level) {
        this.f_58857_ = level;
    }

    /** getBlockPos, getBlockState */
    public BlockPos m_58899_() {
        return f_58858_;
    }

    public BlockState m_58900_() {
        return blockState;
    }

    public void setBlockState(BlockState state) {
        this.blockState = state;
    }

    /** setChanged */
    public void m_6596_() {
    }

    /** setRemoved, isRemoved */
    public void m_7651_() {
        removed = true;
        invalidateCaps();
    }

    /** load */
    public void m_142466_(CompoundTag tag) {
    }

    /** saveAdditional */
    protected void m_183515_(CompoundTag tag) {
    }

    /** getUpdateTag */
    public CompoundTag m_5995_() {
        return new CompoundTag();
    }

    /** getUpdatePacket */
    @Nullable
    public Packet<ClientGamePacketListener> m_58483_() {
        return null;
    }

    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket packet) {
        CompoundTag tag = packet.m_131708_();
        if (tag != null) {
            m_142466_(tag);
        }
    }

    public void handleUpdateTag(CompoundTag tag) {
        m_142466_(tag);
    }

    public void onLoad() {
    }

    /**
     * Does nothing here; Forge's version invalidates attached capabilities.
     */
    public void invalidateCaps() {
    }

    public <T> LazyOptional<T> getCapability(Capability<T> capability, @Nullable Direction side) {
        // Always empty here; Forge's version returns any capability attached to the block entity.
        return LazyOptional.empty();
    }

    public AABB getRenderBoundingBox() {
        return new AABB(f_58858_);
    }

    /** The host's tick: runs the ticker the block hands out, if any. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tickInLevel() {
        // Asks the block for its ticker on each call; the game asks once when the block entity is
        // added.
        if (!removed && f_58857_ != null && blockState.m_60734_() instanceof EntityBlock block) {
            BlockEntityTicker ticker = block.m_142354_(f_58857_, blockState, type);
            if (ticker != null) {
                ticker.m_155252_(f_58857_, f_58858_, blockState, this);
            }
        }
    }
}

/*
 * Keeps a chest's contents behind a valtelio key and stops it from ever joining a neighbour into a
 * double chest. Placement and shape updates both force the single chest type. After an item places
 * the chest, the block sets flags on its block entity to mark it as unlocked, as player-placed, or
 * (by default) as a generated loot chest. Using a locked chest on the server spends one key from
 * the hotbar, unlocks the block entity, awards an advancement and plays a sound, and then the
 * normal chest opening runs. Removing a locked chest empties it before the parent's removal
 * handling.
 */
package com.valtelio.content;

import com.valtelio.registry.ModItems;
import com.valtelio.util.ValtelioAdvancements;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/**
 * Chest that stays locked until a player with a valtelio key in the hotbar uses it, and that never
 * joins a neighbouring chest into a double chest.
 */
public class LockedValtelioChestBlock extends ChestBlock {
    public LockedValtelioChestBlock(BlockBehaviour.Properties properties, Supplier<BlockEntityType<? extends ChestBlockEntity>> blockEntityType) {
        super(properties, blockEntityType);
        // Replaces the parent's default state: facing north, single chest type, not waterlogged.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_51478_, Direction.NORTH).m_61124_(f_51479_, ChestType.SINGLE).m_61124_(f_51480_, false));
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // The parent returns null when the block cannot be placed here, and that null is passed on
        // as is.
        BlockState state = super.m_5573_(context);
        if (state == null) {
            return null;
        }
        // The parent may pick a left or right type when the chest is placed beside another chest,
        // so the type is reset to single here.
        return state.m_61124_(f_51479_, ChestType.SINGLE);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        BlockState updated = super.m_7417_(state, direction, neighborState, level, pos, neighborPos);
        // The parent may return the state of a different block, and setting the chest type
        // property on a state that lacks it would throw, so the type is forced only while the
        // block is still this chest.
        if (updated.m_60713_(this)) {
            return updated.m_61124_(f_51479_, ChestType.SINGLE);
        }
        return updated;
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);
        // The flags live on the server-side block entity and are saved with it, so the client copy
        // is not touched.
        if (!level.f_46443_) {
            BlockEntity blockEntity = level.m_7702_(pos);
            if (blockEntity instanceof LockedValtelioChestBlockEntity chest) {
                // A treasure chest item gives an open chest with no loot roll. The creative item
                // sets no flag, so the chest keeps the default generated state and rolls loot when
                // first unlocked. Any other item gives a locked chest with no loot.
                if (stack.m_41720_() instanceof TreasureChestItem) {
                    chest.setUnlockedFromItem();
                } else if (!(stack.m_41720_() instanceof CreativeLockedValtelioChestItem)) {
                    chest.setPlayerPlaced();
                }
            }
        }
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        BlockEntity blockEntity = level.m_7702_(pos);
        if (blockEntity instanceof LockedValtelioChestBlockEntity chest) {
            if (!chest.isUnlocked()) {
                // The client answers success without checking for a key; the key is checked and
                // spent only on the server.
                if (level.f_46443_) {
                    return InteractionResult.SUCCESS;
                }
                if (!consumeKey(player)) {
                    player.m_5661_(Component.m_237115_("message.valtelio.locked_valtelio_chest"), true);
                    // Ends the interaction without reaching the parent, so no menu opens while the
                    // chest is locked.
                    return InteractionResult.CONSUME;
                }
                chest.unlock(player);
                if (player instanceof ServerPlayer serverPlayer) {
                    ValtelioAdvancements.award(serverPlayer, new ResourceLocation("valtelio", "obtain_valtelio_chest"));
                }
                level.m_5594_(null, pos, SoundEvents.f_11749_, SoundSource.BLOCKS, 0.7F, 1.1F);
            }
            // Both already unlocked chests and freshly unlocked ones reach this call, so the
            // unlocking use also opens the chest.
            return super.m_6227_(state, level, pos, player, hand, hit);
        }
        // Without this chest's block entity at the position there is nothing to unlock or open.
        return InteractionResult.PASS;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {

        // Only a change to another block goes through removal, so changing this block's own
        // properties (facing, waterlogging) keeps the contents in place.
        if (!state.m_60713_(newState.m_60734_())) {
            BlockEntity blockEntity = level.m_7702_(pos);
            // A still-locked chest drops none of its contents
            if (blockEntity instanceof LockedValtelioChestBlockEntity chest && !chest.isUnlocked()) {
                chest.m_6211_();
            }
            super.m_6810_(state, level, pos, newState, isMoving);
        }
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new LockedValtelioChestBlockEntity(pos, state);
    }

    /**
     * Scans hotbar slots 0 to 8 in order and uses the first stack that is a key. A player in
     * creative mode counts as holding a key but the key is not used up.
     */
    private static boolean consumeKey(Player player) {
        for (int slot = 0; slot < 9; slot++) {
            if (consumeKeyFromSlot(player, slot)) {
                return true;
            }
        }
        return false;
    }

    private static boolean consumeKeyFromSlot(Player player, int slot) {
        ItemStack stack = player.m_150109_().m_8020_(slot);
        if (!stack.m_150930_(ModItems.VALTELIO_KEY.get())) {
            return false;
        }
        // Creative players keep their key, and only other players lose one item from the stack.
        if (!player.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }
        return true;
    }
}

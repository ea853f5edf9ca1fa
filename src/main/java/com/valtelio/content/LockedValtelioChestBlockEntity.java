/*
 * Holds the lock state that the chest block reads and changes: an unlocked flag, and a worldgen
 * flag that decides whether the first unlock fills the chest from its loot table. Once a chest is
 * placed, the block calls either setUnlockedFromItem or setPlayerPlaced, and it calls unlock on
 * the first key use. Both flags are saved with the normal chest data.
 */
package com.valtelio.content;

import com.valtelio.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class LockedValtelioChestBlockEntity extends ChestBlockEntity {
    private static final ResourceLocation LOOT_TABLE = new ResourceLocation("valtelio", "chests/locked_valtelio_chest");
    private static final Component DEFAULT_NAME = Component.m_237115_("container.valtelio.locked_valtelio_chest");

    private boolean unlocked;
    /**
     * Starts true, so a chest that gets no placement call is treated as a generated loot chest.
     */
    private boolean worldgen = true;

    public LockedValtelioChestBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.LOCKED_VALTELIO_CHEST.get(), pos, state);
    }

    public boolean isUnlocked() {
        return this.unlocked;
    }

    public void unlock(Player player) {
        // A second unlock does nothing, so the loot table cannot be set a second time.
        if (this.unlocked) {
            return;
        }
        this.unlocked = true;
        // The loot table is set only for a generated chest that holds no items yet, using a seed
        // drawn from the unlocking player's random source.
        if (this.worldgen && this.m_7983_()) {
            this.m_59626_(LOOT_TABLE, player.m_217043_().m_188505_());
        }
        // Marks the block entity as changed so the new flags are saved.
        this.m_6596_();
    }

    public void setUnlockedFromItem() {
        this.unlocked = true;
        this.worldgen = false;
        this.m_6596_();
    }

    public void setPlayerPlaced() {
        this.worldgen = false;
        this.m_6596_();
    }

    @Override
    protected Component m_6820_() {
        return DEFAULT_NAME;
    }

    @Override
    protected AbstractContainerMenu m_6555_(int id, Inventory inventory) {
        // Opens a three-row chest menu with 27 slots backed by this container.
        return ChestMenu.m_39237_(id, inventory, this);
    }
    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.unlocked = tag.m_128471_("Unlocked");
        // Data saved without a Worldgen entry keeps the default of true. A missing Unlocked entry
        // reads as false, so such a chest stays locked.
        if (tag.m_128441_("Worldgen")) {
            this.worldgen = tag.m_128471_("Worldgen");
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        // The two flags are written next to the contents and loot data that the parent saves.
        tag.m_128379_("Unlocked", this.unlocked);
        tag.m_128379_("Worldgen", this.worldgen);
        super.m_183515_(tag);
    }
}

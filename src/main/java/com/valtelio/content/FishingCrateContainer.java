/*
 * Inventory for one held crate stack that writes its contents back into that stack through
 * FishingCrateItem.saveItems when it changes or closes, and shrinks the held crate when it closes
 * empty. While suppressUpdates is on, slot writes store directly and saving is skipped, which lets
 * the item fill or load the container. Otherwise, a non-empty stack written into a slot goes to
 * the player instead. Once removing is set, no further saves happen.
 */
package com.valtelio.content;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

final class FishingCrateContainer extends SimpleContainer {
    private final ItemStack crateStack;
    private final ServerPlayer player;
    private final InteractionHand hand;
    private boolean removing;
    private boolean suppressUpdates;

    FishingCrateContainer(int size, ItemStack crateStack, ServerPlayer player, InteractionHand hand) {
        super(size);
        this.crateStack = crateStack;
        this.player = player;
        this.hand = hand;
    }

    public boolean m_7013_(int slot, ItemStack stack) {
        return false;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        // Empty stacks always store, so slots can be cleared at any time.
        if (suppressUpdates || stack.m_41619_()) {
            super.m_6836_(slot, stack);
            return;
        }

        // Items put in from outside are handed back to the player instead of stored
        ItemStack returned = stack.m_41777_();
        // A copy goes to the inventory, or is dropped at the player if it does not fit; the slot
        // itself stays unchanged.
        if (!player.m_150109_().m_36054_(returned)) {
            player.m_36176_(returned, false);
        }
    }

    public boolean m_6542_(Player player) {
        // Compares by identity, so only the exact ItemStack object given at construction counts,
        // not an equal copy.
        return player.m_21120_(hand) == crateStack;
    }

    @Override
    public void m_6596_() {
        super.m_6596_();
        if (!removing && !suppressUpdates) {
            FishingCrateItem.saveItems(crateStack, this);
        }
    }

    @Override
    public void m_5785_(Player player) {
        super.m_5785_(player);
        if (!removing && !suppressUpdates) {
            FishingCrateItem.saveItems(crateStack, this);
            // An empty crate is consumed on close, after the empty contents have been saved.
            if (m_7983_()) {
                removeCrate();
            }
        }
    }

    void setSuppressUpdates(boolean suppressUpdates) {
        this.suppressUpdates = suppressUpdates;
    }

    void removeCrate() {
        if (removing) {
            return;
        }
        // With the f_35937_ ability flag set, nothing is shrunk and removing stays false.
        if (player.m_150110_().f_35937_) {
            return;
        }
        // Set before shrinking so that later change or close calls do not save into the consumed
        // stack.
        removing = true;
        ItemStack inHand = player.m_21120_(hand);
        if (inHand == crateStack) {
            inHand.m_41774_(1);
        }
    }
}

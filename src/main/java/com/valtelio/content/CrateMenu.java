/*
 * A three-row chest menu that works as a take-out-only crate. Shift-clicking moves items from
 * crate slots into the player's inventory but does nothing for inventory slots. Clicks on crate
 * slots are refused while the cursor holds an item, or when a hotbar or offhand swap would bring a
 * stack into the crate.
 */
package com.valtelio.content;

import com.valtelio.registry.ModMenus;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class CrateMenu extends ChestMenu {
    private static final int CRATE_ROWS = 3;

    public CrateMenu(int id, Inventory playerInventory, Container container) {
        super(ModMenus.CRATE.get(), id, playerInventory, container, CRATE_ROWS);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = this.f_38839_.get(index);
        if (slot == null || !slot.m_6657_()) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = slot.m_7993_();
        ItemStack original = stack.m_41777_();
        // Crate slots come first in the slot list, so indices below rows × 9 (27 here) belong to
        // the crate and the rest to the player.
        int containerSlots = this.m_39265_() * 9;

        if (index < containerSlots) {
            if (!this.m_38903_(stack, containerSlots, this.f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else {
            // Shift-clicking from the player's own inventory never moves anything into the crate.
            return ItemStack.f_41583_;
        }

        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }

        // An unchanged count means nothing moved, so an empty stack is returned instead of the
        // copy.
        if (stack.m_41613_() == original.m_41613_()) {
            return ItemStack.f_41583_;
        }

        slot.m_142406_(player, stack);
        return original;
    }

    @Override
    public void m_150399_(int slotId, int dragType, ClickType clickType, Player player) {
        int containerSlots = this.m_39265_() * 9;
        if (slotId >= 0 && slotId < containerSlots) {
            // A crate-slot click with an item on the cursor is dropped, which stops items from
            // being placed into the crate by clicking.
            if (!this.m_142621_().m_41619_()) {
                return;
            }
            // A hotbar (0-8) or offhand (40) swap is allowed only into an empty slot there, so a
            // swap cannot bring an item into the crate.
            if (clickType == ClickType.SWAP && (dragType >= 0 && dragType < 9 || dragType == 40)) {
                ItemStack hotbarStack = player.m_150109_().m_8020_(dragType);
                if (!hotbarStack.m_41619_()) {
                    return;
                }
            }
        }
        super.m_150399_(slotId, dragType, clickType, player);
    }
}

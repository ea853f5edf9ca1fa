// Stand-in for Forge 47: holds only what the valtelio mod calls.
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

public interface IItemHandler {
    int getSlots();

    ItemStack getStackInSlot(int slot);

    /** Puts in what fits; returns the rest. */
    ItemStack insertItem(int slot, ItemStack stack, boolean simulate);

    /** Takes out up to amount; returns what was taken. */
    ItemStack extractItem(int slot, int amount, boolean simulate);

    int getSlotLimit(int slot);

    boolean isItemValid(int slot, ItemStack stack);
}

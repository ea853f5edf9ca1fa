// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.Nullable;

/** A menu's slots, the stack on the cursor, and the clicks a player makes in it. */
public abstract class AbstractContainerMenu {
    /** slots */
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
    /** containerId */
    public final int f_38840_;
    @Nullable
    private final MenuType<?> menuType;
    private final List<ContainerData> dataSlots = new ArrayList<>();
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int id) {
        this.menuType = menuType;
        this.f_38840_ = id;
    }

    /** getType */
    public MenuType<?> m_6772_() {
        if (menuType == null) {
            throw new UnsupportedOperationException("Unable to construct this menu by type");
        }
        return menuType;
    }

    /** addSlot */
    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    /** addDataSlots */
    protected void m_38884_(ContainerData data) {
        dataSlots.add(data);
    }

    /** getSlot */
    public Slot m_38853_(int index) {
        return f_38839_.get(index);
    }

    /** getCarried, setCarried */
    public ItemStack m_142621_() {
        return carried;
    }

    public void m_142503_(ItemStack stack) {
        this.carried = stack;
    }

    /** quickMoveStack, stillValid */
    public abstract ItemStack m_7648_(Player player, int index);

    public abstract boolean m_6875_(Player player);

    /** stillValid: the block is still there and the player within 8 blocks. */
    protected static boolean m_38889_(ContainerLevelAccess access, Player player, Block block) {
        return access.m_6721_((level, pos) -> level.m_8055_(pos).m_60713_(block)
                && player.m_20275_(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D) <= 64.0D).orElse(true);
    }

    /** broadcastChanges: the client copies the menu as it ticks (copyFrom). */
    public void m_38946_() {
    }

    /** What the server's broadcast gives a client's copy of its menu: each slot's stack and data value. */
    public void copyFrom(AbstractContainerMenu server) {
        for (int i = 0; i < f_38839_.size(); i++) {
            f_38839_.get(i).m_5852_(server.f_38839_.get(i).m_7993_().m_41777_());
        }
        for (int d = 0; d < dataSlots.size(); d++) {
            for (int i = 0; i < dataSlots.get(d).m_6499_(); i++) {
                dataSlots.get(d).m_8050_(i, server.dataSlots.get(d).m_6413_(i));
            }
        }
    }

    /** removed: the carried stack goes back to the player. */
    public void m_6877_(Player player) {
        if (!carried.m_41619_()) {
            if (!player.m_150109_().m_36054_(carried)) {
                player.m_36176_(carried, false);
            }
            carried = ItemStack.f_41583_;
        }
    }

    /** moveItemStackTo: merges into like stacks, then fills empty slots, in [start, end). */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
                ItemStack held = slot.m_7993_();
                if (pass == 0 && !held.m_41619_() && ItemStack.m_150942_(held, stack)) {
                    int room = Math.min(slot.m_5866_(held), held.m_41741_()) - held.m_41613_();
                    if (room > 0) {
                        int count = Math.min(room, stack.m_41613_());
                        held.m_41769_(count);
                        stack.m_41774_(count);
                        slot.m_6654_();
                        moved = true;
                    }
                } else if (pass == 1 && held.m_41619_() && slot.m_5857_(stack)) {
                    // Here the second pass keeps filling further empty slots while items remain.
                    // Minecraft's second pass stops after the first empty slot it fills.
                    int count = Math.min(stack.m_41613_(), slot.m_5866_(stack));
                    slot.m_5852_(stack.m_41620_(count));
                    moved = true;
                }
            }
        }
        return moved;
    }

    /** clicked: a left or right pickup, a shift-click, or a swap with a hotbar slot. */
    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        // A click outside the slots, such as -999, does nothing here. Minecraft drops the carried
        // stack on a pickup click there.
        if (slotId < 0 || slotId >= f_38839_.size()) {
            return;
        }
        Slot slot = f_38839_.get(slotId);
        if (clickType == ClickType.QUICK_MOVE) {
            ItemStack moved = m_7648_(player, slotId);
            while (!moved.m_41619_() && ItemStack.m_150942_(slot.m_7993_(), moved)) {
                moved = m_7648_(player, slotId);
            }
        } else if (clickType == ClickType.SWAP) {
            ItemStack hotbar = player.m_150109_().m_8020_(button);
            ItemStack held = slot.m_7993_();
            if (hotbar.m_41619_() && !held.m_41619_() && slot.m_8010_(player)) {
                player.m_150109_().m_6836_(button, slot.m_6201_(held.m_41613_()));
                slot.m_142406_(player, player.m_150109_().m_8020_(button));
            } else if (!hotbar.m_41619_() && slot.m_5857_(hotbar) && held.m_41619_()) {
                int count = Math.min(hotbar.m_41613_(), slot.m_5866_(hotbar));
                slot.m_5852_(hotbar.m_41620_(count));
            }
        } else {
            ItemStack held = slot.m_7993_();
            if (carried.m_41619_()) {
                if (!held.m_41619_() && slot.m_8010_(player)) {
                    ItemStack taken = slot.m_6201_(button == 0 ? held.m_41613_() : (held.m_41613_() + 1) / 2);
                    carried = taken;
                    slot.m_142406_(player, taken);
                }
            } else if (slot.m_5857_(carried)) {
                if (held.m_41619_()) {
                    int count = Math.min(button == 0 ? carried.m_41613_() : 1, slot.m_5866_(carried));
                    slot.m_5852_(carried.m_41620_(count));
                } else if (ItemStack.m_150942_(held, carried)) {
                    int count = Math.min(button == 0 ? carried.m_41613_() : 1, slot.m_5866_(held) - held.m_41613_());
                    if (count > 0) {
                        held.m_41769_(count);
                        carried.m_41774_(count);
                        slot.m_6654_();
                    }
                } else if (carried.m_41613_() <= slot.m_5866_(carried)) {
                    slot.m_5852_(carried);
                    carried = held;
                }
            }
        }
    }
}

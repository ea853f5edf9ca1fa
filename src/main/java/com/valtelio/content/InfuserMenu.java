/*
 * Builds the infuser's slot layout: seven machine slots backed by the block entity's item handler,
 * then 27 player inventory slots and 9 hotbar slots. Menu slot numbers come from the order in
 * which slots are added, so the MENU_SLOT_* constants and the player and hotbar ranges all depend
 * on that order. Progress and lava values are read by index from the shared ContainerData and
 * scaled to a caller's width or height. Shift-click transfer sends stacks between machine and
 * player slots, choosing the target by item type.
 */
package com.valtelio.content;

import com.valtelio.registry.ModBlocks;
import com.valtelio.registry.ModItems;
import com.valtelio.registry.ModMenus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;

public class InfuserMenu extends AbstractContainerMenu {
    /**
     * Menu indices for the machine slots. Each one equals the handler index passed when that slot
     * is created in the constructor, so keep the two in step.
     */
    public static final int MENU_SLOT_CRYSTAL = 0;
    public static final int MENU_SLOT_INGREDIENT_1 = 1;
    public static final int MENU_SLOT_INGREDIENT_2 = 2;
    public static final int MENU_SLOT_INGREDIENT_3 = 3;
    public static final int MENU_SLOT_RECIPE = 4;
    public static final int MENU_SLOT_OUTPUT = 5;
    public static final int MENU_SLOT_LAVA = 6;

    /**
     * Machine slots fill menu indices 0 to 6, so player slots start right after them.
     */
    private static final int SLOT_COUNT = 7;

    private static final int TOP_Y = 20;
    private static final int ROW_2_Y = 44;

    private static final int SLOT_SPACING = 22;

    private static final int LAVA_SLOT_X = 22;
    private static final int LAVA_SLOT_Y = TOP_Y;

    private static final int CRYSTAL_SLOT_X = 54;
    private static final int CRYSTAL_SLOT_Y = TOP_Y;

    private static final int RECIPE_SLOT_X = 146;
    private static final int RECIPE_SLOT_Y = TOP_Y;

    private static final int INGREDIENT_SLOT_Y = ROW_2_Y;
    private static final int INGREDIENT_1_X = 54;
    private static final int INGREDIENT_2_X = 76;
    private static final int INGREDIENT_3_X = 98;

    private static final int OUTPUT_SLOT_X = 146;
    private static final int OUTPUT_SLOT_Y = ROW_2_Y;

    /**
     * Half-open ranges: main inventory is 7 to 33 (end 34) and hotbar is 34 to 42 (end 43). Both
     * are derived from SLOT_COUNT, so adding a machine slot shifts them.
     */
    private static final int PLAYER_INV_START = SLOT_COUNT;
    private static final int PLAYER_INV_END = PLAYER_INV_START + 27;
    private static final int HOTBAR_START = PLAYER_INV_END;
    private static final int HOTBAR_END = HOTBAR_START + 9;

    private final InfuserBlockEntity blockEntity;
    private final ContainerData data;

    /**
     * Used where the menu is opened from a buffer; it resolves the block entity first and then
     * delegates.
     */
    public InfuserMenu(int id, Inventory playerInventory, FriendlyByteBuf buffer) {
        this(id, playerInventory, getBlockEntity(playerInventory, buffer));
    }

    /**
     * Takes its ContainerData from the block entity, so the menu shares the entity's own values.
     */
    public InfuserMenu(int id, Inventory playerInventory, InfuserBlockEntity blockEntity) {
        this(id, playerInventory, blockEntity, blockEntity.getDataAccess());
    }

    public InfuserMenu(int id, Inventory playerInventory, InfuserBlockEntity blockEntity, ContainerData data) {
        super(ModMenus.INFUSER.get(), id);
        this.blockEntity = blockEntity;
        this.data = data;

        ItemStackHandler handler = blockEntity.getItemHandler();

        // Slots are added in handler order 0 to 6 so that menu index equals handler index,
        // whatever their screen positions.
        m_38897_(new SlotItemHandler(handler, 0, CRYSTAL_SLOT_X, CRYSTAL_SLOT_Y));
        m_38897_(new SlotItemHandler(handler, 1, INGREDIENT_1_X, INGREDIENT_SLOT_Y));
        m_38897_(new SlotItemHandler(handler, 2, INGREDIENT_2_X, INGREDIENT_SLOT_Y));
        m_38897_(new SlotItemHandler(handler, 3, INGREDIENT_3_X, INGREDIENT_SLOT_Y));
        m_38897_(new SlotItemHandler(handler, 4, RECIPE_SLOT_X, RECIPE_SLOT_Y));
        // The output uses OutputSlot, so its own check refuses any stack offered to it.
        m_38897_(new OutputSlot(handler, 5, OUTPUT_SLOT_X, OUTPUT_SLOT_Y));
        m_38897_(new SlotItemHandler(handler, 6, LAVA_SLOT_X, LAVA_SLOT_Y));

        // Player slots must come after the seven machine slots, because the PLAYER_INV and HOTBAR
        // constants assume menu indices from 7 upward.
        addPlayerInventory(playerInventory);
        m_38884_(data);
    }

    private static InfuserBlockEntity getBlockEntity(Inventory playerInventory, FriendlyByteBuf buffer) {
        // Looks up the block entity in the player's level, using the value read from the buffer.
        BlockEntity blockEntity = playerInventory.f_35978_.m_9236_().m_7702_(buffer.m_130135_());
        if (blockEntity instanceof InfuserBlockEntity infuser) {
            return infuser;
        }
        // Any other block entity, or none at all, ends menu creation with this exception.
        throw new IllegalStateException("Infuser block entity not found.");
    }

    @Override
    public boolean m_6875_(Player player) {
        // Validity is checked against the infuser block at the block entity's own level and
        // position.
        return m_38889_(ContainerLevelAccess.m_39289_(blockEntity.m_58904_(), blockEntity.m_58899_()), player, ModBlocks.INFUSER.get());
    }

    /**
     * Index 0 holds progress and index 1 its maximum. Multiplying before dividing keeps integer
     * precision. For example, 50 of 200 with width 24 gives 50*24/200 = 6. A zero or negative
     * value yields 0, which also avoids dividing by zero.
     */
    public int getScaledProgress(int width) {
        int progress = data.m_6413_(0);
        int max = data.m_6413_(1);
        if (max <= 0 || progress <= 0) {
            return 0;
        }
        return progress * width / max;
    }

    /**
     * Index 2 holds the lava amount and index 3 the capacity, scaled the same way. For example,
     * 4000 of 8000 with height 52 gives 26.
     */
    public int getScaledLava(int height) {
        int lava = data.m_6413_(2);
        int capacity = data.m_6413_(3);
        if (capacity <= 0 || lava <= 0) {
            return 0;
        }
        return lava * height / capacity;
    }

    public int getLavaAmount() {
        return data.m_6413_(2);
    }

    public int getLavaCapacity() {
        return data.m_6413_(3);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // Any index within the full list is accepted, machine or player.
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = slot.m_7993_();
        ItemStack original = stack.m_41777_();

        // A stack from a machine slot goes to the player range 7 to 42, with the last argument set
        // to true.
        if (index < PLAYER_INV_START) {
            if (!m_38903_(stack, PLAYER_INV_START, HOTBAR_END, true)) {
                return ItemStack.f_41583_;
            }
        } else if (isCrystal(stack)) {
            if (!m_38903_(stack, MENU_SLOT_CRYSTAL, MENU_SLOT_CRYSTAL + 1, false)) {
                return ItemStack.f_41583_;
            }
        } else if (isLavaContainer(stack)) {
            if (!m_38903_(stack, MENU_SLOT_LAVA, MENU_SLOT_LAVA + 1, false)) {
                return ItemStack.f_41583_;
            }
        } else if (isRecipe(stack)) {
            if (!m_38903_(stack, MENU_SLOT_RECIPE, MENU_SLOT_RECIPE + 1, false)) {
                return ItemStack.f_41583_;
            }
        } else if (isIngredient(stack)) {
            if (!m_38903_(stack, MENU_SLOT_INGREDIENT_1, MENU_SLOT_INGREDIENT_3 + 1, false)) {
                return ItemStack.f_41583_;
            }
        } else if (index >= PLAYER_INV_START && index < PLAYER_INV_END) {
            if (!m_38903_(stack, HOTBAR_START, HOTBAR_END, false)) {
                return ItemStack.f_41583_;
            }
        } else if (index >= HOTBAR_START && index < HOTBAR_END) {
            if (!m_38903_(stack, PLAYER_INV_START, PLAYER_INV_END, false)) {
                return ItemStack.f_41583_;
            }
        }

        // The move calls change the stack's count in place, so an empty stack means the slot was
        // fully drained.
        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }

        // Comparing with the copy taken before the move: if the count is unchanged, nothing moved
        // and an empty stack is returned. Otherwise the copy is returned.
        if (stack.m_41613_() == original.m_41613_()) {
            return ItemStack.f_41583_;
        }
        slot.m_142406_(player, stack);
        return original;
    }

    private void addPlayerInventory(Inventory playerInventory) {
        int startX = 8;
        int startY = 84;

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Player inventory indices 0 to 8 are the hotbar, so the main grid starts at 9.
                // For example, row 1 col 2 gives 2 + 9 + 9 = 20, drawn at x 44, y 102.
                int index = col + row * 9 + 9;
                m_38897_(new Slot(playerInventory, index, startX + col * 18, startY + row * 18));
            }
        }

        int hotbarY = 142;
        for (int col = 0; col < 9; col++) {
            m_38897_(new Slot(playerInventory, col, startX + col * 18, hotbarY));
        }
    }

    private boolean isCrystal(ItemStack stack) {
        return stack.m_150930_(ModItems.VALTELIO_CRYSTAL.get());
    }

    private boolean isAnyCrystal(ItemStack stack) {
        return stack.m_150930_(ModItems.VALTELIO_CRYSTAL.get());
    }

    private boolean isLavaContainer(ItemStack stack) {
        return stack.m_150930_(Items.f_42448_);
    }

    private boolean isRecipe(ItemStack stack) {
        return stack.m_150930_(ModItems.SPICED_VALTELIO_RECIPE.get()) || stack.m_150930_(ModItems.DEMONSHARED_RECIPE.get());
    }

    /**
     * Anything that is not a crystal, recipe item or lava container counts as an ingredient, so
     * this branch catches every other item.
     */
    private boolean isIngredient(ItemStack stack) {
        return !isAnyCrystal(stack) && !isRecipe(stack) && !isLavaContainer(stack);
    }

    private static class OutputSlot extends SlotItemHandler {
        public OutputSlot(ItemStackHandler handler, int index, int xPosition, int yPosition) {
            super(handler, index, xPosition, yPosition);
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            // Returns false for every stack, so nothing can be placed here through this check.
            return false;
        }
    }
}

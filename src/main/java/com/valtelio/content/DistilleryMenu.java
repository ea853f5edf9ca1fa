/*
 * Sets up the distillery's container screen logic. It holds eight machine slots backed by the
 * block entity's item handler, then the 27 main-inventory slots and 9 hotbar slots of the player,
 * which gives menu indices 0–7, 8–34 and 35–43. A client copy finds its block entity from the
 * position sent in the opening buffer, while the server passes the block entity in directly. Both
 * copies use the block entity's ContainerData, registered so its eight values reach the client.
 * The scaled getters turn those values into bar sizes, and the shift-click override sends each
 * stack to the slot that accepts its kind.
 */
package com.valtelio.content;

import com.valtelio.registry.ModBlocks;
import com.valtelio.registry.ModFluids;
import com.valtelio.registry.ModItems;
import com.valtelio.registry.ModMenus;
import com.valtelio.util.ValtelioAdvancements;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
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

public class DistilleryMenu extends AbstractContainerMenu {
    /**
     * Menu positions of the machine slots, in the order the constructor adds them; the shift-click
     * ranges below depend on this order, and every range end passed to the move calls is
     * exclusive.
     */
    public static final int MENU_SLOT_BUCKET = 0;
    public static final int MENU_SLOT_COIL = 1;
    public static final int MENU_SLOT_INGREDIENT_1 = 2;
    public static final int MENU_SLOT_INGREDIENT_2 = 3;
    public static final int MENU_SLOT_INGREDIENT_3 = 4;
    public static final int MENU_SLOT_RECIPE = 5;
    public static final int MENU_SLOT_GLASS_INPUT = 6;
    public static final int MENU_SLOT_OUTPUT = 7;

    /**
     * Machine slots come first, so any menu index below this belongs to the distillery rather than
     * the player.
     */
    private static final int SLOT_COUNT = 8;
    /**
     * Pixel positions of the machine slots inside the screen; the three ingredient slots sit 18
     * pixels apart on row SLOT_Y.
     */
    private static final int BUCKET_SLOT_X = 22;
    private static final int BUCKET_SLOT_Y = 16;
    private static final int COIL_SLOT_X = 22;
    private static final int COIL_SLOT_Y = 38;
    private static final int SLOT_Y = 30;
    private static final int PROGRESS_BAR_WIDTH = 72;
    private static final int PROGRESS_BAR_X = 51;
    private static final int INGREDIENT_1_X = 51;
    private static final int INGREDIENT_2_X = 69;
    private static final int INGREDIENT_3_X = 87;
    private static final int RECIPE_SLOT_X = 116;
    private static final int GLASS_SLOT_X = 138;
    private static final int GLASS_INPUT_Y = 18;
    private static final int GLASS_OUTPUT_Y = 50;
    /**
     * Index ranges with exclusive ends: main inventory 8–34 and hotbar 35–43, because
     * addPlayerInventory adds 27 and then 9 slots after the eight machine slots. HOTBAR_END of 44
     * equals the total slot count.
     */
    private static final int PLAYER_INV_START = 8;
    private static final int PLAYER_INV_END = 35;
    private static final int HOTBAR_START = 35;
    private static final int HOTBAR_END = 44;
    private final DistilleryBlockEntity blockEntity;
    private final ContainerData data;

    /**
     * Client-side entry: the buffer carries the block position, so the block entity must already
     * exist in the client level, or construction fails with IllegalStateException.
     */
    public DistilleryMenu(int id, Inventory playerInventory, FriendlyByteBuf buffer) {
        this(id, playerInventory, getBlockEntity(playerInventory, buffer));
    }

    /**
     * Server-side entry; the block entity's own data access is passed on, so the server reads the
     * machine's live values.
     */
    public DistilleryMenu(int id, Inventory playerInventory, DistilleryBlockEntity blockEntity) {
        this(id, playerInventory, blockEntity, blockEntity.getDataAccess());
    }

    public DistilleryMenu(int id, Inventory playerInventory, DistilleryBlockEntity blockEntity, ContainerData data) {
        super(ModMenus.RUM_DISTILLERY.get(), id);
        this.blockEntity = blockEntity;
        this.data = data;

        // Handler slot indices differ from the menu slot order
        ItemStackHandler handler = blockEntity.getItemHandler();
        // Menu slot N is the Nth slot added, so these calls must stay in MENU_SLOT_* order even
        // though each one wraps whatever handler index the block entity defines.
        this.m_38897_(new SlotItemHandler(handler, DistilleryBlockEntity.SLOT_BUCKET, BUCKET_SLOT_X, BUCKET_SLOT_Y));
        this.m_38897_(new SlotItemHandler(handler, DistilleryBlockEntity.SLOT_COIL, COIL_SLOT_X, COIL_SLOT_Y));
        this.m_38897_(new SlotItemHandler(handler, DistilleryBlockEntity.SLOT_INGREDIENT_1, INGREDIENT_1_X, SLOT_Y));
        this.m_38897_(new SlotItemHandler(handler, DistilleryBlockEntity.SLOT_INGREDIENT_2, INGREDIENT_2_X, SLOT_Y));
        this.m_38897_(new SlotItemHandler(handler, DistilleryBlockEntity.SLOT_INGREDIENT_3, INGREDIENT_3_X, SLOT_Y));
        this.m_38897_(new SlotItemHandler(handler, DistilleryBlockEntity.SLOT_RECIPE, RECIPE_SLOT_X, SLOT_Y));
        this.m_38897_(new SlotItemHandler(handler, DistilleryBlockEntity.SLOT_GLASS, GLASS_SLOT_X, GLASS_INPUT_Y));
        // The output uses OutputSlot to restrict what may be placed there and to award the
        // advancement when a stack is taken.
        this.m_38897_(new OutputSlot(handler, DistilleryBlockEntity.SLOT_OUTPUT, GLASS_SLOT_X, GLASS_OUTPUT_Y));

        // Player slots are added after the machine slots, so their indices start at
        // PLAYER_INV_START.
        this.addPlayerInventory(playerInventory);
        // Registers the eight data values for syncing; the getters below read them by index 0 to
        // 7.
        this.m_38884_(data);
    }

    /**
     * Reads the block position from the buffer and looks it up in the level of the inventory's
     * player; anything other than a distillery there is an error rather than a null menu.
     */
    private static DistilleryBlockEntity getBlockEntity(Inventory playerInventory, FriendlyByteBuf buffer) {
        BlockEntity entity = playerInventory.f_35978_.m_9236_().m_7702_(buffer.m_130135_());
        if (entity instanceof DistilleryBlockEntity distillery) {
            return distillery;
        }
        throw new IllegalStateException("Distillery block entity not found.");
    }

    /**
     * Keeps the menu valid only while the vanilla helper confirms that the block at the block
     * entity's position is still the distillery and that the player is close enough.
     */
    @Override
    public boolean m_6875_(Player player) {
        return m_38889_(
            ContainerLevelAccess.m_39289_(this.blockEntity.m_58904_(), this.blockEntity.m_58899_()),
            player,
            ModBlocks.RUM_DISTILLERY.get()
        );
    }

    /**
     * Scales data value 0 against the maximum in value 1 to a pixel length, rounding down by
     * integer division. For example, progress 50 of 200 at width 72 gives 50 * 72 / 200 = 18. A
     * zero or negative value or maximum yields 0, which also avoids dividing by zero.
     */
    public int getScaledProgress(int width) {
        int progress = this.data.m_6413_(0);
        int max = this.data.m_6413_(1);
        return max > 0 && progress > 0 ? progress * width / max : 0;
    }

    /**
     * Same scaling for the input tank, with value 2 over capacity value 3; for example, 250 of
     * 1000 at height 52 gives 13.
     */
    public int getScaledInput(int height) {
        int amount = this.data.m_6413_(2);
        int capacity = this.data.m_6413_(3);
        return capacity > 0 && amount > 0 ? amount * height / capacity : 0;
    }

    /**
     * Output tank counterpart, reading the amount from value 4 and the capacity from value 5.
     */
    public int getScaledOutput(int height) {
        int amount = this.data.m_6413_(4);
        int capacity = this.data.m_6413_(5);
        return capacity > 0 && amount > 0 ? amount * height / capacity : 0;
    }

    /**
     * Raw synced values for the screen; the indices match those the scaled getters use.
     */
    public int getInputAmount() {
        return this.data.m_6413_(2);
    }

    public int getInputCapacity() {
        return this.data.m_6413_(3);
    }

    public int getOutputAmount() {
        return this.data.m_6413_(4);
    }

    public int getOutputCapacity() {
        return this.data.m_6413_(5);
    }

    /**
     * Values 6 and 7 carry a fluid kind as an int, and their meaning is set by the block entity's
     * data access.
     */
    public int getOutputType() {
        return this.data.m_6413_(6);
    }

    public int getInputType() {
        return this.data.m_6413_(7);
    }

    /**
     * Shift-click handling. A stack from a machine slot goes to the player slots, filling from the
     * hotbar end first because the reverse flag is set. A stack from the player side is tested
     * kind by kind in this order and sent only to the range for the first kind it matches; if that
     * target refuses it, nothing moves. Items matching no kind, and ingredients the ingredient
     * slots refuse, swap between main inventory and hotbar.
     */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = this.f_38839_.get(index);
        // An empty slot has nothing to move.
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = slot.m_7993_();
        // This copy is kept to compare counts afterwards and to return to the caller.
        ItemStack original = stack.m_41777_();
        if (index < SLOT_COUNT) {
            if (!this.m_38903_(stack, PLAYER_INV_START, HOTBAR_END, true)) {
                return ItemStack.f_41583_;
            }
        } else if (isCrystal(stack)) {
            // Crystals share the single bucket slot with the input containers and rum items
            // handled below.
            if (!this.m_38903_(stack, MENU_SLOT_BUCKET, MENU_SLOT_BUCKET + 1, false)) {
                return ItemStack.f_41583_;
            }
        } else if (isRecipe(stack)) {
            if (!this.m_38903_(stack, MENU_SLOT_RECIPE, MENU_SLOT_RECIPE + 1, false)) {
                return ItemStack.f_41583_;
            }
        } else if (stack.m_150930_(Items.f_42446_)) {
            if (!this.m_38903_(stack, MENU_SLOT_GLASS_INPUT, MENU_SLOT_OUTPUT, false)
                && !this.m_38903_(stack, MENU_SLOT_OUTPUT, PLAYER_INV_START, false)) {
                return ItemStack.f_41583_;
            }
        } else if (isInputContainer(stack) || isValtelioRumItem(stack)) {
            if (!this.m_38903_(stack, MENU_SLOT_BUCKET, MENU_SLOT_BUCKET + 1, false)) {
                return ItemStack.f_41583_;
            }
        } else if (isCoil(stack)) {
            if (!this.m_38903_(stack, MENU_SLOT_COIL, MENU_SLOT_COIL + 1, false)) {
                return ItemStack.f_41583_;
            }
        } else if (isGlass(stack)) {
            if (!this.m_38903_(stack, MENU_SLOT_GLASS_INPUT, MENU_SLOT_OUTPUT, false)) {
                return ItemStack.f_41583_;
            }
        } else if (isIngredient(stack) && this.m_38903_(stack, MENU_SLOT_INGREDIENT_1, MENU_SLOT_INGREDIENT_3 + 1, false)) {
            // Moved into the ingredient slots; what they refuse moves between inventory and hotbar.
        } else if (index >= PLAYER_INV_START && index < HOTBAR_START) {
            if (!this.m_38903_(stack, HOTBAR_START, HOTBAR_END, false)) {
                return ItemStack.f_41583_;
            }
        } else if (index >= HOTBAR_START && index < HOTBAR_END) {
            if (!this.m_38903_(stack, PLAYER_INV_START, HOTBAR_START, false)) {
                return ItemStack.f_41583_;
            }
        }
        // A fully moved stack empties the slot; otherwise the slot is marked changed so the
        // reduced count is synced.
        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        // An unchanged count means nothing moved, and returning empty stops the caller from
        // repeating the move.
        if (stack.m_41613_() == original.m_41613_()) {
            return ItemStack.f_41583_;
        }
        // Runs the slot's take logic with the copy taken before the move, so taking from
        // OutputSlot can award the advancement.
        slot.m_142406_(player, original);
        return original;
    }

    /**
     * Main-inventory rows use player inventory indices 9–35 and the hotbar uses 0–8, on an
     * 18-pixel grid. For example, row 1, column 2 gives index 2 + 9 + 9 = 20, placed at x 8 + 36 =
     * 44 and y 84 + 18 = 102.
     */
    private void addPlayerInventory(Inventory playerInventory) {
        int startY = 84;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                this.m_38897_(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, startY + row * 18));
            }
        }
        int hotbarY = 142;
        for (int col = 0; col < 9; col++) {
            this.m_38897_(new Slot(playerInventory, col, 8 + col * 18, hotbarY));
        }
    }

    private boolean isCrystal(ItemStack stack) {
        return stack.m_150930_(ModItems.VALTELIO_CRYSTAL.get());
    }

    private boolean isValtelioRumItem(ItemStack stack) {
        return stack.m_150930_(ModItems.VALTELIO_RUM.get()) || stack.m_150930_(ModItems.VALTELIO_SHOT.get());
    }

    private boolean isRecipe(ItemStack stack) {
        return stack.m_150930_(ModItems.SPICED_VALTELIO_RECIPE.get())
            || stack.m_150930_(ModItems.SUNKEN_VALTELIO_RECIPE.get())
            || stack.m_150930_(ModItems.DEMONSHARED_RECIPE.get())
            || stack.m_150930_(ModItems.ENDER_VALTELIO_RECIPE.get());
    }

    private boolean isInputContainer(ItemStack stack) {
        return stack.m_150930_(ModFluids.UNREFINED_VALTELIO_BUCKET.get()) || stack.m_150930_(ModFluids.MOLTEN_VALTELIO_BUCKET.get());
    }

    private boolean isCoil(ItemStack stack) {
        return stack.m_150930_(ModItems.DISTILLERS_COIL.get())
            || stack.m_150930_(ModItems.TEMPERED_DISTILLERS_COIL.get())
            || stack.m_150930_(ModItems.SPICED_DISTILLERS_COIL.get())
            || stack.m_150930_(ModItems.KRAKEN_DISTILLERS_COIL.get());
    }

    private boolean isGlass(ItemStack stack) {
        return stack.m_150930_(ModItems.DRINKING_GLASS.get()) || stack.m_150930_(ModItems.SHOT_GLASS.get());
    }

    /**
     * An ingredient is any item not claimed by the other kind checks, so a new kind added there
     * must also be excluded here, or it would be offered to the ingredient slots.
     */
    private boolean isIngredient(ItemStack stack) {
        return !isCrystal(stack)
            && !isRecipe(stack)
            && !isInputContainer(stack)
            && !isValtelioRumItem(stack)
            && !isCoil(stack)
            && !isGlass(stack)
            && !stack.m_150930_(Items.f_42446_);
    }

    /**
     * Output slot whose placement accepts only the Items.f_42446_ item, capped at one per slot.
     */
    private static class OutputSlot extends SlotItemHandler {
        public OutputSlot(ItemStackHandler handler, int index, int xPosition, int yPosition) {
            super(handler, index, xPosition, yPosition);
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            return stack.m_150930_(Items.f_42446_);
        }

        @Override
        public int m_5866_(ItemStack stack) {
            // That item is capped at one, while any other stack keeps the handler's normal limit.
            if (stack.m_150930_(Items.f_42446_)) {
                return 1;
            }
            return super.m_5866_(stack);
        }

        /**
         * Runs after the normal take handling. The advancement is awarded only server-side and
         * only for the valtelio outputs listed below.
         */
        @Override
        public void m_142406_(Player player, ItemStack stack) {
            super.m_142406_(player, stack);
            if (player instanceof ServerPlayer serverPlayer && isValtelioOutput(stack)) {
                ValtelioAdvancements.award(serverPlayer, new ResourceLocation("valtelio", "distill_valtelio"));
            }
        }

        /**
         * Only these outputs count toward the advancement; other items taken from this slot award
         * nothing.
         */
        private boolean isValtelioOutput(ItemStack stack) {
            return stack.m_150930_(ModItems.VALTELIO_RUM.get())
                || stack.m_150930_(ModItems.VALTELIO_SHOT.get())
                || stack.m_150930_(ModFluids.MOLTEN_VALTELIO_BUCKET.get());
        }
    }
}

/*
 * Runs a seven-slot infusing machine that crafts one item per cycle from a crystal, up to three
 * ingredient slots and a recipe item, and consumes stored lava. On each server tick, tick() first
 * empties a lava bucket from the lava slot into the internal lava store. It then looks up a
 * matching recipe, advances progress and calls craft() once progress reaches the recipe's
 * configured brew time. Progress and lava values reach the menu through dataAccess. Players move
 * lava with buckets through handleLavaInteraction, while sided automation goes through a routing
 * handler that sorts inserted items by kind and only lets items out of the output slot.
 */
package com.valtelio.content;

import com.valtelio.config.ValtelioConfig;
import com.valtelio.registry.ModBlockEntities;
import com.valtelio.registry.ModItems;
import com.valtelio.registry.ModRecipes;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

public class InfuserBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * Fixed slot layout shared by the menu, the recipe container and the hopper router: crystal 0,
     * ingredients 1 to 3, recipe item 4, output 5, lava bucket 6.
     */
    public static final int SLOT_CRYSTAL = 0;
    public static final int SLOT_INGREDIENT_1 = 1;
    public static final int SLOT_INGREDIENT_2 = 2;
    public static final int SLOT_INGREDIENT_3 = 3;
    public static final int SLOT_RECIPE = 4;
    public static final int SLOT_OUTPUT = 5;
    public static final int SLOT_LAVA = 6;

    private static final int SLOT_COUNT = 7;
    /**
     * Each craft removes this many items from every ingredient slot, so one craft takes up to nine
     * ingredient items in total.
     */
    public static final int INGREDIENTS_PER_SLOT = 3;

    /**
     * Backing inventory for all seven slots, used by the menu, by direct unsided capability
     * access, and underneath the hopper router.
     */
    private final ItemStackHandler itemHandler = new ItemStackHandler(SLOT_COUNT) {
        @Override
        protected void onContentsChanged(int slot) {
            m_6596_();
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // Any slot index outside 0 to 6 is rejected.
            return switch (slot) {
                case SLOT_CRYSTAL -> isValtelioCrystal(stack);
                // Ingredient slots accept anything that is not a recipe item, a crystal or a lava
                // bucket, which keeps those items out of the ingredient slots.
                case SLOT_INGREDIENT_1, SLOT_INGREDIENT_2, SLOT_INGREDIENT_3 ->
                    !isInfuserRecipeItem(stack) && !isAnyCrystal(stack) && !isLavaContainer(stack);
                case SLOT_RECIPE -> isInfuserRecipeItem(stack);
                // Rejecting every stack here means items cannot be placed into the output slot
                // through this handler; crafting fills it with setStackInSlot instead.
                case SLOT_OUTPUT -> false;
                case SLOT_LAVA -> isLavaContainer(stack);
                default -> false;
            };
        }

        @Override
        public int getSlotLimit(int slot) {
            // The lava slot holds one bucket at a time, because tryFillLava empties the whole
            // stack into a single empty bucket.
            if (slot == SLOT_LAVA) {
                return 1;
            }
            return super.getSlotLimit(slot);
        }
    };

    /**
     * Both stay empty until onLoad builds them, so capability requests made before loading get an
     * empty optional.
     */
    private LazyOptional<IItemHandler> lazyItemHandler = LazyOptional.empty();
    private LazyOptional<IItemHandler> hopperItemHandler = LazyOptional.empty();

    private int progress;
    /**
     * 200 is only a starting value; tick() overwrites it with the matched recipe's brew time on
     * every tick where a recipe matches.
     */
    private int maxProgress = 200;
    private int lavaAmount;
    /**
     * Synced copy of the capacity for the client side; the server reads the config value directly.
     */
    private int lavaCapacity;

    /**
     * Four synced integers, in index order: progress, max progress, stored lava and lava capacity.
     */
    private final ContainerData dataAccess = new ContainerData() {
        @Override
        public int m_6413_(int index) {
            return switch (index) {
                case 0 -> progress;
                case 1 -> maxProgress;
                case 2 -> lavaAmount;
                // The client only knows the capacity synced from the server
                case 3 -> f_58857_ != null && f_58857_.f_46443_ ? lavaCapacity : getLavaCapacity();
                default -> 0;
            };
        }

        @Override
        public void m_8050_(int index, int value) {
            if (index == 0) {
                progress = value;
            } else if (index == 1) {
                maxProgress = value;
            } else if (index == 2) {
                lavaAmount = value;
            } else if (index == 3) {
                lavaCapacity = value;
            }
        }

        @Override
        public int m_6499_() {
            return 4;
        }
    };

    public InfuserBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.INFUSER.get(), pos, state);
    }

    /**
     * Does nothing when level.f_46443_ is set, so progress and crafting are only advanced where
     * that flag is false.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, InfuserBlockEntity entity) {
        if (level.f_46443_) {
            return;
        }

        // Filling runs before the craft check so that a bucket emptied on this tick already counts
        // toward the lava needed for a craft.
        entity.tryFillLava();

        Optional<InfuserRecipe> recipe = entity.getCurrentRecipe();
        // Brew time is recomputed on every tick, so a config change takes effect on the next tick
        // even in the middle of a craft.
        recipe.ifPresent(value -> entity.maxProgress = entity.getBrewTime(value));
        // Progress rises by one per tick. With a brew time of 200, the craft happens on the 200th
        // tick in a row that passes canCraft, and progress then starts again from 0.
        if (recipe.isPresent() && entity.canCraft(recipe.get())) {
            entity.progress++;
            if (entity.progress >= entity.maxProgress) {
                entity.craft(recipe.get());
                entity.progress = 0;
            }
            entity.m_6596_();
        } else if (entity.progress != 0) {
            entity.progress = 0;
            entity.m_6596_();
        }

        // The block's LIT property follows progress, so the block shows as lit only while a craft
        // is under way.
        entity.updateLitState(entity.progress > 0);
    }

    public Component m_5446_() {
        return Component.m_237115_("container.valtelio.infuser");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        return new InfuserMenu(id, inventory, this, dataAccess);
    }

    public ItemStackHandler getItemHandler() {
        return itemHandler;
    }

    public ContainerData getDataAccess() {
        return dataAccess;
    }

    /**
     * Returns true only when lava actually moved; an empty hand or any item other than a lava
     * bucket or an empty bucket returns false.
     */
    public boolean handleLavaInteraction(Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (stack.m_41619_()) {
            return false;
        }

        if (isLavaContainer(stack)) {
            return insertLavaFromHeld(player, hand, stack);
        }
        if (isEmptyContainer(stack)) {
            return extractLavaToHeld(player, hand, stack);
        }
        return false;
    }

    public void dropContents() {
        if (f_58857_ == null) {
            return;
        }
        // Copies the stacks into a SimpleContainer so that Containers.m_19002_ can spill all seven
        // slots, including the lava bucket, at the block position.
        SimpleContainer container = new SimpleContainer(itemHandler.getSlots());
        for (int i = 0; i < itemHandler.getSlots(); i++) {
            container.m_6836_(i, itemHandler.getStackInSlot(i));
        }
        Containers.m_19002_(f_58857_, f_58858_, container);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        itemHandler.deserializeNBT(tag.m_128469_("Inventory"));
        progress = tag.m_128451_("Progress");
        maxProgress = tag.m_128451_("MaxProgress");
        lavaAmount = tag.m_128451_("Lava");
        // A stored max progress of zero or below is replaced with the config-derived default,
        // which keeps it positive.
        if (maxProgress <= 0) {
            maxProgress = getDefaultMaxProgress();
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        tag.m_128365_("Inventory", itemHandler.serializeNBT());
        tag.m_128405_("Progress", progress);
        tag.m_128405_("MaxProgress", maxProgress);
        tag.m_128405_("Lava", lavaAmount);
        super.m_183515_(tag);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Takes the capacity from the config at load time; afterwards it changes only through the
        // synced setter.
        lavaCapacity = getLavaCapacity();
        lazyItemHandler = LazyOptional.of(() -> itemHandler);
        hopperItemHandler = LazyOptional.of(this::createHopperHandler);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        lazyItemHandler.invalidate();
        hopperItemHandler.invalidate();
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        if (cap == ForgeCapabilities.ITEM_HANDLER) {
            // Sided access (hoppers, pipes) goes through the routing handler
            if (side != null) {
                return hopperItemHandler.cast();
            }
            return lazyItemHandler.cast();
        }
        return super.getCapability(cap, side);
    }

    private Optional<InfuserRecipe> getCurrentRecipe() {
        if (f_58857_ == null) {
            return Optional.empty();
        }

        // All seven slots, including the output and lava slots, are copied into a fresh container,
        // and the recipe manager returns the first matching infusing recipe.
        SimpleContainer container = new SimpleContainer(SLOT_COUNT);
        for (int i = 0; i < SLOT_COUNT; i++) {
            container.m_6836_(i, itemHandler.getStackInSlot(i));
        }

        return f_58857_.m_7465_().m_44015_(ModRecipes.INFUSING_TYPE.get(), container, f_58857_);
    }

    private boolean canCraft(InfuserRecipe recipe) {
        ItemStack crystal = itemHandler.getStackInSlot(SLOT_CRYSTAL);
        if (crystal.m_41619_()) {
            return false;
        }

        ItemStack outputSlot = itemHandler.getStackInSlot(SLOT_OUTPUT);
        // The result is read from the recipe, with f_58857_ used directly; tick() only calls this
        // after getCurrentRecipe has returned a value, which requires f_58857_ to be non-null.
        ItemStack result = recipe.m_8043_(f_58857_.m_9598_());
        if (result.m_41619_()) {
            return false;
        }
        // Crafting needs at least the configured lava per craft to be stored. With 100 per craft
        // and 80 stored, tick() resets progress instead of advancing it.
        if (lavaAmount < getLavaPerCraft()) {
            return false;
        }

        return canInsertOutput(outputSlot, result);
    }

    private void craft(InfuserRecipe recipe) {
        if (f_58857_ == null) {
            return;
        }

        ItemStack result = recipe.m_8043_(f_58857_.m_9598_());
        if (result.m_41619_()) {
            return;
        }

        ItemStack outputSlot = itemHandler.getStackInSlot(SLOT_OUTPUT);
        if (!canInsertOutput(outputSlot, result)) {
            return;
        }

        // Consumes one crystal and up to three items from each ingredient slot; the recipe item in
        // slot 4 is not consumed.
        itemHandler.extractItem(SLOT_CRYSTAL, 1, false);
        itemHandler.extractItem(SLOT_INGREDIENT_1, INGREDIENTS_PER_SLOT, false);
        itemHandler.extractItem(SLOT_INGREDIENT_2, INGREDIENTS_PER_SLOT, false);
        itemHandler.extractItem(SLOT_INGREDIENT_3, INGREDIENTS_PER_SLOT, false);
        if (lavaAmount >= getLavaPerCraft()) {
            lavaAmount -= getLavaPerCraft();
        }

        // Only one unit of the result is produced, even when the recipe's result stack has a
        // larger count.
        ItemStack output = result.m_41777_();
        output.m_41764_(1);
        if (outputSlot.m_41619_()) {
            itemHandler.setStackInSlot(SLOT_OUTPUT, output);
        } else {
            outputSlot.m_41769_(1);
            itemHandler.setStackInSlot(SLOT_OUTPUT, outputSlot);
        }
    }

    private int getBrewTime(InfuserRecipe recipe) {
        // A positive override replaces every recipe's brew time. Otherwise the time is scaled:
        // brew time 200 with multiplier 1.5 gives 300, and brew time 100 with multiplier 0.001
        // rounds to 0 and is raised to 1.
        int override = ValtelioConfig.COMMON.infuserBrewTimeOverride.get();
        if (override > 0) {
            return override;
        }
        double multiplier = ValtelioConfig.COMMON.infuserBrewTimeMultiplier.get();
        return Math.max(1, (int) Math.round(recipe.brewTime() * multiplier));
    }

    private int getDefaultMaxProgress() {
        int override = ValtelioConfig.COMMON.infuserBrewTimeOverride.get();
        if (override > 0) {
            return override;
        }
        // Same formula as getBrewTime, using a base of 200 ticks because no recipe is known while
        // loading.
        return Math.max(1, (int) Math.round(200 * ValtelioConfig.COMMON.infuserBrewTimeMultiplier.get()));
    }

    private void tryFillLava() {
        ItemStack lavaStack = itemHandler.getStackInSlot(SLOT_LAVA);
        if (lavaStack.m_41619_()) {
            return;
        }

        int added = getLavaAmount(lavaStack);
        if (added <= 0) {
            return;
        }

        int capacity = getLavaCapacity();
        // The whole bucket must fit. With capacity 4000, 1000 per bucket and 3500 stored, 4500
        // would exceed capacity, so the bucket stays in the slot until lava is used up.
        if (capacity <= 0 || lavaAmount + added > capacity) {
            return;
        }

        lavaAmount += added;
        // The filled bucket is replaced by an empty bucket in the same slot, which the lava slot's
        // validity check would not accept from outside.
        itemHandler.setStackInSlot(SLOT_LAVA, getEmptyContainer(lavaStack));
    }

    private int getLavaCapacity() {
        return ValtelioConfig.COMMON.infuserLavaCapacity.get();
    }

    private int getLavaPerBucket() {
        return ValtelioConfig.COMMON.infuserLavaPerBucket.get();
    }

    private int getLavaPerCraft() {
        return ValtelioConfig.COMMON.infuserLavaPerCraft.get();
    }

    private boolean isValtelioCrystal(ItemStack stack) {
        return stack.m_150930_(ModItems.VALTELIO_CRYSTAL.get());
    }

    private boolean isAnyCrystal(ItemStack stack) {
        return stack.m_150930_(ModItems.VALTELIO_CRYSTAL.get());
    }

    private boolean isInfuserRecipeItem(ItemStack stack) {
        return stack.m_150930_(ModItems.SPICED_VALTELIO_RECIPE.get())
            || stack.m_150930_(ModItems.DEMONSHARED_RECIPE.get())
            || stack.m_150930_(ModItems.SUNKEN_VALTELIO_RECIPE.get());
    }

    private int getLavaAmount(ItemStack stack) {
        if (stack.m_150930_(Items.f_42448_)) {
            return getLavaPerBucket();
        }
        return 0;
    }

    /**
     * Only a lava bucket maps to an empty bucket; anything else yields the empty stack.
     */
    private ItemStack getEmptyContainer(ItemStack stack) {
        if (stack.m_150930_(Items.f_42448_)) {
            return new ItemStack(Items.f_42446_);
        }
        return ItemStack.f_41583_;
    }

    private boolean isLavaContainer(ItemStack stack) {
        return stack.m_150930_(Items.f_42448_);
    }

    private boolean isEmptyContainer(ItemStack stack) {
        return stack.m_150930_(Items.f_42446_);
    }

    /**
     * The output can take a result if the slot is empty, or if it holds a matching item and is
     * below its maximum stack size, since each craft adds exactly one.
     */
    private boolean canInsertOutput(ItemStack outputSlot, ItemStack result) {
        if (outputSlot.m_41619_()) {
            return true;
        }
        if (!ItemStack.m_150942_(outputSlot, result)) {
            return false;
        }
        return outputSlot.m_41613_() < outputSlot.m_41741_();
    }

    // Routes inserted items to their matching slots and only allows extraction from the output
    private IItemHandler createHopperHandler() {
        return new IItemHandler() {
            @Override
            public int getSlots() {
                return itemHandler.getSlots();
            }

            @Override
            public ItemStack getStackInSlot(int slot) {
                return itemHandler.getStackInSlot(slot);
            }

            @Override
            public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
                if (stack.m_41619_()) {
                    return ItemStack.f_41583_;
                }

                // Recipe items, crystals and lava buckets are sent to their own slots whatever
                // slot the caller asked for, so the output-slot check below only applies to other
                // items.
                if (isInfuserRecipeItem(stack)) {
                    return itemHandler.insertItem(SLOT_RECIPE, stack, simulate);
                }
                if (isValtelioCrystal(stack)) {
                    return itemHandler.insertItem(SLOT_CRYSTAL, stack, simulate);
                }
                if (isLavaContainer(stack)) {
                    return itemHandler.insertItem(SLOT_LAVA, stack, simulate);
                }
                if (slot == SLOT_OUTPUT) {
                    return stack;
                }

                // With a recipe item present, an ingredient goes only to the slot whose position
                // matches its entry in the recipe's extras list, and items matching no entry are
                // refused whole.
                ItemStack recipeStack = itemHandler.getStackInSlot(SLOT_RECIPE);
                int targetSlot = getIngredientSlotForRecipe(recipeStack, stack);
                if (targetSlot != -1) {
                    return itemHandler.insertItem(targetSlot, stack, simulate);
                }
                if (!recipeStack.m_41619_()) {
                    return stack;
                }

                // With no recipe item loaded, ingredients fill slots 1, 2 and 3 in order, each
                // slot taking what is left over from the previous one.
                ItemStack remaining = stack;
                remaining = itemHandler.insertItem(SLOT_INGREDIENT_1, remaining, simulate);
                if (!remaining.m_41619_()) {
                    remaining = itemHandler.insertItem(SLOT_INGREDIENT_2, remaining, simulate);
                }
                if (!remaining.m_41619_()) {
                    remaining = itemHandler.insertItem(SLOT_INGREDIENT_3, remaining, simulate);
                }
                return remaining;
            }

            @Override
            public ItemStack extractItem(int slot, int amount, boolean simulate) {
                // Automation can only take items from the output slot; every other slot reports
                // nothing, so the crystal, ingredients, recipe item and lava bucket stay in place.
                if (slot != SLOT_OUTPUT || amount <= 0) {
                    return ItemStack.f_41583_;
                }
                return itemHandler.extractItem(slot, amount, simulate);
            }

            @Override
            public int getSlotLimit(int slot) {
                return itemHandler.getSlotLimit(slot);
            }

            @Override
            public boolean isItemValid(int slot, ItemStack stack) {
                return itemHandler.isItemValid(slot, stack);
            }
        };
    }

    private int getIngredientSlotForRecipe(ItemStack recipeStack, ItemStack ingredientStack) {
        if (f_58857_ == null || recipeStack.m_41619_()) {
            return -1;
        }

        // Chooses the first infusing recipe whose recipe-item ingredient matches the stack in slot
        // 4, and ignores any further recipes that also match.
        Optional<InfuserRecipe> recipe = f_58857_.m_7465_().m_44013_(ModRecipes.INFUSING_TYPE.get()).stream()
            .filter(entry -> entry.recipeItem().test(recipeStack))
            .findFirst();
        if (recipe.isEmpty()) {
            return -1;
        }

        NonNullList<Ingredient> extras = recipe.get().extras();
        for (int i = 0; i < extras.size(); i++) {
            if (extras.get(i).test(ingredientStack)) {
                // Extras index i maps to slot 1 + i, so a match at index 2 routes the stack to
                // SLOT_INGREDIENT_3; -1 means no slot.
                return SLOT_INGREDIENT_1 + i;
            }
        }
        return -1;
    }

    private void updateLitState(boolean lit) {
        if (f_58857_ == null) {
            return;
        }
        BlockState state = m_58900_();
        if (!state.m_61138_(InfuserBlock.LIT)) {
            return;
        }
        // The block state is written only when the LIT value actually changes, which avoids a
        // world update on every tick.
        if (state.m_61143_(InfuserBlock.LIT) != lit) {
            f_58857_.m_7731_(f_58858_, state.m_61124_(InfuserBlock.LIT, lit), 3);
        }
    }

    private boolean insertLavaFromHeld(Player player, InteractionHand hand, ItemStack stack) {
        int added = getLavaAmount(stack);
        // A bucket is refused if it would push the store over capacity, so the player keeps the
        // bucket rather than losing part of its lava.
        if (added <= 0 || lavaAmount + added > getLavaCapacity()) {
            return false;
        }

        // When player.m_7500_() is false, the held bucket is used up: a single bucket is swapped
        // in place for an empty one, and from a larger stack one is removed and the empty bucket
        // goes to the inventory, or is dropped if it cannot be added.
        ItemStack remainder = getEmptyContainer(stack);
        if (!player.m_7500_()) {
            if (stack.m_41613_() == 1) {
                player.m_21008_(hand, remainder);
            } else {
                stack.m_41774_(1);
                if (!player.m_150109_().m_36054_(remainder)) {
                    player.m_36176_(remainder, false);
                }
            }
        }

        lavaAmount += added;
        m_6596_();
        return true;
    }

    private boolean extractLavaToHeld(Player player, InteractionHand hand, ItemStack stack) {
        boolean wantsBucket = stack.m_150930_(Items.f_42446_);
        // Filling an empty bucket needs a full bucket's worth of lava in store; with 1000 per
        // bucket and 900 stored, nothing happens.
        int needed = wantsBucket ? getLavaPerBucket() : 0;
        if (lavaAmount < needed) {
            return false;
        }

        ItemStack filled = wantsBucket ? new ItemStack(Items.f_42448_) : ItemStack.f_41583_;
        if (filled.m_41619_()) {
            return false;
        }

        if (!player.m_7500_()) {
            if (stack.m_41613_() == 1) {
                player.m_21008_(hand, filled);
            } else {
                stack.m_41774_(1);
                if (!player.m_150109_().m_36054_(filled)) {
                    player.m_36176_(filled, false);
                }
            }
        }

        // The lava is deducted only after the filled bucket has been handed over, and the stored
        // amount cannot go below zero because of the check above.
        lavaAmount -= needed;
        m_6596_();
        return true;
    }
}

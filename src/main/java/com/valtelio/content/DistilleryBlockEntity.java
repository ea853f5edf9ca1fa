/*
 * Runs a rum distiller block with a nine-slot inventory, an input fluid tank and an output fluid
 * tank. Items fed in are melted into the input tank. A recipe picked from three ingredient slots
 * plus a recipe item turns input fluid into output fluid over a timed brew that wears down a coil.
 * The output tank is drawn off as glasses, shots or buckets. The static tick does all automatic
 * work in a fixed order and returns at once on a level whose f_46443_ is set. A menu reads
 * progress and tank levels through an eight-entry ContainerData, while the update tag carries only
 * the recipe item. Players pour and draw fluid through handleFluidInteraction, and sided
 * automation uses a routing item handler.
 */
package com.valtelio.content;

import com.valtelio.config.ValtelioConfig;
import com.valtelio.registry.ModBlockEntities;
import com.valtelio.registry.ModFluids;
import com.valtelio.registry.ModItems;
import com.valtelio.registry.ModRecipes;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidUtil;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

public class DistilleryBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * Slot positions are fixed. The saved Inventory tag, the routing handler and the tick steps
     * all address slots by these indices, so renumbering them moves items already stored in saved
     * blocks.
     */
    public static final int SLOT_CRYSTAL = 0;
    public static final int SLOT_INGREDIENT_1 = 1;
    public static final int SLOT_INGREDIENT_2 = 2;
    public static final int SLOT_INGREDIENT_3 = 3;
    public static final int SLOT_RECIPE = 4;
    public static final int SLOT_BUCKET = 5;
    public static final int SLOT_COIL = 6;
    public static final int SLOT_GLASS = 7;
    public static final int SLOT_OUTPUT = 8;
    private static final int SLOT_COUNT = 9;
    /**
     * Colors are 0xRRGGBB values used only for dust particles. getRumDust selects one by the type
     * code 1 to 4 from getOutputTypeForFluid and falls back to the default color for 0 or any
     * other code.
     */
    private static final int RUM_COLOR_DEFAULT = 0xb5671d;
    private static final int RUM_COLOR_SPICED = 0xffc718;
    private static final int RUM_COLOR_DEMONSHARED = 0xba2c01;
    private static final int RUM_COLOR_SUNKEN = 0x2f8fd1;
    private static final int RUM_COLOR_ENDER = 0x8b3bd4;

    /**
     * Key of the single entry in the update tag. m_5995_ writes it and applyClientRecipe reads it,
     * so both must use the same string.
     */
    private static final String TAG_CLIENT_RECIPE = "ClientRecipe";

    /**
     * Holds every item in the machine. Every change calls m_6596_, and a change to the recipe slot
     * also pushes a block update so clientRecipe follows. setStackInSlot skips isItemValid and
     * getSlotLimit. That is how the tick puts rum and filled buckets into the output slot, even
     * though inserts there accept only Items.f_42446_.
     */
    private final ItemStackHandler itemHandler = new ItemStackHandler(SLOT_COUNT) {
        @Override
        protected void onContentsChanged(int slot) {
            m_6596_();
            if (slot == SLOT_RECIPE) {
                syncRecipeToClient();
            }
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // Governs insertItem only. The crystal slot accepts nothing, so crystals leave it only
            // through tryConsumeLegacyCrystal. Ingredient slots take anything without a dedicated
            // slot, which keeps recipe items, coils, glasses, fluid containers, crystals and
            // Items.f_42446_ out of them. The bucket slot also feeds crystals and filled rum
            // items. The glass slot also takes Items.f_42446_ so tryFillBucketFromGlass can use
            // it.
            return switch (slot) {
                case SLOT_CRYSTAL -> false;
                case SLOT_INGREDIENT_1, SLOT_INGREDIENT_2, SLOT_INGREDIENT_3 ->
                    !isDistilleryRecipe(stack)
                        && !isCoil(stack)
                        && !isGlass(stack)
                        && !isInputContainer(stack)
                        && !isValtelioCrystal(stack)
                        && !stack.m_150930_(Items.f_42446_);
                case SLOT_RECIPE -> isDistilleryRecipe(stack);
                case SLOT_BUCKET -> isInputContainer(stack) || isValtelioCrystal(stack) || isValtelioRumItem(stack);
                case SLOT_COIL -> isCoil(stack);
                case SLOT_GLASS -> isGlass(stack) || stack.m_150930_(Items.f_42446_);
                case SLOT_OUTPUT -> stack.m_150930_(Items.f_42446_);
                default -> false;
            };
        }

        @Override
        public int getSlotLimit(int slot) {
            // The coil and recipe slots hold one item. damageCoil and the recipe lookup work on
            // that single stack. The output slot takes one empty bucket, which is filled in place;
            // servings stack there past this limit.
            if (slot == SLOT_COIL || slot == SLOT_RECIPE || slot == SLOT_OUTPUT) {
                return 1;
            }
            return super.getSlotLimit(slot);
        }
    };

    /**
     * Both capability wrappers stay empty until onLoad and are invalidated in invalidateCaps.
     * lazyItemHandler exposes itemHandler directly, while hopperItemHandler wraps it in the
     * routing handler from createHopperHandler.
     */
    private LazyOptional<IItemHandler> lazyItemHandler = LazyOptional.empty();
    private LazyOptional<IItemHandler> hopperItemHandler = LazyOptional.empty();
    /**
     * progress counts the eligible ticks of the current batch and drops to 0 whenever crafting
     * stops. maxProgress is recomputed each tick a recipe matches, so the 200 here lasts only
     * until then or until load replaces it.
     */
    private int progress;
    private int maxProgress = 200;

    /**
     * Tanks are measured in the same units as the config amounts, with 1000 treated as one bucket.
     * The fill paths add only the two fluids accepted by isInputFluid to inputFluid. Neither tank
     * mixes fluids, because the canAdd checks refuse a second fluid.
     */
    private FluidStack inputFluid = FluidStack.EMPTY;
    private FluidStack outputFluid = FluidStack.EMPTY;

    /**
     * Mirrors written through dataAccess when values arrive. On a level with f_46443_ set, the
     * display getters return these instead of the tanks. Capacities are not mirrored, because each
     * side reads them from its own config.
     */
    private int syncedInputAmount;
    private int syncedOutputAmount;
    private int syncedOutputType;
    private int syncedInputType;
    /**
     * Copy of the recipe slot decoded from the update tag. It is what getRecipeForDisplay returns
     * on a level with f_46443_ set.
     */
    private ItemStack clientRecipe = ItemStack.f_41583_;

    /**
     * Index layout: 0 progress, 1 maxProgress, 2 and 3 input amount and capacity, 4 and 5 output
     * amount and capacity, 6 output type code, 7 input type code. Reads go through the display
     * getters, so the same object answers from the live tanks or from the mirrors depending on the
     * level.
     */
    private final ContainerData dataAccess = new ContainerData() {
        @Override
        public int m_6413_(int index) {
            return switch (index) {
                case 0 -> progress;
                case 1 -> maxProgress;
                case 2 -> getInputAmountForDisplay();
                case 3 -> getInputCapacity();
                case 4 -> getOutputAmountForDisplay();
                case 5 -> getOutputCapacity();
                case 6 -> getOutputTypeForDisplay();
                case 7 -> getInputTypeForDisplay();
                default -> 0;
            };
        }

        @Override
        public void m_8050_(int index, int value) {
            switch (index) {
                case 0 -> progress = value;
                case 1 -> maxProgress = value;
                // Incoming amounts are capped at this side's capacity, so a received 5000 under a
                // local capacity of 4000 is stored as 4000. Indices 3 and 5 are ignored on write
                // because capacity is always read from config.
                case 2 -> syncedInputAmount = Math.min(value, getInputCapacity());
                case 4 -> syncedOutputAmount = Math.min(value, getOutputCapacity());
                case 6 -> syncedOutputType = value;
                case 7 -> syncedInputType = value;
                default -> {
                }
            }
        }

        @Override
        public int m_6499_() {
            // Must equal the number of indices handled above, 0 through 7.
            return 8;
        }
    };

    public DistilleryBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.RUM_DISTILLERY.get(), pos, state);
    }

    /**
     * Item-to-fluid and fluid-to-item transfers run before the brew, and each moves at most one
     * item per tick. Both bucket steps run before tryFillGlass, so an Items.f_42446_ waiting in
     * the output slot is filled first; tryFillGlass skips while such a bucket sits there. changed
     * collects whether any step did work.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, DistilleryBlockEntity entity) {
        if (level.f_46443_) {
            return;
        }

        boolean changed = false;
        changed |= entity.tryConsumeLegacyCrystal();
        changed |= entity.tryConsumeInputFluid();
        changed |= entity.tryFillBucketFromGlass();
        changed |= entity.tryFillOutputBucket();
        changed |= entity.tryFillGlass();

        Optional<DistilleryRecipe> recipe = entity.getCurrentRecipe();
        // maxProgress follows the current recipe and coil on every tick, so a coil swap or config
        // change moves the target mid-batch. If progress already exceeds the new target, the batch
        // completes at the next increment because the check is >=.
        recipe.ifPresent(value -> entity.maxProgress = entity.getBrewTime(value));
        // Any tick with no matching recipe or a failed canCraft resets progress to 0. Removing an
        // ingredient, draining the input tank or filling the output tank therefore discards the
        // partial batch instead of pausing it.
        if (recipe.isPresent() && entity.canCraft(recipe.get())) {
            int rumType = entity.getOutputTypeForRecipe(recipe.get());
            if (entity.progress == 0) {
                entity.spawnStartParticles(rumType);
            }
            entity.progress++;
            if (entity.progress % 10 == 0) {
                entity.spawnDistillingParticles(rumType);
            }
            // With maxProgress 200, progress runs from 1 to 200 over 200 eligible ticks and the
            // batch completes on the 200th. Distilling particles appear at 10, 20 and so on, and
            // start particles only on the tick that leaves 0.
            if (entity.progress >= entity.maxProgress) {
                entity.craft(recipe.get());
                entity.progress = 0;
            }
            changed = true;
        } else if (entity.progress != 0) {
            entity.progress = 0;
            changed = true;
        }

        // One m_6596_ call covers all steps. Changes that touch only the tanks or progress do not
        // pass through the item handler's hook and rely on this call.
        if (changed) {
            entity.m_6596_();
        }
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("container.valtelio.rum_distillery");
    }

    @Override
    public @Nullable AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        return new DistilleryMenu(id, inventory, this, dataAccess);
    }

    /**
     * On a level with f_46443_ set, the recipe comes from clientRecipe, which is filled by the
     * update tag. Elsewhere the live slot stack is returned, not a copy.
     */
    public ItemStack getRecipeForDisplay() {
        if (f_58857_ != null && f_58857_.f_46443_) {
            return clientRecipe;
        }
        return itemHandler.getStackInSlot(SLOT_RECIPE);
    }

    public ItemStackHandler getItemHandler() {
        return itemHandler;
    }

    public ContainerData getDataAccess() {
        return dataAccess;
    }

    /**
     * Codes follow getOutputTypeForFluid: 1 spiced, 2 demonshared, 3 sunken, 4 ender, and 0 for
     * any other fluid, including MOLTEN_VALTELIO and an empty tank.
     */
    public int getOutputTypeForDisplay() {
        if (f_58857_ != null && f_58857_.f_46443_) {
            return syncedOutputType;
        }
        return getOutputTypeForFluid(outputFluid.getFluid());
    }

    private int getInputTypeForDisplay() {
        if (f_58857_ != null && f_58857_.f_46443_) {
            return syncedInputType;
        }
        return getInputTypeForFluid(inputFluid.getFluid());
    }

    /**
     * The held item is checked in a fixed order. A container of an input fluid pours in, a shot or
     * drinking glass draws one serving, and Items.f_42446_ draws one bucket. An empty hand, any
     * other item or a failed transfer returns false with nothing changed, because each helper
     * checks everything before it modifies anything.
     */
    public boolean handleFluidInteraction(Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (stack.m_41619_()) {
            return false;
        }
        if (isInputContainer(stack)) {
            return insertInputFromHeld(player, hand, stack);
        }
        if (isGlass(stack)) {
            return extractOutputToHeldGlass(player, hand, stack);
        }
        if (stack.m_150930_(Items.f_42446_)) {
            return extractOutputToHeld(player, hand, stack);
        }
        return false;
    }

    /**
     * Drops every slot as items, then turns whole buckets of the output tank into dropped buckets.
     * The input tank is not converted to items. Does nothing before a level is set.
     */
    public void dropContents() {
        if (f_58857_ == null) {
            return;
        }

        SimpleContainer container = new SimpleContainer(itemHandler.getSlots());
        for (int i = 0; i < itemHandler.getSlots(); i++) {
            container.m_6836_(i, itemHandler.getStackInSlot(i));
        }
        Containers.m_19002_(f_58857_, f_58858_, container);
        dropOutputFluidItems();
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        // Loaded tanks are clamped to the current config capacity. A tank saved with 6000 under a
        // capacity of 4000 loads as 4000 and the excess is lost. A non-positive maxProgress is
        // replaced by getDefaultMaxProgress.
        super.m_142466_(tag);
        itemHandler.deserializeNBT(tag.m_128469_("Inventory"));
        progress = tag.m_128451_("Progress");
        maxProgress = tag.m_128451_("MaxProgress");
        inputFluid = FluidStack.loadFluidStackFromNBT(tag.m_128469_("InputFluid"));
        if (inputFluid.isEmpty()) {
            inputFluid = FluidStack.EMPTY;
        } else if (inputFluid.getAmount() > getInputCapacity()) {
            inputFluid.setAmount(getInputCapacity());
        }
        outputFluid = FluidStack.loadFluidStackFromNBT(tag.m_128469_("OutputFluid"));
        if (outputFluid.isEmpty()) {
            outputFluid = FluidStack.EMPTY;
        } else if (outputFluid.getAmount() > getOutputCapacity()) {
            outputFluid.setAmount(getOutputCapacity());
        }
        if (maxProgress <= 0) {
            maxProgress = getDefaultMaxProgress();
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        // Empty tanks write no entry. Progress and MaxProgress are saved so a brew resumes after
        // reload, although the next tick recomputes maxProgress from the recipe.
        tag.m_128365_("Inventory", itemHandler.serializeNBT());
        tag.m_128405_("Progress", progress);
        tag.m_128405_("MaxProgress", maxProgress);
        if (!inputFluid.isEmpty()) {
            tag.m_128365_("InputFluid", inputFluid.writeToNBT(new CompoundTag()));
        }
        if (!outputFluid.isEmpty()) {
            tag.m_128365_("OutputFluid", outputFluid.writeToNBT(new CompoundTag()));
        }
        super.m_183515_(tag);
    }

    // Only the recipe item is sent to the client, for display.
    @Override
    public CompoundTag m_5995_() {
        // An empty recipe slot yields an empty tag, which applyClientRecipe turns into clearing
        // clientRecipe.
        CompoundTag tag = new CompoundTag();
        ItemStack recipe = itemHandler.getStackInSlot(SLOT_RECIPE);
        if (!recipe.m_41619_()) {
            tag.m_128365_(TAG_CLIENT_RECIPE, recipe.m_41739_(new CompoundTag()));
        }
        return tag;
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket packet) {
        // Only clientRecipe is updated from the packet. The inventory, tanks and progress on this
        // side are left as they were.
        applyClientRecipe(packet.m_131708_());
    }

    @Override
    public void handleUpdateTag(CompoundTag tag) {
        applyClientRecipe(tag);
    }

    @Override
    public AABB getRenderBoundingBox() {
        // The box spans from pos to pos offset by 1, 2, 1, which covers this block and the one
        // above it.
        return new AABB(f_58858_, f_58858_.m_7918_(1, 2, 1));
    }

    @Override
    public void onLoad() {
        // Capabilities are built here, not in the constructor. Before this point getCapability
        // hands out the empty LazyOptionals.
        super.onLoad();
        lazyItemHandler = LazyOptional.of(() -> itemHandler);
        hopperItemHandler = LazyOptional.of(this::createHopperHandler);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        lazyItemHandler.invalidate();
        hopperItemHandler.invalidate();
    }

    // Sided access (hoppers, pipes) goes through the routing handler; unsided access gets the raw inventory.
    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        // Unsided queries get itemHandler itself. It still applies isItemValid and slot limits on
        // insert, but it allows extraction from every slot.
        if (cap == ForgeCapabilities.ITEM_HANDLER) {
            if (side != null) {
                return hopperItemHandler.cast();
            }
            return lazyItemHandler.cast();
        }
        return super.getCapability(cap, side);
    }

    private Optional<DistilleryRecipe> getCurrentRecipe() {
        if (f_58857_ == null) {
            return Optional.empty();
        }
        // Positions 0 to 2 hold the three ingredient slots and position 3 the recipe item. The
        // lookup goes through m_7465_ with ModRecipes.DISTILLING_TYPE and returns an empty
        // Optional before the level is set.
        SimpleContainer container = new SimpleContainer(4);
        container.m_6836_(0, itemHandler.getStackInSlot(SLOT_INGREDIENT_1));
        container.m_6836_(1, itemHandler.getStackInSlot(SLOT_INGREDIENT_2));
        container.m_6836_(2, itemHandler.getStackInSlot(SLOT_INGREDIENT_3));
        container.m_6836_(3, itemHandler.getStackInSlot(SLOT_RECIPE));
        return f_58857_.m_7465_().m_44015_(ModRecipes.DISTILLING_TYPE.get(), container, f_58857_);
    }

    private void syncRecipeToClient() {
        // Skipped before the level is set and on a level with f_46443_ set. m_7260_ receives the
        // current state as both old and new, so the block itself stays the same.
        if (f_58857_ == null || f_58857_.f_46443_) {
            return;
        }
        BlockState state = m_58900_();
        f_58857_.m_7260_(f_58858_, state, state, 2);
    }

    private void applyClientRecipe(@Nullable CompoundTag tag) {
        // A missing tag or key clears clientRecipe, which is how an emptied recipe slot reaches
        // this side.
        if (tag != null && tag.m_128441_(TAG_CLIENT_RECIPE)) {
            clientRecipe = ItemStack.m_41712_(tag.m_128469_(TAG_CLIENT_RECIPE));
        } else {
            clientRecipe = ItemStack.f_41583_;
        }
    }

    private boolean canCraft(DistilleryRecipe recipe) {
        // Three gates must all pass. The coil must be damageable and below its maximum damage. The
        // input tank must hold the recipe's fluid with at least the batch amount. The output tank
        // must have room for the batch output. Example: a recipe needing 250, with a spiced coil
        // at multiplier 2.0, needs 500 in the tank.
        ItemStack coilStack = itemHandler.getStackInSlot(SLOT_COIL);
        if (!isCoil(coilStack) || !coilStack.m_41763_()) {
            return false;
        }
        if (coilStack.m_41773_() >= coilStack.m_41776_()) {
            return false;
        }

        int inputAmount = getBatchInputAmount(recipe);
        if (!recipe.input().matches(inputFluid) || inputFluid.getAmount() < inputAmount) {
            return false;
        }

        if (!canAddOutputFluid(recipe.outputFluid(), getBatchOutputAmount(recipe))) {
            return false;
        }

        return true;
    }

    /**
     * Repeats the fluid checks from canCraft before consuming anything, so a call that would fail
     * leaves items and tanks untouched. One item is taken from each ingredient slot whether or not
     * the recipe uses it, and an empty slot simply yields nothing. The coil is damaged last, so a
     * coil that breaks here still served this batch.
     */
    private void craft(DistilleryRecipe recipe) {
        if (!recipe.input().matches(inputFluid)) {
            return;
        }
        int inputCost = getBatchInputAmount(recipe);
        if (inputFluid.getAmount() < inputCost) {
            return;
        }
        int outputAmount = getBatchOutputAmount(recipe);
        if (!canAddOutputFluid(recipe.outputFluid(), outputAmount)) {
            return;
        }

        itemHandler.extractItem(SLOT_INGREDIENT_1, 1, false);
        itemHandler.extractItem(SLOT_INGREDIENT_2, 1, false);
        itemHandler.extractItem(SLOT_INGREDIENT_3, 1, false);

        inputFluid.shrink(inputCost);
        addOutputFluid(recipe.outputFluid(), outputAmount);
        damageCoil();
        spawnBrewParticles(getOutputTypeForRecipe(recipe));
        playFinishedSound();
    }

    /**
     * Only one item is handled per tick. Rum items melt back into MOLTEN_VALTELIO at their serving
     * size and leave the matching empty glass. Crystals give getInputPerCrystal of
     * UNREFINED_VALTELIO. Other containers pour in their whole content.
     */
    private boolean tryConsumeInputFluid() {
        ItemStack stack = itemHandler.getStackInSlot(SLOT_BUCKET);
        if (stack.m_41619_()) {
            return false;
        }

        if (isValtelioRumItem(stack)) {
            // From a stack, the empty glass goes to the glass slot, and the rum waits while it cannot.
            boolean more = stack.m_41613_() > 1;
            // Example: a single shot with a per-shot amount of 250 needs 250 free in an input tank
            // that is empty or holds MOLTEN_VALTELIO, and the shot is then replaced in place by an
            // empty shot glass. With two or more, a simulated insert first confirms the empty
            // glass fits in the glass slot.
            if (!canAddInputFluid(ModFluids.MOLTEN_VALTELIO.get(), getRumAmountForItem(stack))
                    || more && !itemHandler.insertItem(SLOT_GLASS, getEmptyGlassForRum(stack), true).m_41619_()) {
                return false;
            }
            itemHandler.extractItem(SLOT_BUCKET, 1, false);
            if (more) {
                itemHandler.insertItem(SLOT_GLASS, getEmptyGlassForRum(stack), false);
            } else {
                itemHandler.setStackInSlot(SLOT_BUCKET, getEmptyGlassForRum(stack));
            }
            addInputFluid(ModFluids.MOLTEN_VALTELIO.get(), getRumAmountForItem(stack));
            return true;
        }

        // Crystals are consumed one per tick with no leftover item. A crystal waits while the
        // input tank lacks room for getInputPerCrystal or holds MOLTEN_VALTELIO.
        if (isValtelioCrystal(stack)) {
            int inputAmount = getInputPerCrystal();
            if (!canAddInputFluid(ModFluids.UNREFINED_VALTELIO.get(), inputAmount)) {
                return false;
            }
            itemHandler.extractItem(SLOT_BUCKET, 1, false);
            addInputFluid(ModFluids.UNREFINED_VALTELIO.get(), inputAmount);
            return true;
        }

        // Other containers pour their whole content at once, and if it does not fit nothing moves.
        // The slot is then set to getEmptyContainer. A bucket item becomes Items.f_42446_, and any
        // other container is removed with nothing left behind.
        FluidStack contained = FluidUtil.getFluidContained(stack).orElse(FluidStack.EMPTY);
        if (!contained.isEmpty() && isInputFluid(contained.getFluid())) {
            if (!canAddInputFluid(contained.getFluid(), contained.getAmount())) {
                return false;
            }
            addInputFluid(contained.getFluid(), contained.getAmount());
            itemHandler.setStackInSlot(SLOT_BUCKET, getEmptyContainer(stack));
            return true;
        }

        return false;
    }

    // Crystals left in the old dedicated crystal slot are still melted down.
    private boolean tryConsumeLegacyCrystal() {
        ItemStack crystal = itemHandler.getStackInSlot(SLOT_CRYSTAL);
        // Inserts into this slot are refused by isItemValid, so this step drains crystals already
        // stored there, one per tick.
        if (!isValtelioCrystal(crystal)) {
            return false;
        }

        int inputAmount = getInputPerCrystal();
        if (!canAddInputFluid(ModFluids.UNREFINED_VALTELIO.get(), inputAmount)) {
            return false;
        }

        itemHandler.extractItem(SLOT_CRYSTAL, 1, false);
        addInputFluid(ModFluids.UNREFINED_VALTELIO.get(), inputAmount);
        return true;
    }

    /**
     * Fills one glass per tick from the output tank. It waits while Items.f_42446_ sits in the
     * output slot and leaves that slot to tryFillOutputBucket. Example: a shot glass with a
     * per-shot amount of 250 and 600 stored makes a shot and leaves 350. A second shot leaves 100,
     * which is too little for another.
     */
    private boolean tryFillGlass() {
        if (outputFluid.isEmpty()) {
            return false;
        }
        if (itemHandler.getStackInSlot(SLOT_OUTPUT).m_150930_(Items.f_42446_)) {
            return false;
        }

        ItemStack glass = itemHandler.getStackInSlot(SLOT_GLASS);
        boolean isShot = glass.m_150930_(ModItems.SHOT_GLASS.get());
        boolean isGlass = glass.m_150930_(ModItems.DRINKING_GLASS.get());
        if (!isShot && !isGlass) {
            return false;
        }

        int perServing = isShot ? getRumPerShot() : getRumPerGlass();
        if (outputFluid.getAmount() < perServing) {
            return false;
        }

        ItemStack rum = getRumItemForFluid(outputFluid.getFluid(), isShot);
        if (rum.m_41619_()) {
            return false;
        }
        int rumType = getOutputTypeForFluid(outputFluid.getFluid());

        ItemStack output = itemHandler.getStackInSlot(SLOT_OUTPUT);
        // The count is forced to 1 before canInsertOutput compares stacks, and this stack is
        // placed as it is when the output slot is empty.
        rum.m_41764_(1);
        if (!canInsertOutput(output, rum)) {
            return false;
        }

        itemHandler.extractItem(SLOT_GLASS, 1, false);
        ItemStack newOutput;
        if (output.m_41619_()) {
            newOutput = rum;
        } else {
            // A copy is grown and written back through setStackInSlot, instead of growing the
            // slot's own stack, so the handler's change hook runs.
            newOutput = output.m_41777_();
            newOutput.m_41769_(1);
        }
        itemHandler.setStackInSlot(SLOT_OUTPUT, newOutput);
        outputFluid.shrink(perServing);
        if (outputFluid.getAmount() <= 0) {
            outputFluid = FluidStack.EMPTY;
        }
        spawnServingParticles(rumType);
        return true;
    }

    /**
     * Turns an Items.f_42446_ in the glass slot into a filled bucket in the output slot. It needs
     * a full 1000 in the output tank and an empty output slot. If the fluid has no bucket item,
     * getFilledBucket gives an empty stack and nothing changes.
     */
    private boolean tryFillBucketFromGlass() {
        ItemStack bucket = itemHandler.getStackInSlot(SLOT_GLASS);
        if (!bucket.m_150930_(Items.f_42446_)) {
            return false;
        }
        if (outputFluid.isEmpty() || outputFluid.getAmount() < 1000) {
            return false;
        }
        ItemStack output = itemHandler.getStackInSlot(SLOT_OUTPUT);
        if (!output.m_41619_()) {
            return false;
        }

        ItemStack filled = FluidUtil.getFilledBucket(new FluidStack(outputFluid.getFluid(), 1000));
        if (filled.m_41619_()) {
            return false;
        }

        itemHandler.extractItem(SLOT_GLASS, 1, false);
        outputFluid.shrink(1000);
        if (outputFluid.getAmount() <= 0) {
            outputFluid = FluidStack.EMPTY;
        }
        itemHandler.setStackInSlot(SLOT_OUTPUT, filled);

        return true;
    }

    /**
     * Fills an Items.f_42446_ already in the output slot in place, taking exactly 1000. With 1999
     * stored, 999 remains, which only glass filling can then use.
     */
    private boolean tryFillOutputBucket() {
        ItemStack bucket = itemHandler.getStackInSlot(SLOT_OUTPUT);
        if (!bucket.m_150930_(Items.f_42446_)) {
            return false;
        }
        if (outputFluid.isEmpty() || outputFluid.getAmount() < 1000) {
            return false;
        }

        ItemStack filled = FluidUtil.getFilledBucket(new FluidStack(outputFluid.getFluid(), 1000));
        if (filled.m_41619_()) {
            return false;
        }

        outputFluid.shrink(1000);
        if (outputFluid.getAmount() <= 0) {
            outputFluid = FluidStack.EMPTY;
        }
        itemHandler.setStackInSlot(SLOT_OUTPUT, filled);
        return true;
    }

    /**
     * An empty slot always accepts. Otherwise the stacks must pass ItemStack.m_150942_ and the
     * slot must be below its max stack size. A slot at 15 of 16 takes one more, while 16 of 16
     * blocks glass filling.
     */
    private boolean canInsertOutput(ItemStack outputSlot, ItemStack rum) {
        if (outputSlot.m_41619_()) {
            return true;
        }
        if (!ItemStack.m_150942_(outputSlot, rum)) {
            return false;
        }
        return outputSlot.m_41613_() < outputSlot.m_41741_();
    }

    // Whole buckets of stored rum are dropped; any remainder below a bucket is lost.
    private void dropOutputFluidItems() {
        if (f_58857_ == null || outputFluid.isEmpty()) {
            return;
        }

        int bucketVolume = 1000;
        // Example: 2500 stored drops two buckets, and the remaining 500 is discarded when the tank
        // is cleared. A fluid without a bucket item stops the loop at once, and the whole tank is
        // discarded.
        while (outputFluid.getAmount() >= bucketVolume) {
            ItemStack bucket = FluidUtil.getFilledBucket(new FluidStack(outputFluid.getFluid(), bucketVolume));
            if (bucket.m_41619_()) {
                break;
            }
            Containers.m_18992_(f_58857_, f_58858_.m_123341_() + 0.5, f_58858_.m_123342_() + 0.5, f_58858_.m_123343_() + 0.5, bucket);
            outputFluid.shrink(bucketVolume);
        }
        outputFluid = FluidStack.EMPTY;
    }

    /**
     * Returns the mirrored value on a level with f_46443_ set, otherwise the live tank amount. The
     * output getter below follows the same pattern.
     */
    private int getInputAmountForDisplay() {
        if (f_58857_ != null && f_58857_.f_46443_) {
            return syncedInputAmount;
        }
        return inputFluid.getAmount();
    }

    private int getOutputAmountForDisplay() {
        if (f_58857_ != null && f_58857_.f_46443_) {
            return syncedOutputAmount;
        }
        return outputFluid.getAmount();
    }

    /**
     * These getters floor their config values at 1, so a zero or negative setting never gives a
     * zero capacity, serving or crystal yield.
     */
    private int getInputCapacity() {
        return Math.max(1, ValtelioConfig.COMMON.distilleryWaterCapacity.get());
    }

    private int getOutputCapacity() {
        return Math.max(1, ValtelioConfig.COMMON.distilleryRumCapacity.get());
    }

    private int getRumPerGlass() {
        return Math.max(1, ValtelioConfig.COMMON.distilleryRumPerGlass.get());
    }

    private int getRumPerShot() {
        return Math.max(1, ValtelioConfig.COMMON.distilleryRumPerShot.get());
    }

    private int getInputPerCrystal() {
        return Math.max(1, ValtelioConfig.COMMON.distilleryInputPerCrystal.get());
    }

    /**
     * This floor is 0 instead, and 0 makes damageCoil skip wear entirely.
     */
    private int getCoilDamagePerBatch() {
        return Math.max(0, ValtelioConfig.COMMON.distillersCoilDamagePerBrew.get());
    }

    /**
     * Example: with capacity 4000 and 3500 UNREFINED_VALTELIO stored, adding 500 of it passes and
     * 501 fails. Any amount of MOLTEN_VALTELIO fails, because the tank never mixes. Non-input
     * fluids and non-positive amounts are refused.
     */
    private boolean canAddInputFluid(Fluid fluid, int amount) {
        if (amount <= 0 || !isInputFluid(fluid)) {
            return false;
        }
        if (inputFluid.isEmpty()) {
            return amount <= getInputCapacity();
        }
        if (!inputFluid.getFluid().m_6212_(fluid)) {
            return false;
        }
        return inputFluid.getAmount() + amount <= getInputCapacity();
    }

    /**
     * Callers check canAddInputFluid first. On its own, this method silently ignores a different
     * fluid and does not enforce capacity.
     */
    private void addInputFluid(Fluid fluid, int amount) {
        if (amount <= 0) {
            return;
        }
        if (inputFluid.isEmpty()) {
            inputFluid = new FluidStack(fluid, amount);
        } else if (inputFluid.getFluid().m_6212_(fluid)) {
            inputFluid.grow(amount);
        }
    }

    /**
     * Same rules as canAddInputFluid, except that any non-null fluid is allowed.
     */
    private boolean canAddOutputFluid(Fluid fluid, int amount) {
        if (amount <= 0 || fluid == null) {
            return false;
        }
        if (outputFluid.isEmpty()) {
            return amount <= getOutputCapacity();
        }
        if (!outputFluid.getFluid().m_6212_(fluid)) {
            return false;
        }
        return outputFluid.getAmount() + amount <= getOutputCapacity();
    }

    private void addOutputFluid(Fluid fluid, int amount) {
        if (amount <= 0) {
            return;
        }
        if (outputFluid.isEmpty()) {
            outputFluid = new FluidStack(fluid, amount);
        } else if (outputFluid.getFluid().m_6212_(fluid)) {
            outputFluid.grow(amount);
        }
    }

    private boolean isInputFluid(Fluid fluid) {
        return fluid.m_6212_(ModFluids.UNREFINED_VALTELIO.get()) || fluid.m_6212_(ModFluids.MOLTEN_VALTELIO.get());
    }

    /**
     * Counts any item whose FluidUtil contents are one of the two input fluids, whatever the item
     * is.
     */
    private boolean isInputContainer(ItemStack stack) {
        FluidStack contained = FluidUtil.getFluidContained(stack).orElse(FluidStack.EMPTY);
        return !contained.isEmpty() && isInputFluid(contained.getFluid());
    }

    private boolean isValtelioCrystal(ItemStack stack) {
        return stack.m_150930_(ModItems.VALTELIO_CRYSTAL.get());
    }

    private boolean isValtelioRumItem(ItemStack stack) {
        return stack.m_150930_(ModItems.VALTELIO_RUM.get()) || stack.m_150930_(ModItems.VALTELIO_SHOT.get());
    }

    private int getRumAmountForItem(ItemStack stack) {
        if (stack.m_150930_(ModItems.VALTELIO_SHOT.get())) {
            return getRumPerShot();
        }
        return getRumPerGlass();
    }

    private ItemStack getEmptyGlassForRum(ItemStack stack) {
        if (stack.m_150930_(ModItems.VALTELIO_SHOT.get())) {
            return new ItemStack(ModItems.SHOT_GLASS.get());
        }
        return new ItemStack(ModItems.DRINKING_GLASS.get());
    }

    private boolean isGlass(ItemStack stack) {
        return stack.m_150930_(ModItems.DRINKING_GLASS.get()) || stack.m_150930_(ModItems.SHOT_GLASS.get());
    }

    private boolean isCoil(ItemStack stack) {
        return stack.m_150930_(ModItems.DISTILLERS_COIL.get())
            || stack.m_150930_(ModItems.TEMPERED_DISTILLERS_COIL.get())
            || stack.m_150930_(ModItems.SPICED_DISTILLERS_COIL.get())
            || stack.m_150930_(ModItems.KRAKEN_DISTILLERS_COIL.get());
    }

    private boolean isDistilleryRecipe(ItemStack stack) {
        return stack.m_150930_(ModItems.SPICED_VALTELIO_RECIPE.get())
            || stack.m_150930_(ModItems.SUNKEN_VALTELIO_RECIPE.get())
            || stack.m_150930_(ModItems.DEMONSHARED_RECIPE.get())
            || stack.m_150930_(ModItems.ENDER_VALTELIO_RECIPE.get());
    }

    /**
     * Only a BucketItem has a remainder. Other containers get an empty stack, so
     * tryConsumeInputFluid consumes them outright while insertInputFromHeld refuses them.
     */
    private ItemStack getEmptyContainer(ItemStack stack) {
        if (stack.m_41720_() instanceof BucketItem) {
            return new ItemStack(Items.f_42446_);
        }
        return ItemStack.f_41583_;
    }

    private int getOutputTypeForRecipe(DistilleryRecipe recipe) {
        return getOutputTypeForFluid(recipe.outputFluid());
    }

    /**
     * These numbers are the type codes used by dataAccess index 6 and getRumDust. Any fluid not
     * listed maps to 0, including MOLTEN_VALTELIO.
     */
    private int getOutputTypeForFluid(Fluid fluid) {
        if (fluid == null) {
            return 0;
        }
        if (fluid.m_6212_(ModFluids.MOLTEN_DEMONSHARED_VALTELIO.get())) {
            return 2;
        }
        if (fluid.m_6212_(ModFluids.MOLTEN_SPICED_VALTELIO.get())) {
            return 1;
        }
        if (fluid.m_6212_(ModFluids.MOLTEN_SUNKEN_VALTELIO.get())) {
            return 3;
        }
        if (fluid.m_6212_(ModFluids.MOLTEN_ENDER_VALTELIO.get())) {
            return 4;
        }
        return 0;
    }

    /**
     * Input codes for dataAccess index 7: 0 empty or unknown, 1 UNREFINED_VALTELIO, 2
     * MOLTEN_VALTELIO.
     */
    private int getInputTypeForFluid(Fluid fluid) {
        if (fluid == null) {
            return 0;
        }
        if (fluid.m_6212_(ModFluids.UNREFINED_VALTELIO.get())) {
            return 1;
        }
        if (fluid.m_6212_(ModFluids.MOLTEN_VALTELIO.get())) {
            return 2;
        }
        return 0;
    }

    /**
     * An unmapped output fluid yields an empty stack, which makes both glass-serving paths refuse.
     * Such fluid can leave only through the bucket paths.
     */
    private ItemStack getRumItemForFluid(Fluid fluid, boolean shot) {
        if (fluid.m_6212_(ModFluids.MOLTEN_VALTELIO.get())) {
            return shot ? new ItemStack(ModItems.VALTELIO_SHOT.get()) : new ItemStack(ModItems.VALTELIO_RUM.get());
        }
        if (fluid.m_6212_(ModFluids.MOLTEN_SPICED_VALTELIO.get())) {
            return shot ? new ItemStack(ModItems.SPICED_VALTELIO_SHOT.get()) : new ItemStack(ModItems.SPICED_VALTELIO_RUM.get());
        }
        if (fluid.m_6212_(ModFluids.MOLTEN_SUNKEN_VALTELIO.get())) {
            return shot ? new ItemStack(ModItems.SUNKEN_VALTELIO_SHOT.get()) : new ItemStack(ModItems.SUNKEN_VALTELIO_RUM.get());
        }
        if (fluid.m_6212_(ModFluids.MOLTEN_DEMONSHARED_VALTELIO.get())) {
            return shot ? new ItemStack(ModItems.DEMONSHARED_VALTELIO_SHOT.get()) : new ItemStack(ModItems.DEMONSHARED_VALTELIO_RUM.get());
        }
        if (fluid.m_6212_(ModFluids.MOLTEN_ENDER_VALTELIO.get())) {
            return shot ? new ItemStack(ModItems.ENDER_VALTELIO_SHOT.get()) : new ItemStack(ModItems.ENDER_VALTELIO_RUM.get());
        }
        return ItemStack.f_41583_;
    }

    // A positive config override replaces the recipe's brew time; the coil multiplier applies either way.
    private int getBrewTime(DistilleryRecipe recipe) {
        // Example: a recipe brewTime of 200 with multiplier 1.5 gives 300, and a spiced coil
        // multiplier of 0.5 halves that to 150. With an override of 100 the recipe time is
        // ignored, and the same coil gives 50. Each step is rounded and floored at 1.
        int override = ValtelioConfig.COMMON.distilleryBrewTimeOverride.get();
        double coilMultiplier = getCoilBrewTimeMultiplier();
        if (override > 0) {
            return Math.max(1, (int) Math.round(override * coilMultiplier));
        }
        double multiplier = ValtelioConfig.COMMON.distilleryBrewTimeMultiplier.get();
        int baseTime = Math.max(1, (int) Math.round(recipe.brewTime() * multiplier));
        return Math.max(1, (int) Math.round(baseTime * coilMultiplier));
    }

    /**
     * Same formula as getBrewTime, with a base of 200 in place of a recipe time. It is used only
     * when a loaded maxProgress is not positive.
     */
    private int getDefaultMaxProgress() {
        int override = ValtelioConfig.COMMON.distilleryBrewTimeOverride.get();
        double coilMultiplier = getCoilBrewTimeMultiplier();
        if (override > 0) {
            return Math.max(1, (int) Math.round(override * coilMultiplier));
        }
        int baseTime = Math.max(1, (int) Math.round(200 * ValtelioConfig.COMMON.distilleryBrewTimeMultiplier.get()));
        return Math.max(1, (int) Math.round(baseTime * coilMultiplier));
    }

    /**
     * Only a spiced coil scales the batch. Its multiplier is floored at 1.0 and the result rounded
     * up, so 250 at 1.5 needs 375. getBatchOutputAmount applies the same factor, so input and
     * output grow together.
     */
    private int getBatchInputAmount(DistilleryRecipe recipe) {
        int inputAmount = recipe.input().amount();
        ItemStack coil = itemHandler.getStackInSlot(SLOT_COIL);
        if (coil.m_150930_(ModItems.SPICED_DISTILLERS_COIL.get())) {
            double multiplier = ValtelioConfig.COMMON.spicedDistillersCoilBatchMultiplier.get();
            inputAmount = (int) Math.ceil(inputAmount * Math.max(1.0, multiplier));
        }
        return inputAmount;
    }

    private int getBatchOutputAmount(DistilleryRecipe recipe) {
        int outputAmount = recipe.outputAmount();
        ItemStack coil = itemHandler.getStackInSlot(SLOT_COIL);
        if (coil.m_150930_(ModItems.SPICED_DISTILLERS_COIL.get())) {
            double multiplier = ValtelioConfig.COMMON.spicedDistillersCoilBatchMultiplier.get();
            outputAmount = (int) Math.ceil(outputAmount * Math.max(1.0, multiplier));
        }
        // Only one coil fits the slot, so at most one of these two branches applies. Example: an
        // output of 500 with a kraken bonus of 0.25 gives 625. A negative bonus is treated as 0.
        if (coil.m_150930_(ModItems.KRAKEN_DISTILLERS_COIL.get())) {
            double bonus = Math.max(0.0, ValtelioConfig.COMMON.krakenDistillersCoilOutputBonus.get());
            outputAmount = (int) Math.ceil(outputAmount * (1.0 + bonus));
        }
        return outputAmount;
    }

    /**
     * Only the spiced coil changes brew time, and its multiplier is used without clamping. The
     * rounding and floor in getBrewTime keep the result at least 1.
     */
    private double getCoilBrewTimeMultiplier() {
        ItemStack coil = itemHandler.getStackInSlot(SLOT_COIL);
        if (coil.m_150930_(ModItems.SPICED_DISTILLERS_COIL.get())) {
            return ValtelioConfig.COMMON.spicedDistillersCoilBrewTimeMultiplier.get();
        }
        return 1.0;
    }

    /**
     * Skipped for non-damageable items, before the level is set, or when per-batch damage is 0.
     * When m_220157_ returns true the coil slot is cleared. Otherwise the same stack is written
     * back so the handler's change hook runs.
     */
    private void damageCoil() {
        ItemStack coil = itemHandler.getStackInSlot(SLOT_COIL);
        if (!isCoil(coil) || !coil.m_41763_() || f_58857_ == null) {
            return;
        }
        int damage = getCoilDamagePerBatch();
        if (damage <= 0) {
            return;
        }
        if (coil.m_220157_(damage, f_58857_.m_213780_(), null)) {
            itemHandler.setStackInSlot(SLOT_COIL, ItemStack.f_41583_);
        } else {
            itemHandler.setStackInSlot(SLOT_COIL, coil);
        }
    }

    /**
     * Each particle helper runs only on a ServerLevel and uses the dust color for the given type
     * code. They differ only in the numbers passed to m_8767_.
     */
    private void spawnBrewParticles(int rumType) {
        if (f_58857_ instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(getRumDust(rumType),
                f_58858_.m_123341_() + 0.5,
                f_58858_.m_123342_() + 1.1,
                f_58858_.m_123343_() + 0.5,
                10,
                0.2,
                0.2,
                0.2,
                0.01);
        }
    }

    private void spawnStartParticles(int rumType) {
        if (f_58857_ instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(getRumDust(rumType),
                f_58858_.m_123341_() + 0.5,
                f_58858_.m_123342_() + 1.05,
                f_58858_.m_123343_() + 0.5,
                8,
                0.15,
                0.05,
                0.15,
                0.01);
        }
    }

    private void spawnDistillingParticles(int rumType) {
        if (f_58857_ instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(getRumDust(rumType),
                f_58858_.m_123341_() + 0.5,
                f_58858_.m_123342_() + 1.05,
                f_58858_.m_123343_() + 0.5,
                3,
                0.15,
                0.05,
                0.15,
                0.0);
        }
    }

    private void spawnServingParticles(int rumType) {
        if (f_58857_ instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(getRumDust(rumType),
                f_58858_.m_123341_() + 0.5,
                f_58858_.m_123342_() + 1.0,
                f_58858_.m_123343_() + 0.5,
                4,
                0.1,
                0.1,
                0.1,
                0.01);
        }
    }

    /**
     * Splits 0xRRGGBB into channels scaled from 0 to 1. For example, 0xffc718 gives red 255/255 =
     * 1.0, green 199/255 ≈ 0.78 and blue 24/255 ≈ 0.09.
     */
    private ParticleOptions getRumDust(int rumType) {
        int color = switch (rumType) {
            case 1 -> RUM_COLOR_SPICED;
            case 2 -> RUM_COLOR_DEMONSHARED;
            case 3 -> RUM_COLOR_SUNKEN;
            case 4 -> RUM_COLOR_ENDER;
            default -> RUM_COLOR_DEFAULT;
        };
        float red = ((color >> 16) & 0xFF) / 255.0f;
        float green = ((color >> 8) & 0xFF) / 255.0f;
        float blue = (color & 0xFF) / 255.0f;
        return new DustParticleOptions(new Vector3f(red, green, blue), 1.0f);
    }

    /**
     * All checks run before the held item changes, so a full tank or a non-bucket container leaves
     * the hand as it was. When m_7500_ is false, a single held item is swapped for the remainder.
     * A larger stack loses one, and the remainder goes to the inventory or, if that fails, through
     * m_36176_. When m_7500_ is true, the held item stays and the fluid is still added.
     */
    private boolean insertInputFromHeld(Player player, InteractionHand hand, ItemStack stack) {
        FluidStack contained = FluidUtil.getFluidContained(stack).orElse(FluidStack.EMPTY);
        if (contained.isEmpty() || !isInputFluid(contained.getFluid())) {
            return false;
        }
        if (!canAddInputFluid(contained.getFluid(), contained.getAmount())) {
            return false;
        }

        ItemStack remainder = getEmptyContainer(stack);
        if (remainder.m_41619_()) {
            return false;
        }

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

        addInputFluid(contained.getFluid(), contained.getAmount());
        m_6596_();
        return true;
    }

    /**
     * Draws exactly 1000 into the held Items.f_42446_, using the same hand handling as
     * insertInputFromHeld. Nothing happens below 1000 or for a fluid with no bucket item.
     */
    private boolean extractOutputToHeld(Player player, InteractionHand hand, ItemStack stack) {
        if (outputFluid.isEmpty() || outputFluid.getAmount() < 1000) {
            return false;
        }

        ItemStack filled = FluidUtil.getFilledBucket(new FluidStack(outputFluid.getFluid(), 1000));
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

        outputFluid.shrink(1000);
        if (outputFluid.getAmount() <= 0) {
            outputFluid = FluidStack.EMPTY;
        }
        m_6596_();
        return true;
    }

    /**
     * Draws one serving, getRumPerShot for a shot glass or getRumPerGlass for a drinking glass.
     * Example: 150 stored with a glass serving of 250 refuses, while a shot serving of 100
     * succeeds and leaves 50. The fluid is read before shrinking because the tank may be reset to
     * EMPTY, and the particle color must match what was poured.
     */
    private boolean extractOutputToHeldGlass(Player player, InteractionHand hand, ItemStack stack) {
        boolean isShot = stack.m_150930_(ModItems.SHOT_GLASS.get());
        boolean isGlass = stack.m_150930_(ModItems.DRINKING_GLASS.get());
        if (!isShot && !isGlass) {
            return false;
        }
        if (outputFluid.isEmpty()) {
            return false;
        }

        int perServing = isShot ? getRumPerShot() : getRumPerGlass();
        if (outputFluid.getAmount() < perServing) {
            return false;
        }

        Fluid fluid = outputFluid.getFluid();
        ItemStack rum = getRumItemForFluid(fluid, isShot);
        if (rum.m_41619_()) {
            return false;
        }
        rum.m_41764_(1);

        if (!player.m_7500_()) {
            if (stack.m_41613_() == 1) {
                player.m_21008_(hand, rum);
            } else {
                stack.m_41774_(1);
                if (!player.m_150109_().m_36054_(rum)) {
                    player.m_36176_(rum, false);
                }
            }
        }

        outputFluid.shrink(perServing);
        if (outputFluid.getAmount() <= 0) {
            outputFluid = FluidStack.EMPTY;
        }
        spawnServingParticles(getOutputTypeForFluid(fluid));
        m_6596_();
        return true;
    }

    /**
     * Played at the block position only when a level is set; craft calls it once per finished
     * batch.
     */
    private void playFinishedSound() {
        if (f_58857_ != null) {
            f_58857_.m_5594_(null, f_58858_, SoundEvents.f_11772_, SoundSource.BLOCKS, 0.6f, 1.1f);
        }
    }

    // Routes automated inserts to the matching slot and only allows extraction from the output slot.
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
                if (isDistilleryRecipe(stack)) {
                    return itemHandler.insertItem(SLOT_RECIPE, stack, simulate);
                }
                if (isValtelioCrystal(stack)) {
                    return itemHandler.insertItem(SLOT_BUCKET, stack, simulate);
                }
                if (isCoil(stack)) {
                    return itemHandler.insertItem(SLOT_COIL, stack, simulate);
                }
                if (isInputContainer(stack)) {
                    return itemHandler.insertItem(SLOT_BUCKET, stack, simulate);
                }
                if (isValtelioRumItem(stack)) {
                    return itemHandler.insertItem(SLOT_BUCKET, stack, simulate);
                }
                if (stack.m_150930_(Items.f_42446_)) {
                    ItemStack remaining = itemHandler.insertItem(SLOT_GLASS, stack, simulate);
                    if (!remaining.m_41619_()) {
                        return itemHandler.insertItem(SLOT_OUTPUT, remaining, simulate);
                    }
                    return remaining;
                }
                if (isGlass(stack)) {
                    return itemHandler.insertItem(SLOT_GLASS, stack, simulate);
                }

                int target = getIngredientSlotForRecipe(stack);
                if (target != -1) {
                    return itemHandler.insertItem(target, stack, simulate);
                }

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
                // Only the output slot can be extracted, so automation can pull finished rum and
                // buckets but never inputs, coils or recipe items.
                if (slot == SLOT_OUTPUT && amount > 0) {
                    return itemHandler.extractItem(slot, amount, simulate);
                }
                return ItemStack.f_41583_;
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

    // Finds the ingredient slot matching this item's position in the recipe selected by the recipe slot.
    private int getIngredientSlotForRecipe(ItemStack ingredientStack) {
        if (f_58857_ == null) {
            return -1;
        }
        ItemStack recipeStack = itemHandler.getStackInSlot(SLOT_RECIPE);
        // With an empty recipe slot only a default recipe matches. Otherwise a recipe matches when
        // its recipeItem accepts the stack. The first match in the list wins.
        Optional<DistilleryRecipe> recipe = f_58857_.m_7465_()
            .m_44013_(ModRecipes.DISTILLING_TYPE.get())
            .stream()
            .filter(entry -> entry.isDefaultRecipe() ? recipeStack.m_41619_() : entry.recipeItem().test(recipeStack))
            .findFirst();
        if (recipe.isEmpty()) {
            return -1;
        }
        NonNullList<Ingredient> ingredients = recipe.get().ingredients();
        // Ingredient index i maps to slot SLOT_INGREDIENT_1 + i, so index 0 goes to slot 1 and
        // index 2 to slot 3. With no matching ingredient the method returns -1, and the caller
        // falls back to trying each ingredient slot.
        for (int i = 0; i < ingredients.size(); i++) {
            if (ingredients.get(i).test(ingredientStack)) {
                return SLOT_INGREDIENT_1 + i;
            }
        }
        return -1;
    }
}

/*
 * Crate item that, when used on the server, shows a 27-slot inventory kept in its own NBT. Using
 * it splits off any extra crates in the held stack and then either opens a menu or quick-opens
 * into the player's inventory. The loot table is rolled only once; LootGenerated marks that, and
 * later opens reload the saved "Items" list. Subclasses adjust behaviour through canOpen,
 * onCrateOpened, shouldQuickOpen, getLootRollAttempts and shouldPlayOpenSound.
 */
package com.valtelio.content;

import com.valtelio.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FishingCrateItem extends DescribedItem {
    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * NBT flag recording that this stack's loot has been rolled, so later opens reload the saved
     * items instead of rolling again.
     */
    private static final String TAG_LOOT_GENERATED = "LootGenerated";
    private static final int CRATE_ROWS = 3;
    /**
     * Three rows of nine give 27 slots, which is also the list size used by loadItems and
     * saveItems.
     */
    private static final int CRATE_SIZE = CRATE_ROWS * 9;

    private final ResourceLocation lootTable;

    public FishingCrateItem(Item.Properties properties, ResourceLocation lootTable) {
        super(properties);
        this.lootTable = lootTable;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // All opening work runs on the server; the client only records the use stat and returns
        // its result.
        if (!level.f_46443_ && level instanceof ServerLevel serverLevel) {
            if (!canOpen(serverLevel, player, hand, stack)) {
                // A refused open returns the held stack through m_19096_ before the use stat is
                // recorded.
                return InteractionResultHolder.m_19096_(stack);
            }

            // Done before building the container, so the saved contents belong to a single crate
            // rather than the whole stack.
            splitStackForContainer(player, stack);

            if (player instanceof ServerPlayer serverPlayer) {
                if (shouldQuickOpen(player, stack)) {
                    quickOpenCrate(serverLevel, serverPlayer, hand, stack);
                } else {
                    openCrate(serverLevel, serverPlayer, hand, stack);
                }
                // Runs after either open path, including when an empty crate was just consumed.
                onCrateOpened(serverLevel, serverPlayer, stack);
                if (shouldPlayOpenSound(stack)) {
                    // Pitch is 0.95 plus 0.1 times a random float from the level's random source.
                    level.m_5594_(null, player.m_20183_(), SoundEvents.f_11749_, SoundSource.PLAYERS, 0.7F, 0.95F + level.m_213780_().m_188501_() * 0.1F);
                }
            }
        }

        player.m_36246_(Stats.f_12982_.m_12902_(this));
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    protected boolean canOpen(ServerLevel level, Player player, InteractionHand hand, ItemStack stack) {
        return true;
    }

    protected void onCrateOpened(ServerLevel level, ServerPlayer player, ItemStack stack) {
    }

    protected boolean shouldQuickOpen(Player player, ItemStack stack) {
        return player.m_6047_();
    }

    /**
     * Number of table rolls allowed per first open while the result stays empty; populateLoot
     * floors this at 1.
     */
    protected int getLootRollAttempts(ItemStack stack) {
        return 1;
    }

    protected boolean shouldPlayOpenSound(ItemStack stack) {
        return !stack.m_150930_(ModItems.WARPED_CRATE.get());
    }

    protected boolean isLootGenerated(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128471_(TAG_LOOT_GENERATED);
    }

    private void splitStackForContainer(Player player, ItemStack stack) {
        if (stack.m_41613_() <= 1) {
            return;
        }

        // Example: a held count of 5 splits off 4, leaving one crate in the hand; those 4 go to
        // the inventory or the ground.
        ItemStack remainder = stack.m_41620_(stack.m_41613_() - 1);
        if (!player.m_150109_().m_36054_(remainder)) {
            player.m_36176_(remainder, false);
        }
    }

    private void openCrate(ServerLevel level, ServerPlayer player, InteractionHand hand, ItemStack stack) {
        FishingCrateContainer container = new FishingCrateContainer(CRATE_SIZE, stack, player, hand);
        // Suppression makes the container store the loaded or rolled stacks; without it, each
        // write would be handed to the player.
        container.setSuppressUpdates(true);
        if (stack.m_150930_(ModItems.WARPED_CRATE.get())) {
            LOGGER.info("Warped crate open: lootGenerated={}, savedItems={}, stackCount={}", isLootGenerated(stack), countSavedItems(stack), stack.m_41613_());
        }
        if (hasGeneratedLoot(stack)) {
            loadItems(stack, container);
        } else {
            populateLoot(level, player, container, stack);
            markLootGenerated(stack);
            // Saved explicitly, because writes made while suppressed do not trigger the
            // container's own save.
            saveItems(stack, container);
        }
        container.setSuppressUpdates(false);
        if (stack.m_150930_(ModItems.WARPED_CRATE.get())) {
            LOGGER.info("Warped crate open: containerItems={}, empty={}", countContainerItems(container), container.m_7983_());
        }
        if (container.m_7983_()) {
            if (stack.m_150930_(ModItems.WARPED_CRATE.get())) {
                LOGGER.info("Warped crate open: removing empty crate");
            }
            // Going through the container sets its removing flag, so nothing saves into the
            // consumed stack afterwards.
            container.removeCrate();
            return;
        }

        // The menu uses this same container instance, so its change and close saves reach the held
        // stack; the title comes from the stack's m_41778_ key.
        player.m_5893_(new SimpleMenuProvider(
                (id, inventory, user) -> new CrateMenu(id, inventory, container),
                Component.m_237115_(stack.m_41778_())));
    }

    private void quickOpenCrate(ServerLevel level, ServerPlayer player, InteractionHand hand, ItemStack stack) {
        FishingCrateContainer container = new FishingCrateContainer(CRATE_SIZE, stack, player, hand);
        container.setSuppressUpdates(true);
        if (stack.m_150930_(ModItems.WARPED_CRATE.get())) {
            LOGGER.info("Warped crate quick-open: lootGenerated={}, savedItems={}, stackCount={}", isLootGenerated(stack), countSavedItems(stack), stack.m_41613_());
        }
        if (hasGeneratedLoot(stack)) {
            loadItems(stack, container);
        } else {
            // Unlike openCrate, nothing is saved here; the loop below empties the slots and the
            // last branch decides what happens to the crate.
            populateLoot(level, player, container, stack);
            markLootGenerated(stack);
        }
        container.setSuppressUpdates(false);
        if (stack.m_150930_(ModItems.WARPED_CRATE.get())) {
            LOGGER.info("Warped crate quick-open: containerItems={}, empty={}", countContainerItems(container), container.m_7983_());
        }
        if (container.m_7983_()) {
            if (stack.m_150930_(ModItems.WARPED_CRATE.get())) {
                LOGGER.info("Warped crate quick-open: removing empty crate");
            }
            removeCrateFromHand(player, hand, stack);
            return;
        }

        // Each item goes to the inventory, or to the ground if it does not fit, and then its slot
        // is set to empty, which the container stores directly.
        for (int slot = 0; slot < container.m_6643_(); slot++) {
            ItemStack item = container.m_8020_(slot);
            if (!item.m_41619_()) {
                if (!player.m_150109_().m_36054_(item)) {
                    player.m_36176_(item, false);
                }
                container.m_6836_(slot, ItemStack.f_41583_);
            }
        }

        if (container.m_7983_()) {
            removeCrateFromHand(player, hand, stack);
        } else {
            saveItems(stack, container);
        }
    }

    /**
     * Rolls the table up to the attempt count, stopping at the first roll that leaves any kept
     * drop. Each drop then goes to a random empty slot, and drops beyond the free slots go to the
     * inventory or the ground. Example: with 3 attempts, a first roll of only a Valtelio sword is
     * excluded, so the table rolls again.
     */
    protected void populateLoot(ServerLevel level, Player player, Container container, ItemStack stack) {
        LootTable table = level.m_7654_().m_278653_().m_278676_(lootTable);
        LootParams params = new LootParams.Builder(level)
                .m_287286_(LootContextParams.f_81460_, player.m_20182_())
                .m_287289_(LootContextParams.f_81455_, player)
                .m_287239_(player.m_36336_())
                .m_287235_(LootContextParamSets.f_81411_);

        List<ItemStack> drops = new ArrayList<>();
        // A subclass returning 0 or less still gets one roll.
        int attempts = Math.max(1, getLootRollAttempts(stack));
        List<ItemStack> loot = new ArrayList<>();
        // The loop stops at the first roll that adds a kept drop, so a successful roll is never
        // followed by another.
        for (int attempt = 0; attempt < attempts && drops.isEmpty(); attempt++) {
            // loot holds only the latest roll, which is what the log reports as rawLoot.
            loot = table.m_287195_(params);
            for (ItemStack drop : loot) {
                if (!drop.m_41619_()) {
                    if (isCrateExcluded(drop)) {
                        continue;
                    }
                    splitStackForCrate(container, drop, drops);
                }
            }
        }

        if (stack.m_150930_(ModItems.WARPED_CRATE.get())) {
            LOGGER.info("Warped crate populate: attempts={}, tableEmpty={}, rawLoot={}, filteredDrops={}",
                    attempts, table == LootTable.f_79105_, loot.size(), drops.size());
        }

        if (drops.isEmpty()) {
            return;
        }

        // Only slots empty at this point are used, so a drop never overwrites an existing item.
        List<Integer> availableSlots = getAvailableSlots(container);
        RandomSource random = level.m_213780_();
        for (ItemStack drop : drops) {
            if (availableSlots.isEmpty()) {
                if (!player.m_150109_().m_36054_(drop)) {
                    player.m_36176_(drop, false);
                }
                continue;
            }
            // Removing the chosen index from the list keeps two drops from landing in the same
            // slot.
            int slot = availableSlots.remove(random.m_188503_(availableSlots.size()));
            container.m_6836_(slot, drop);
        }
    }

    private static boolean isCrateExcluded(ItemStack stack) {
        return stack.m_150930_(ModItems.VALTELIO_SWORD.get())
                || stack.m_150930_(ModItems.VALTELIO_AXE.get())
                || stack.m_150930_(ModItems.VALTELIO_PICKAXE.get())
                || stack.m_150930_(ModItems.VALTELIO_SHOVEL.get())
                || stack.m_150930_(ModItems.VALTELIO_HOE.get())
                || stack.m_150930_(ModItems.VALTELIO_HELMET.get())
                || stack.m_150930_(ModItems.VALTELIO_CHESTPLATE.get())
                || stack.m_150930_(ModItems.VALTELIO_LEGGINGS.get())
                || stack.m_150930_(ModItems.VALTELIO_BOOTS.get());
    }

    private static void splitStackForCrate(Container container, ItemStack stack, List<ItemStack> drops) {
        // Example: 100 items with a max stack size of 64 become copies of 64 and 36. The incoming
        // stack itself is not changed.
        int maxStack = Math.min(stack.m_41741_(), container.m_6893_());
        int remaining = stack.m_41613_();
        // maxStack must be at least 1 for this loop to end.
        while (remaining > 0) {
            int size = Math.min(maxStack, remaining);
            ItemStack split = stack.m_41777_();
            split.m_41764_(size);
            drops.add(split);
            remaining -= size;
        }
    }

    private static List<Integer> getAvailableSlots(Container container) {
        List<Integer> slots = new ArrayList<>();
        for (int slot = 0; slot < container.m_6643_(); slot++) {
            if (container.m_8020_(slot).m_41619_()) {
                slots.add(slot);
            }
        }
        return slots;
    }

    private static boolean hasGeneratedLoot(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128471_(TAG_LOOT_GENERATED);
    }

    /**
     * Counts entries in the "Items" list that ContainerHelper writes; it is used only in log
     * messages.
     */
    private static int countSavedItems(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128425_("Items", Tag.TAG_LIST)) {
            return 0;
        }
        return tag.m_128437_("Items", Tag.TAG_COMPOUND).size();
    }

    private static int countContainerItems(Container container) {
        int count = 0;
        for (int i = 0; i < container.m_6643_(); i++) {
            if (!container.m_8020_(i).m_41619_()) {
                count++;
            }
        }
        return count;
    }

    private static void markLootGenerated(ItemStack stack) {
        stack.m_41784_().m_128379_(TAG_LOOT_GENERATED, true);
    }

    private static void loadItems(ItemStack stack, Container container) {
        // Slots absent from the tag stay empty, and every slot is written, so the container
        // matches the saved state.
        NonNullList<ItemStack> items = NonNullList.m_122780_(container.m_6643_(), ItemStack.f_41583_);
        CompoundTag tag = stack.m_41783_();
        if (tag != null) {
            ContainerHelper.m_18980_(tag, items);
        }
        for (int i = 0; i < items.size(); i++) {
            container.m_6836_(i, items.get(i));
        }
    }

    static void saveItems(ItemStack stack, Container container) {
        // All 27 slots are written, empty ones included, so the saved list reflects the
        // container's current contents.
        NonNullList<ItemStack> items = NonNullList.m_122780_(container.m_6643_(), ItemStack.f_41583_);
        for (int i = 0; i < container.m_6643_(); i++) {
            items.set(i, container.m_8020_(i));
        }
        ContainerHelper.m_18973_(stack.m_41784_(), items);
    }

    private static void removeCrateFromHand(ServerPlayer player, InteractionHand hand, ItemStack stack) {
        // With the f_35937_ ability flag set, the crate is never consumed.
        if (player.m_150110_().f_35937_) {
            return;
        }
        ItemStack inHand = player.m_21120_(hand);
        // Shrinks only if the hand still holds this exact stack object, so a swapped item is never
        // touched.
        if (inHand == stack) {
            inHand.m_41774_(1);
        }
    }

}

/*
 * Tests opening crate items and the locked chest block through an Angler, which builds a level, a
 * player and per-test config. Each test assigns the angler field, and the AfterEach hook restores
 * every config value the test set through it. Crate contents are read from the first 27 menu
 * slots. Chat output is checked by translation key, and the event bus decides whether a block can
 * be broken. The warped crate test depends on order: each outcome is forced by raising one chance
 * to 100 and zeroing the previous one before the next opening.
 */
package com.valtelio.fishing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.valtelio.config.ValtelioConfig;
import com.valtelio.content.CrateMenu;
import com.valtelio.content.LockedValtelioChestBlockEntity;
import com.valtelio.registry.ModBlocks;
import com.valtelio.registry.ModItems;
import com.valtelio.registry.ModMenus;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Jobs 17 to 19: opening crates, the warped crate, the locked chest. */
class CrateTest {
    /**
     * Assigned at the start of each test; the AfterEach hook reads it to undo that test's config
     * changes.
     */
    private Angler angler;

    @AfterEach
    void resetConfig() {
        angler.reset();
    }

    /**
     * Slots 0 to 26 are the crate's own; the rest of the menu belongs to the player. Only
     * non-empty stacks are returned, in slot order.
     */
    static List<ItemStack> crateSlots(AbstractContainerMenu menu) {
        List<ItemStack> items = new ArrayList<>();
        for (int i = 0; i < 27; i++) {
            if (!menu.m_38853_(i).m_7993_().m_41619_()) {
                items.add(menu.m_38853_(i).m_7993_());
            }
        }
        return items;
    }

    /**
     * Matches when any message's string form contains the translation key, so a key that only
     * prefixes a longer one also matches.
     */
    static boolean said(Player player, String key) {
        return player.messages().stream().anyMatch(m -> m.toString().contains(key));
    }

    @Test
    void openingCratesRollsOnceIntoATakeOnlyMenu() {
        // A null fluid means no pool is built, only the stone block at y 65 with the player on top
        // of it.
        angler = new Angler(Level.f_46428_, null, 64, "plains");
        ItemStack crate = angler.hold(ModItems.FISHING_CRATE.get());
        angler.use();
        AbstractContainerMenu menu = angler.player.f_36096_;
        assertInstanceOf(CrateMenu.class, menu);
        // The client builds its menu from the type the server opened: it has to be a CrateMenu too.
        assertSame(ModMenus.CRATE.get(), menu.m_6772_());
        // Builds a menu from the registered type's factory with a fresh inventory and no extra
        // data, as the client side would, and checks that it is a CrateMenu too.
        assertInstanceOf(CrateMenu.class, menu.m_6772_().create(menu.f_38840_, new Inventory(angler.player), null));
        List<ItemStack> rolled = crateSlots(menu);
        assertFalse(rolled.isEmpty());
        // The loot is rolled once and marked in the stack's tag. That tag is what makes the second
        // opening show the same stacks.
        CompoundTag saved = crate.m_41777_().m_41783_();
        assertTrue(saved.m_128471_("LootGenerated"));

        // Closed and opened again: the same loot, not a new roll.
        angler.player.m_6915_();
        angler.use();
        menu = angler.player.f_36096_;
        // ItemStack has no value equality, so the two slot lists are compared through their string
        // forms.
        assertEquals(rolled.toString(), crateSlots(menu).toString());
        assertEquals(saved, crate.m_41783_());

        // Nothing goes in: a carried stack, or with the cursor put down a hotbar or offhand swap,
        // into an empty crate slot is refused.
        int empty = 0;
        // Finds the first empty crate slot. The rolled loot must leave at least one of the 27
        // slots free for the insert checks.
        while (!menu.m_38853_(empty).m_7993_().m_41619_()) {
            empty++;
        }
        menu.m_142503_(new ItemStack(Items.f_42616_));
        menu.m_150399_(empty, 0, ClickType.PICKUP, angler.player);
        assertTrue(menu.m_38853_(empty).m_7993_().m_41619_());
        // Puts the carried emerald down in slot 40, which lies past the 27 crate slots in the
        // player's part of the menu. That emerald is one of the two counted in taken below.
        menu.m_150399_(40, 0, ClickType.PICKUP, angler.player);
        angler.player.m_150109_().m_6836_(4, new ItemStack(Items.f_42616_));
        // Button 4 is hotbar slot 4, and button 40 in the next swap is the offhand. Both swaps
        // must leave the crate slot empty.
        menu.m_150399_(empty, 4, ClickType.SWAP, angler.player);
        assertTrue(menu.m_38853_(empty).m_7993_().m_41619_());
        angler.player.m_21008_(InteractionHand.OFF_HAND, new ItemStack(Items.f_42616_));
        menu.m_150399_(empty, 40, ClickType.SWAP, angler.player);
        assertTrue(menu.m_38853_(empty).m_7993_().m_41619_());
        assertEquals(1, angler.player.m_21206_().m_41613_(), "the offhand keeps its emerald");
        // Shift-clicks take everything out; the emptied crate is used up when closed.
        for (int i = 0; i < 27; i++) {
            menu.m_150399_(i, 0, ClickType.QUICK_MOVE, angler.player);
        }
        assertTrue(crateSlots(menu).isEmpty());
        angler.player.m_6915_();
        assertTrue(angler.player.m_21205_().m_41619_());
        int taken = angler.player.m_150109_().f_35974_.stream().mapToInt(ItemStack::m_41613_).sum();
        // Sums the main inventory only: the loot plus the emeralds in slot 40 and hotbar slot 4.
        // The offhand emerald is outside this list.
        assertEquals(rolled.stream().mapToInt(ItemStack::m_41613_).sum() + 2, taken, "the loot, the carried and the hotbar emerald");

        // Sneaking opens at once into the inventory, with no menu.
        angler.player.m_150109_().f_35974_.clear();
        angler.hold(ModItems.SUNKEN_FISHING_CRATE.get());
        angler.player.setShiftKeyDown(true);
        angler.use();
        // The player's open menu is still its own inventory menu, so no crate menu was opened.
        assertSame(angler.player.f_36095_, angler.player.f_36096_);
        assertTrue(angler.player.m_21205_().m_41619_());
        assertTrue(angler.player.m_150109_().f_35974_.stream().anyMatch(s -> !s.m_41619_()));

        // The nether crate sometimes sets its opener alight.
        boolean burned = false;
        // Catching fire is random, so up to 40 fresh nether crates are opened until one sets the
        // player alight.
        for (int i = 0; i < 40 && !burned; i++) {
            angler.hold(ModItems.NETHER_FISHING_CRATE.get());
            angler.use();
            burned = angler.player.m_6060_();
        }
        assertTrue(burned);

        // The locked crate needs a key, and spends one.
        angler.player.setShiftKeyDown(false);
        ItemStack locked = angler.hold(ModItems.LOCKED_VALTELIO_CRATE.get());
        angler.use();
        assertSame(angler.player.f_36095_, angler.player.f_36096_);
        assertTrue(said(angler.player, "message.valtelio.locked_valtelio_chest"));
        // Without a key the crate stays unrolled: no tag is written, no menu opens and only the
        // message is sent.
        assertFalse(locked.m_41782_());
        angler.player.m_150109_().m_6836_(3, new ItemStack(ModItems.VALTELIO_KEY.get(), 2));
        angler.use();
        assertInstanceOf(CrateMenu.class, angler.player.f_36096_);
        // One of the two keys in slot 3 is spent to open the crate.
        assertEquals(1, angler.player.m_150109_().m_8020_(3).m_41613_());
    }

    /**
     * Opens a fresh warped crate and checks that the chat message ends with the given suffix; the
     * suffix doubles as the failure text.
     */
    private ItemStack openWarped(String effect) {
        ItemStack crate = angler.hold(ModItems.WARPED_CRATE.get());
        angler.use();
        assertTrue(said(angler.player, "message.valtelio.warped_crate" + effect), effect);
        return crate;
    }

    private EnderMan enderman(double x) {
        EnderMan enderman = EntityType.f_20566_.m_20615_(angler.level);
        enderman.m_6034_(x, 65, 0.5);
        angler.level.m_7967_(enderman);
        return enderman;
    }

    @Test
    void warpedCrateUnsealsOnlyInTheEndWithChaos() {
        // The stone pool becomes a 21x21 floor three deep with its top at 64. The dragon is the
        // only outcome with a non-zero chance, and the ender recipe chance 1.0 puts the recipe
        // part in the loot checked at the end.
        angler = new Angler(Level.f_46430_, Blocks.f_50069_, 64, "the_end").set(ValtelioConfig.COMMON.warpedCratePreTeleportEnabled, false)
                .set(ValtelioConfig.COMMON.warpedCrateDragonChance, 1.0).set(ValtelioConfig.COMMON.warpedCrateEndermenChance, 0.0)
                .set(ValtelioConfig.COMMON.warpedCrateExplosionChance, 0.0).set(ValtelioConfig.COMMON.warpedCrateDebuffChance, 0.0)
                .set(ValtelioConfig.COMMON.warpedCrateBuffChance, 0.0).set(ValtelioConfig.COMMON.enderRecipeWarpedCrateChance, 1.0);
        ServerLevel end = angler.level;
        Player player = angler.player;
        // Replaces the block the Angler set at (0, 65, 0) and moves the player down onto the floor
        // at y 65.
        end.m_7731_(new BlockPos(0, 65, 0), Blocks.f_50016_.m_49966_(), 3);
        player.m_6034_(0.5, 65, 0.5);
        // Outside the End the crate does nothing at all.
        ServerPlayer away = angler.host.join(angler.host.overworld());
        ItemStack elsewhere = new ItemStack(ModItems.WARPED_CRATE.get());
        away.m_21008_(InteractionHand.MAIN_HAND, elsewhere);
        // Uses the crate directly on a second player in the overworld, where it only sends the
        // end-only message and writes no tag.
        elsewhere.m_41720_().m_7203_(away.m_9236_(), away, InteractionHand.MAIN_HAND);
        assertTrue(said(away, "message.valtelio.warped_crate_end_only"));
        assertFalse(elsewhere.m_41782_());

        // The first use unseals it with one chaos outcome and no loot: the dragon, the breach, the
        // curse, the blessing.
        ItemStack crate = openWarped(".effect.dragon");
        assertSame(player.f_36095_, player.f_36096_);
        assertTrue(crate.m_41783_().m_128471_("WarpedPandoraApplied") && !crate.m_41783_().m_128471_("WarpedCrateCursed"));
        assertEquals(1, end.m_143280_(EntityType.f_20565_, e -> true).size());
        // Raising max health and health to 1000 lets the player survive the breach so the health
        // check below is meaningful.
        player.m_21051_(Attributes.f_22276_).m_22100_(1000.0);
        player.m_21153_(1000F);
        // Set after the dragon opening, so the breach is forced only from here on. Each later
        // outcome is forced the same way, by zeroing the previous chance and raising the next one
        // to 100.
        angler.set(ValtelioConfig.COMMON.warpedCrateExplosionChance, 100.0);
        openWarped(".effect.breach");
        assertTrue(player.m_21223_() < 1000F && player.m_6084_());
        angler.set(ValtelioConfig.COMMON.warpedCrateExplosionChance, 0.0).set(ValtelioConfig.COMMON.warpedCrateDebuffChance, 100.0);
        openWarped(".effect.curse");
        assertTrue(player.m_21023_(MobEffects.f_19620_));
        angler.set(ValtelioConfig.COMMON.warpedCrateDebuffChance, 0.0).set(ValtelioConfig.COMMON.warpedCrateBuffChance, 100.0);
        openWarped(".effect.blessing");
        assertTrue(player.m_21023_(MobEffects.f_19598_));
        // Its experience showers down in bursts a few ticks apart, each orb lasting a while.
        angler.host.tick(1);
        // The orb count after one tick is the first burst. Twenty ticks later the count must have
        // grown, which shows later bursts arrive while earlier orbs remain.
        long firstBurst = angler.count(ExperienceOrb.class);
        angler.host.tick(20);
        assertTrue(firstBurst > 0 && angler.count(ExperienceOrb.class) > firstBurst);

        // The seal holds while an enderman is after the player, and needs open ground around.
        angler.set(ValtelioConfig.COMMON.warpedCrateBuffChance, 0.0);
        EnderMan angry = enderman(5.5);
        angry.m_6710_(player);
        // An enderman targeting the player blocks the seal. The crate is marked cursed instead of
        // being unsealed.
        crate = openWarped(".block_seal_aggro");
        assertTrue(crate.m_41783_().m_128471_("WarpedCrateCursed") && !crate.m_41783_().m_128471_("WarpedPandoraApplied"));
        // Removes the angry enderman, and the tick lets the removal take effect before the next
        // opening.
        angry.m_146870_();
        angler.host.tick(1);
        // At (100.5, 100.5) the player is off the 21x21 floor, which spans -10 to 10, so there is
        // no open ground around it.
        player.m_6034_(100.5, 65, 100.5);
        openWarped("_no_space");
        player.m_6034_(0.5, 65, 0.5);

        // Stalkers: an enderman carries the crate off.
        openWarped(".effect.stalkers");
        assertTrue(player.m_21205_().m_41619_());
        // The bearer is found by the persistent tag the stalkers outcome sets. At least one more
        // enderman must be present besides it.
        EnderMan bearer = end.m_143280_(EntityType.f_20566_, e -> e.getPersistentData().m_128471_("valtelioWarpedCrateBearer")).get(0);
        assertTrue(bearer.m_21205_().m_150930_(ModItems.WARPED_CRATE.get()));
        assertTrue(end.m_143280_(EntityType.f_20566_, e -> true).size() >= 2);

        // Holding a cursed crate: no way out of the End, and endermen around turn on the player.
        ItemStack cursed = new ItemStack(ModItems.WARPED_CRATE.get());
        cursed.m_41784_().m_128379_("WarpedCrateCursed", true);
        player.m_150109_().m_6836_(5, cursed);
        ((ServerPlayer) player).m_8999_(angler.host.overworld(), 0, 65, 0, 0, 0);
        assertSame(end, player.m_9236_());
        assertTrue(said(player, "message.valtelio.warped_crate.block_exit"));
        EnderMan calm = enderman(-5.5);
        angler.host.tick(32);
        // After 32 ticks, an enderman spawned without a target has turned on the player holding
        // the cursed crate.
        assertSame(player, calm.m_5448_());

        // The bearer drops the crate, unsealed, and it then opens to its loot.
        bearer.m_6469_(end.m_269111_().m_269264_(), 1000F);
        ItemStack dropped = end.entities().stream().filter(e -> e instanceof ItemEntity i && i.m_32055_().m_150930_(ModItems.WARPED_CRATE.get()))
                .map(e -> ((ItemEntity) e).m_32055_()).findFirst().orElseThrow();
        assertTrue(dropped.m_41783_().m_128471_("WarpedPandoraApplied") && !dropped.m_41783_().m_128471_("WarpedCrateCursed"));
        // Clears the cursed crate from slot 5 before the dropped, unsealed crate is opened.
        player.m_150109_().m_6836_(5, ItemStack.f_41583_);
        player.m_21008_(InteractionHand.MAIN_HAND, dropped.m_41777_());
        player.setShiftKeyDown(true);
        angler.use();
        // Sneaking quick-opens other crates, as shown above, but a warped crate still opens into a
        // CrateMenu.
        assertInstanceOf(CrateMenu.class, player.f_36096_, "no quick-open for a warped crate");
        assertTrue(crateSlots(player.f_36096_).stream().anyMatch(s -> s.m_150930_(ModItems.ENDER_RECIPE_PART4.get())));
    }

    /**
     * Uses the item on the top face of the floor block at (x, 64, 2), then returns the position
     * above it, where the block would be placed.
     */
    private BlockPos place(Item item, int x) {
        ItemStack stack = angler.hold(item);
        BlockPos floor = new BlockPos(x, 64, 2);
        stack.m_41720_().m_6225_(new UseOnContext(angler.player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.f_82478_, Direction.UP, floor, false)));
        return floor.m_7494_();
    }

    private LockedValtelioChestBlockEntity chest(BlockPos pos) {
        return (LockedValtelioChestBlockEntity) angler.level.m_7702_(pos);
    }

    private void useChest(BlockPos pos) {
        BlockState state = angler.level.m_8055_(pos);
        state.m_60734_().m_6227_(state, angler.level, pos, angler.player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.f_82478_, Direction.UP, pos, false));
    }

    /**
     * A Forge post returns true when a listener cancels the event, so this is true only when the
     * break is allowed.
     */
    private boolean breaks(BlockPos pos) {
        return !MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(angler.level, pos, angler.level.m_8055_(pos), angler.player));
    }

    @Test
    void lockedChestPlacedThreeWaysUnlocksWithAKey() {
        // A coil chance of 1.0 makes the distiller's coil certain in the creative chest's loot.
        angler = new Angler(Level.f_46428_, Blocks.f_50069_, 64, "plains").set(ValtelioConfig.COMMON.distillersCoilChance, 1.0);
        BlockPos placed = place(ModItems.LOCKED_VALTELIO_CHEST.get(), 2);
        BlockPos treasure = place(ModItems.TREASURE_CHEST.get(), 4);
        BlockPos creative = new BlockPos(6, 65, 2);
        place(ModItems.CREATIVE_LOCKED_VALTELIO_CHEST.get(), 6);
        // The survival player's attempt leaves the target position empty; only the creative
        // attempt below places the block.
        assertTrue(angler.level.m_8055_(creative).m_60795_(), "only creative players place the creative chest");
        angler.player.setGameMode(true, false);
        place(ModItems.CREATIVE_LOCKED_VALTELIO_CHEST.get(), 6);
        angler.player.setGameMode(false, false);
        // The creative variant places the same locked chest block, locked and unbreakable.
        assertTrue(angler.level.m_8055_(creative).m_60713_(ModBlocks.LOCKED_VALTELIO_CHEST.get()));
        assertFalse(chest(placed).isUnlocked());
        assertTrue(chest(treasure).isUnlocked());
        assertFalse(chest(creative).isUnlocked());
        assertFalse(breaks(creative));
        assertTrue(breaks(treasure));

        // No key: it stays shut. A key in the hotbar is spent, unlocks it and opens it, with its loot.
        angler.player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        useChest(creative);
        assertFalse(chest(creative).isUnlocked());
        assertSame(angler.player.f_36095_, angler.player.f_36096_);
        assertTrue(said(angler.player, "message.valtelio.locked_valtelio_chest"));
        angler.player.m_150109_().m_6836_(7, new ItemStack(ModItems.VALTELIO_KEY.get(), 2));
        useChest(creative);
        assertTrue(chest(creative).isUnlocked());
        // The key is taken from hotbar slot 7 rather than the hand, and one of the two is spent.
        assertEquals(1, angler.player.m_150109_().m_8020_(7).m_41613_());
        List<ItemStack> loot = crateSlots(angler.player.f_36096_);
        // At least four stacks, including the coil; the loot list is the failure text.
        assertTrue(loot.size() >= 4 && loot.stream().anyMatch(s -> s.m_150930_(ModItems.DISTILLERS_COIL.get())), "" + loot);
        // Once unlocked, the creative chest can be broken.
        assertTrue(breaks(creative));
        // A chest a player placed unlocks empty.
        angler.player.m_6915_();
        useChest(placed);
        assertTrue(chest(placed).isUnlocked());
        // A chest a player placed opens with no loot once unlocked.
        assertTrue(crateSlots(angler.player.f_36096_).isEmpty());
    }
}

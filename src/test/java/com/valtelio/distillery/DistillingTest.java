/*
 * Runs a rum distillery through a menu the player has open. open() places the block and uses it,
 * so that the player's open container becomes the DistilleryMenu, and shiftIn puts a stack into
 * hotbar slot 0 and then quick-moves menu slot 35 into the distillery. The first test follows
 * crystals melting into the tank, a 200-tick batch that needs a working coil, and rum served by
 * glass, shot and bucket. The second covers recipe items, finished rum melted back down, and
 * buckets fed by a hopper. Progress is read through ContainerData indices and the internal item
 * handler.
 */
package com.valtelio.distillery;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valtelio.TestHost;
import com.valtelio.content.DistilleryBlockEntity;
import com.valtelio.content.DistilleryMenu;
import com.valtelio.registry.ModBlocks;
import com.valtelio.registry.ModFluids;
import com.valtelio.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;

import org.junit.jupiter.api.Test;

/** Job 8: crystals melt, the default recipe brews with a coil, and glasses, shots and buckets are served. */
class DistillingTest {
    private final TestHost host = new TestHost();
    private final ServerLevel level = host.overworld();
    private final ServerPlayer player = Drinkers.join(host, level);
    private final BlockPos pos = new BlockPos(0, 64, 0);
    private DistilleryMenu menu;
    private DistilleryBlockEntity distillery;

    /**
     * Each test must call this first; menu and distillery stay null until it runs.
     */
    private void open() {
        level.m_7731_(pos, ModBlocks.RUM_DISTILLERY.get().m_49966_(), 3);
        distillery = (DistilleryBlockEntity) level.m_7702_(pos);
        ModBlocks.RUM_DISTILLERY.get().m_6227_(level.m_8055_(pos), level, pos, player, InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(0.5, 1, 0.5), Direction.UP, pos, false));
        menu = (DistilleryMenu) player.f_36096_;
    }

    /** The player shift-clicks a stack from a hotbar slot into the distillery. */
    private void shiftIn(ItemStack stack) {
        player.m_150109_().m_6836_(0, stack);
        // Index 35 must be the menu slot that shows inventory slot 0, or the quick-move would move
        // some other stack.
        menu.m_7648_(player, 35);
    }

    private ItemStack takeOutput() {
        return menu.m_7648_(player, DistilleryMenu.MENU_SLOT_OUTPUT);
    }

    private Item served() {
        // Only looks at the output slot, leaving its stack in place, unlike takeOutput.
        return distillery.getItemHandler().getStackInSlot(DistilleryBlockEntity.SLOT_OUTPUT).m_41720_();
    }

    @Test
    void crystalsBrewIntoRumServedByGlassShotAndBucket() {
        open();
        ContainerData data = distillery.getDataAccess();
        IItemHandler inside = distillery.getItemHandler();
        ItemStack wornCoil = new ItemStack(ModItems.DISTILLERS_COIL.get());
        // Damage is set to the coil's full durability, so the coil is worn out before it goes in.
        wornCoil.m_41721_(wornCoil.m_41776_());
        for (ItemStack stack : new ItemStack[] {new ItemStack(ModItems.VALTELIO_CRYSTAL.get(), 8), wornCoil,
                new ItemStack(Items.f_42501_, 2), new ItemStack(Items.f_42588_, 2), new ItemStack(Items.f_42405_, 2)}) {
            shiftIn(stack);
        }
        host.tick(20);
        assertEquals(2000, data.m_6413_(2));
        // Index 7 reads 1 here, with no recipe in place; in the next test it reads 2 with the
        // spiced recipe.
        assertEquals(1, data.m_6413_(7));
        // A worn-out coil brews nothing; a fresh one does, and wears by one a batch.
        assertEquals(0, data.m_6413_(0));
        assertEquals(0, data.m_6413_(4));
        // Quick-moving the coil slot takes the worn coil out, so the fresh one can go in.
        menu.m_7648_(player, DistilleryMenu.MENU_SLOT_COIL);
        shiftIn(new ItemStack(ModItems.DISTILLERS_COIL.get()));
        host.tick(100);
        // Halfway through, progress (index 0) is 100 of the total 200 (index 1).
        assertEquals(100, data.m_6413_(0));
        assertEquals(200, data.m_6413_(1));
        host.tick(100);
        // After 200 ticks a batch has turned 1000 from the tank into 1000 rum: the tank drops from
        // 2000 to 1000, one of each ingredient is used, and the coil takes 1 damage.
        assertEquals(1000, data.m_6413_(4));
        assertEquals(1000, data.m_6413_(2));
        assertEquals(1, inside.getStackInSlot(DistilleryBlockEntity.SLOT_INGREDIENT_2).m_41613_());
        assertEquals(1, inside.getStackInSlot(DistilleryBlockEntity.SLOT_COIL).m_41773_());

        // A glass, then a shot, served from the rum tank; taking rum grants distill_valtelio.
        shiftIn(new ItemStack(ModItems.DRINKING_GLASS.get()));
        host.tick(1);
        assertSame(ModItems.VALTELIO_RUM.get(), served());
        // A glass takes 250 from the 1000 of rum, leaving 750; the shot below takes 100, leaving
        // 650.
        assertEquals(750, data.m_6413_(4));
        assertTrue(takeOutput().m_150930_(ModItems.VALTELIO_RUM.get()));
        // The advancement is looked up on the server by its id and must show as done for the
        // player.
        assertTrue(player.m_8960_().m_135996_(host.server.m_129889_().m_136041_(new ResourceLocation("valtelio", "distill_valtelio"))).m_8193_());
        shiftIn(new ItemStack(ModItems.SHOT_GLASS.get()));
        host.tick(1);
        assertSame(ModItems.VALTELIO_SHOT.get(), served());
        assertEquals(650, data.m_6413_(4));
        takeOutput();

        // The second batch, then a bucket drawn off.
        host.tick(200);
        // A second batch adds 1000 to the 650 left, giving 1650; it uses up the last of
        // SLOT_INGREDIENT_1 and brings the coil's damage to 2.
        assertEquals(1650, data.m_6413_(4));
        assertEquals(2, inside.getStackInSlot(DistilleryBlockEntity.SLOT_COIL).m_41773_());
        assertTrue(inside.getStackInSlot(DistilleryBlockEntity.SLOT_INGREDIENT_1).m_41619_());
        shiftIn(new ItemStack(Items.f_42446_));
        host.tick(1);
        assertSame(ModFluids.MOLTEN_VALTELIO_BUCKET.get(), served());
        // The bucket draws 1000 of the 1650, leaving 650.
        assertEquals(650, data.m_6413_(4));
    }

    @Test
    void recipeItemsBrewTheirRumFromMeltedRumAndNothingFedIsLost() {
        open();
        ContainerData data = distillery.getDataAccess();
        IItemHandler inside = distillery.getItemHandler();
        IItemHandler hopper = distillery.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.NORTH).resolve().orElseThrow();
        // Every recipe item goes to the recipe slot on a shift-click, the ender one too.
        shiftIn(new ItemStack(ModItems.ENDER_VALTELIO_RECIPE.get()));
        assertSame(ModItems.ENDER_VALTELIO_RECIPE.get(), inside.getStackInSlot(DistilleryBlockEntity.SLOT_RECIPE).m_41720_());
        // The ender recipe is quick-moved back out, so the spiced recipe can take the slot.
        menu.m_7648_(player, DistilleryMenu.MENU_SLOT_RECIPE);
        shiftIn(new ItemStack(ModItems.SPICED_VALTELIO_RECIPE.get()));

        // A stack of four glasses of rum melts whole into molten valtelio, its glasses kept.
        shiftIn(new ItemStack(ModItems.VALTELIO_RUM.get(), 4));
        host.tick(10);
        // Four glasses of rum put 1000 into the tank, 250 each, and all four glasses stay in the
        // distillery.
        assertEquals(1000, data.m_6413_(2));
        assertEquals(2, data.m_6413_(7));
        assertEquals(4, count(inside, ModItems.DRINKING_GLASS.get()));

        // The spiced ingredients routed to their places by the recipe, and a coil; empty buckets
        // spilling from the full glass slot wait one at a time in the output slot.
        for (Item item : new Item[] {Items.f_42405_, ModItems.AURUM_FISH.get(), Items.f_42501_, ModItems.DISTILLERS_COIL.get()}) {
            assertTrue(hopper.insertItem(0, new ItemStack(item), false).m_41619_());
        }
        // Three empty buckets are offered, and whatever the handler refuses comes back in buckets.
        ItemStack buckets = hopper.insertItem(0, new ItemStack(Items.f_42446_, 3), false);
        // One tick past a 200-tick batch.
        host.tick(201);
        assertSame(ModFluids.MOLTEN_SPICED_VALTELIO_BUCKET.get(), served());
        // Three buckets went in; with two found between the refused rest and the distillery, one
        // became the served molten bucket and none was lost.
        assertEquals(2, buckets.m_41613_() + count(inside, Items.f_42446_));
    }

    private static int count(IItemHandler handler, Item item) {
        int total = 0;
        for (int slot = 0; slot < handler.getSlots(); slot++) {
            // Adds up the counts of every slot holding the item; other slots add 0.
            total += handler.getStackInSlot(slot).m_150930_(item) ? handler.getStackInSlot(slot).m_41613_() : 0;
        }
        return total;
    }
}

/*
 * Takes one rum distillery through its whole life in a single test: placed from its item while the
 * player faces east, used with buckets and other items, fed through the item handler on its top
 * face, and then broken, with an ore broken bare-handed for contrast. The hit helper aims every
 * use at the centre of the block's top face. drops() reads the stacks of all item entities in the
 * level at the moment of the call, so comparing counts before and after a break shows what that
 * break added.
 */
package com.valtelio.distillery;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.valtelio.TestHost;
import com.valtelio.content.DistilleryBlock;
import com.valtelio.content.DistilleryBlockEntity;
import com.valtelio.content.DistilleryMenu;
import com.valtelio.registry.ModBlocks;
import com.valtelio.registry.ModFluids;
import com.valtelio.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;

import org.junit.jupiter.api.Test;

/** Job 7: the distillery block placed, used, fed by hoppers and broken. */
class DistilleryBlockTest {
    private final TestHost host = new TestHost();
    private final ServerLevel level = host.overworld();
    private final ServerPlayer player = Drinkers.join(host, level);

    @Test
    void placedFacingThePlayerUsedFedByHoppersAndBroken() {
        BlockPos pos = new BlockPos(3, 64, 3);
        player.m_146922_(-90.0F); // facing east
        // Two are held, so one must be left after the placement, as checked a few lines down.
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.RUM_DISTILLERY.get(), 2));
        ModItems.RUM_DISTILLERY.get().m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND,
                hit(pos)));
        // A player facing east places the block facing west, back toward the player.
        assertSame(Direction.WEST, level.m_8055_(pos).m_61143_(DistilleryBlock.FACING));
        assertEquals(1, player.m_21205_().m_41613_());
        DistilleryBlockEntity distillery = (DistilleryBlockEntity) level.m_7702_(pos);

        // A bucket of unrefined valtelio pours into the tank and leaves the empty bucket.
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModFluids.UNREFINED_VALTELIO_BUCKET.get()));
        use(pos);
        assertSame(Items.f_42446_, player.m_21205_().m_41720_());
        // One bucket pours 1000 into the tank read at data index 2.
        assertEquals(1000, distillery.getDataAccess().m_6413_(2));
        // An empty bucket with no rum to fill, or a wrong item, opens the menu instead.
        use(pos);
        assertInstanceOf(DistilleryMenu.class, player.f_36096_);
        player.m_6915_();
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42405_));
        use(pos);
        assertInstanceOf(DistilleryMenu.class, player.f_36096_);
        // The wrong item is not used up: one is still held after the menu opens.
        assertEquals(1, player.m_21205_().m_41613_());

        // Hoppers route by kind, whatever slot they name; a second coil finds its slot full.
        IItemHandler hopper = distillery.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.UP).resolve().orElseThrow();
        // All five stacks go in through slot 0 and must be taken whole. The three crystals land in
        // SLOT_BUCKET, the four of f_42501_ in SLOT_INGREDIENT_1, the four of f_42405_ in
        // SLOT_INGREDIENT_3, and the two shot glasses in SLOT_GLASS.
        for (ItemStack stack : List.of(new ItemStack(ModItems.VALTELIO_CRYSTAL.get(), 3), new ItemStack(ModItems.DISTILLERS_COIL.get()),
                new ItemStack(Items.f_42405_, 4), new ItemStack(Items.f_42501_, 4), new ItemStack(ModItems.SHOT_GLASS.get(), 2))) {
            assertTrue(hopper.insertItem(0, stack, false).m_41619_());
        }
        ItemStack secondCoil = new ItemStack(ModItems.TEMPERED_DISTILLERS_COIL.get());
        // Though slot 6 is named, the coil slot is already full, so the same stack instance comes
        // back untouched.
        assertSame(secondCoil, hopper.insertItem(6, secondCoil, false));
        IItemHandler inside = distillery.getItemHandler();
        assertEquals(3, inside.getStackInSlot(DistilleryBlockEntity.SLOT_BUCKET).m_41613_());
        assertSame(ModItems.DISTILLERS_COIL.get(), inside.getStackInSlot(DistilleryBlockEntity.SLOT_COIL).m_41720_());
        assertSame(Items.f_42501_, inside.getStackInSlot(DistilleryBlockEntity.SLOT_INGREDIENT_1).m_41720_());
        assertSame(Items.f_42405_, inside.getStackInSlot(DistilleryBlockEntity.SLOT_INGREDIENT_3).m_41720_());
        assertEquals(2, inside.getStackInSlot(DistilleryBlockEntity.SLOT_GLASS).m_41613_());
        // Taking the coil out through the hopper view must return an empty stack.
        assertTrue(hopper.extractItem(DistilleryBlockEntity.SLOT_COIL, 1, false).m_41619_());

        // Broken with a pickaxe, it drops itself and what it holds; an ore broken by hand drops nothing.
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.VALTELIO_PICKAXE.get()));
        // The pickaxe break must drop the block itself, the coil, and all four of f_42405_ put in
        // earlier.
        assertTrue(player.breakBlock(pos));
        assertTrue(drops().stream().anyMatch(s -> s.m_150930_(ModItems.RUM_DISTILLERY.get())));
        assertTrue(drops().stream().anyMatch(s -> s.m_150930_(ModItems.DISTILLERS_COIL.get())));
        assertEquals(4, drops().stream().filter(s -> s.m_150930_(Items.f_42405_)).mapToInt(ItemStack::m_41613_).sum());
        // The number of drops so far is the baseline; the bare-handed ore break must not add to
        // it.
        int before = drops().size();
        player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        level.m_46597_(pos, ModBlocks.VALTELIO_ORE.get().m_49966_());
        assertTrue(player.breakBlock(pos));
        assertEquals(before, drops().size());
    }

    private List<ItemStack> drops() {
        // Nothing here removes item entities, so every call sees all the drops made so far.
        return level.entities().stream().filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).m_32055_()).toList();
    }

    private void use(BlockPos pos) {
        ModBlocks.RUM_DISTILLERY.get().m_6227_(level.m_8055_(pos), level, pos, player, InteractionHand.MAIN_HAND, hit(pos));
    }

    private static BlockHitResult hit(BlockPos pos) {
        return new BlockHitResult(new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5), Direction.UP, pos, false);
    }
}

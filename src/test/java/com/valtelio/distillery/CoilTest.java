/*
 * Checks the distiller's coils end to end: the durability of each kind, the tooltip line giving
 * what is left of the total, how the spiced and kraken coils change a batch's length, input and
 * output, and whether coils turn up when the locked chest is opened and the ornate crate is
 * quick-opened. The use helper simulates a main-hand use on the top face of a block with a chosen
 * held stack. The loot test raises both coil chances to 1.0 and sets them back to 0.5 and 0.1 in a
 * finally block, so a failed assertion does not leave the shared config changed.
 */
package com.valtelio.distillery;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.valtelio.TestHost;
import com.valtelio.config.ValtelioConfig;
import com.valtelio.content.DistilleryBlockEntity;
import com.valtelio.registry.ModBlocks;
import com.valtelio.registry.ModFluids;
import com.valtelio.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;

import org.junit.jupiter.api.Test;

/** Job 12: the distiller's coils, their durability, tooltip and batches, and the coil loot. */
class CoilTest {
    private final TestHost host = new TestHost();
    private final ServerLevel level = host.overworld();
    /**
     * The player joins through Drinkers, so it does not fall off its block while the tests tick.
     */
    private final ServerPlayer player = Drinkers.join(host, level);

    private void use(Block block, BlockPos pos, ItemStack held) {
        player.m_21008_(InteractionHand.MAIN_HAND, held);
        block.m_6227_(level.m_8055_(pos), level, pos, player, InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5), Direction.UP, pos, false));
    }

    @Test
    void coilsLastByKindShowWhatIsLeftAndShapeTheBatch() {
        // Paired by index with coils: plain 100, tempered 250, spiced 150, kraken 100.
        int[] durability = {100, 250, 150, 100};
        Item[] coils = {ModItems.DISTILLERS_COIL.get(), ModItems.TEMPERED_DISTILLERS_COIL.get(), ModItems.SPICED_DISTILLERS_COIL.get(),
                ModItems.KRAKEN_DISTILLERS_COIL.get()};
        for (int i = 0; i < coils.length; i++) {
            assertEquals(durability[i], new ItemStack(coils[i]).m_41776_());
        }
        ItemStack tempered = new ItemStack(ModItems.TEMPERED_DISTILLERS_COIL.get());
        // With 30 taken from a total of 250, the tooltip must read 220 of 250, as the expected key
        // arguments show.
        tempered.m_41721_(30);
        List<Component> tooltip = new ArrayList<>();
        tempered.m_41720_().m_7373_(tempered, level, tooltip, TooltipFlag.f_256752_);
        // The durability line is expected as the second entry of the tooltip list.
        assertEquals("tooltip.valtelio.durability[220, 250]", tooltip.get(1).getString());

        // The spiced coil brews half as much again from as much more, a quarter slower; the kraken
        // coil makes a quarter more from the same.
        BlockPos pos = new BlockPos(0, 64, 0);
        level.m_7731_(pos, ModBlocks.RUM_DISTILLERY.get().m_49966_(), 3);
        DistilleryBlockEntity distillery = (DistilleryBlockEntity) level.m_7702_(pos);
        IItemHandler hopper = distillery.getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.UP).resolve().orElseThrow();
        Item[] kinds = {ModItems.SPICED_DISTILLERS_COIL.get(), ModItems.KRAKEN_DISTILLERS_COIL.get()};
        // Each row reads {batch ticks, tank drawn, rum made}: spiced 250, 1500, 1500; kraken 200,
        // 1000, 1250. The plain coil in DistillingTest takes 200 ticks and turns 1000 into 1000,
        // so spiced is 1.25 times as slow and makes 1.5 times as much from 1.5 times the input,
        // while kraken makes 1.25 times as much from the same input.
        int[][] batches = {{250, 1500, 1500}, {200, 1000, 1250}};
        for (int i = 0; i < kinds.length; i++) {
            use(ModBlocks.RUM_DISTILLERY.get(), pos, new ItemStack(ModFluids.UNREFINED_VALTELIO_BUCKET.get()));
            // Two buckets add 2000 to the tank, enough for the spiced coil's 1500 draw.
            use(ModBlocks.RUM_DISTILLERY.get(), pos, new ItemStack(ModFluids.UNREFINED_VALTELIO_BUCKET.get()));
            // Index 2 is the tank that a bucket of unrefined valtelio fills by 1000 (see
            // DistilleryBlockTest), and index 4 the rum a batch adds. Taking both values first
            // lets each pass of the loop measure only its own batch.
            int in = distillery.getDataAccess().m_6413_(2);
            int out = distillery.getDataAccess().m_6413_(4);
            // The three ingredients and the coil all go in through slot 0; the hopper view sends
            // each to its place by kind.
            for (Item item : new Item[] {Items.f_42501_, Items.f_42588_, Items.f_42405_, kinds[i]}) {
                hopper.insertItem(0, new ItemStack(item), false);
            }
            // One tick short of the batch length nothing must have been made, and the next tick
            // must finish it, which pins the length exactly.
            host.tick(batches[i][0] - 1);
            assertEquals(out, distillery.getDataAccess().m_6413_(4));
            host.tick(1);
            assertEquals(in - batches[i][1], distillery.getDataAccess().m_6413_(2));
            assertEquals(out + batches[i][2], distillery.getDataAccess().m_6413_(4));
            // The coil is pulled out after each batch, so the next kind goes into an empty coil
            // slot; a damage of 1 is one batch's wear.
            assertEquals(1, distillery.getItemHandler().extractItem(DistilleryBlockEntity.SLOT_COIL, 1, false).m_41773_());
        }
    }

    @Test
    void theLockedChestAndTheOrnateCrateMayHoldACoil() {
        ValtelioConfig.COMMON.distillersCoilChance.set(1.0);
        ValtelioConfig.COMMON.distillersCoilOrnateChance.set(1.0);
        try {
            // A key unlocks the chest, and its loot holds a new coil; without one it stays shut.
            BlockPos pos = new BlockPos(5, 64, 5);
            level.m_7731_(pos, ModBlocks.LOCKED_VALTELIO_CHEST.get().m_49966_(), 3);
            ChestBlockEntity chest = (ChestBlockEntity) level.m_7702_(pos);
            // A use with a non-key item must leave the chest unchanged.
            use(ModBlocks.LOCKED_VALTELIO_CHEST.get(), pos, new ItemStack(Items.f_42405_));
            assertTrue(chest.m_7983_());
            use(ModBlocks.LOCKED_VALTELIO_CHEST.get(), pos, new ItemStack(ModItems.VALTELIO_KEY.get()));
            // Every chest slot is scanned for a plain coil, and orElseThrow fails the test if none
            // is there; a damage of 0 means a new coil.
            ItemStack coil = java.util.stream.IntStream.range(0, chest.m_6643_()).mapToObj(chest::m_8020_)
                    .filter(s -> s.m_150930_(ModItems.DISTILLERS_COIL.get())).findFirst().orElseThrow();
            assertEquals(0, coil.m_41773_());

            // A quick-opened ornate crate gives a worn coil.
            player.setShiftKeyDown(true);
            player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.ORNATE_FISHING_CRATE.get()));
            ModItems.ORNATE_FISHING_CRATE.get().m_7203_(level, player, InteractionHand.MAIN_HAND);
            // Only the player's main inventory list is searched for the coil the crate gave.
            ItemStack worn = player.m_150109_().f_35974_.stream().filter(s -> s.m_150930_(ModItems.DISTILLERS_COIL.get())).findFirst().orElseThrow();
            // The coil taken from the crate must already carry 40 to 80 damage out of the plain
            // coil's 100.
            assertTrue(worn.m_41773_() >= 40 && worn.m_41773_() <= 80, "damage " + worn.m_41773_());
        } finally {
            ValtelioConfig.COMMON.distillersCoilChance.set(0.5);
            ValtelioConfig.COMMON.distillersCoilOrnateChance.set(0.1);
        }
    }
}

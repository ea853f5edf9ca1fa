// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.level.block.entity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/** A 27-slot chest whose loot table, when set, is rolled into it the first time it is opened. */
public class ChestBlockEntity extends BlockEntity implements Container, MenuProvider {
    private NonNullList<ItemStack> items = NonNullList.m_122780_(27, ItemStack.f_41583_);
    @Nullable
    private ResourceLocation lootTable;
    private long lootTableSeed;
    private int openCount;

    public ChestBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** setLootTable */
    public void m_59626_(ResourceLocation table, long seed) {
        this.lootTable = table;
        this.lootTableSeed = seed;
    }

    /** unpackLootTable */
    public void m_59640_(@Nullable Player player) {
        if (lootTable == null || !(f_58857_ instanceof ServerLevel level)) {
            return;
        }
        LootParams.Builder builder = new LootParams.Builder(level).m_287286_(LootContextParams.f_81460_, Vec3.f_82478_.m_82520_(
                f_58858_.m_123341_() + 0.5D, f_58858_.m_123342_() + 0.5D, f_58858_.m_123343_() + 0.5D));
        if (player != null) {
            builder.m_287239_(player.m_36336_()).m_287286_(LootContextParams.f_81455_, player);
        }
        // The stored seed is ignored and stacks fill empty slots in order, extras dropped; the
        // game seeds the roll and scatters stacks over random empty slots.
        List<ItemStack> loot = level.m_7654_().m_278653_().m_278676_(lootTable).m_287195_(builder.m_287235_(LootContextParamSets.f_81411_));
        lootTable = null;
        int slot = 0;
        for (ItemStack stack : loot) {
            while (slot < items.size() && !items.get(slot).m_41619_()) {
                slot++;
            }
            if (slot < items.size()) {
                items.set(slot++, stack);
            }
        }
        m_6596_();
    }

    /** getDefaultName */
    protected Component m_6820_() {
        return Component.m_237115_("container.chest");
    }

    @Override
    public Component m_5446_() {
        return m_6820_();
    }

    /** createMenu: loot is rolled first. */
    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        // No lock or spectator check first; the game then returns no menu.
        m_59640_(player);
        return m_6555_(id, inventory);
    }

    protected AbstractContainerMenu m_6555_(int id, Inventory inventory) {
        return ChestMenu.m_39237_(id, inventory, this);
    }

    /** getOpenNess: open while someone looks inside. */
    public float m_6683_(float partialTick) {
        return openCount > 0 ? 1.0F : 0.0F;
    }

    @Override
    public void m_5856_(Player player) {
        openCount++;
    }

    @Override
    public void m_5785_(Player player) {
        openCount = Math.max(0, openCount - 1);
    }

    @Override
    public int m_6643_() {
        return items.size();
    }

    @Override
    public boolean m_7983_() {
        // Unlike the game, pending loot is not rolled first, so an unrolled chest reads empty.
        return items.stream().allMatch(ItemStack::m_41619_);
    }

    @Override
    public ItemStack m_8020_(int slot) {
        m_59640_(null);
        return items.get(slot);
    }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        m_59640_(null);
        return ContainerHelper.m_18969_(items, slot, amount);
    }

    @Override
    public ItemStack m_8016_(int slot) {
        // Unlike the game, a pending loot table is not rolled first.
        ItemStack stack = items.get(slot);
        items.set(slot, ItemStack.f_41583_);
        return stack;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        items.set(slot, stack);
        m_6596_();
    }

    @Override
    public boolean m_6542_(Player player) {
        // Always true; the game requires this block entity still in place and the player within
        // reach.
        return true;
    }

    @Override
    public void m_6211_() {
        items.clear();
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        items = NonNullList.m_122780_(27, ItemStack.f_41583_);
        if (tag.m_128425_("LootTable", 8)) {
            lootTable = new ResourceLocation(tag.m_128461_("LootTable"));
            lootTableSeed = tag.m_128454_("LootTableSeed");
        } else {
            ContainerHelper.m_18980_(tag, items);
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        if (lootTable != null) {
            tag.m_128359_("LootTable", lootTable.toString());
            tag.m_128356_("LootTableSeed", lootTableSeed);
        } else {
            ContainerHelper.m_18973_(tag, items);
        }
    }
}

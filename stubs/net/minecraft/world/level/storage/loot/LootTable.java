// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.loot.LootModifierManager;

/** A loot table: its pools roll into stacks, then Forge's global loot modifiers change them. */
public class LootTable {
    /** EMPTY: minecraft:empty */
    public static final LootTable f_79105_ = new LootTable(new ResourceLocation("empty"), new ArrayList<>());

    private final ResourceLocation id;
    private final List<LootPool> pools;

    public LootTable(ResourceLocation id, List<LootPool> pools) {
        this.id = id;
        this.pools = pools;
    }

    public ResourceLocation id() {
        return id;
    }

    public List<LootPool> pools() {
        return pools;
    }

    /** Forge's addPool */
    public void addPool(LootPool pool) {
        pools.add(pool);
    }

    /** getRandomItemsRaw: the pools' stacks, with no loot modifiers. */
    public void m_79148_(LootContext context, Consumer<ItemStack> consumer) {
        for (LootPool pool : pools) {
            pool.addRandomItems(consumer, context);
        }
    }

    /** getRandomItems */
    public ObjectArrayList<ItemStack> m_287195_(LootParams params) {
        LootDataManager resolver = params.level().m_7654_().m_278653_();
        LootContext context = new LootContext(params, params.level().m_213780_(), resolver);
        context.setQueriedLootTableId(id);
        ObjectArrayList<ItemStack> items = new ObjectArrayList<>();
        m_79148_(context, items::add);
        return LootModifierManager.HOST.apply(items, context);
    }

    /** validate */
    public void m_79136_(ValidationContext context) {
        for (LootPool pool : pools) {
            pool.entries().forEach(entry -> entry.m_6165_(context));
        }
    }
}

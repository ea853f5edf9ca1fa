// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

/**
 * Unlike Minecraft, the new count is not clamped to stack limits.
 */
public record SetItemCountFunction(NumberProvider count) implements LootItemFunction {
    /** setCount */
    public static LootItemFunction.Builder m_165412_(NumberProvider count) {
        return () -> new SetItemCountFunction(count);
    }

    @Override
    public ItemStack apply(ItemStack stack, LootContext context) {
        stack.m_41764_(count.m_142683_(context));
        return stack;
    }
}

// Stand-in for Tinkers' Construct: holds only what the valtelio mod calls.
package slimeknights.tconstruct.library.modifiers.hook.behavior;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

/** Run on the loot a block or mob drops for the tool that caused it; may change the list. */
public interface ProcessLootModifierHook {
    void processLoot(IToolStackView tool, ModifierEntry modifier, List<ItemStack> generatedLoot, LootContext context);
}

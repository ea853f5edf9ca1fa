// Stand-in for Tinkers' Construct: holds only what the valtelio mod calls.
package slimeknights.tconstruct.library.modifiers.hook.mining;

import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.tools.context.ToolHarvestContext;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

/** Run after the tool broke a block. */
public interface BlockBreakModifierHook {
    void afterBlockBreak(IToolStackView tool, ModifierEntry modifier, ToolHarvestContext context);
}

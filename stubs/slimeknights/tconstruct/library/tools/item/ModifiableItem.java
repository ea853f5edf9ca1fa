// Stand-in for Tinkers' Construct: holds only what the valtelio mod calls.
package slimeknights.tconstruct.library.tools.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

import slimeknights.mantle.client.TooltipKey;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.display.TooltipModifierHook;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

/** A tool item the host can register, so stacks carrying modifiers exist. */
public class ModifiableItem extends Item implements IModifiable {
    public ModifiableItem(Properties properties) {
        super(properties);
    }

    /** appendHoverText: each modifier's TOOLTIP hook adds its lines. */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        ToolStack tool = ToolStack.from(stack);
        for (ModifierEntry entry : tool.getModifiers().getModifiers()) {
            TooltipModifierHook hook = entry.getHook(ModifierHooks.TOOLTIP);
            if (hook != null) {
                hook.addTooltip(tool, entry, null, tooltip, TooltipKey.NORMAL, flag);
            }
        }
    }
}

// Stand-in for Tinkers' Construct: holds only what the valtelio mod calls.
package slimeknights.tconstruct.library.tools.helper;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.behavior.ToolDamageModifierHook;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

public final class ToolDamageUtil {
    private ToolDamageUtil() {
    }

    /** Each modifier's TOOL_DAMAGE hook may lower the amount; what is left wears the stack. */
    public static void damage(ToolStack tool, int amount, @Nullable LivingEntity holder, ItemStack stack) {
        for (ModifierEntry entry : tool.getModifiers().getModifiers()) {
            ToolDamageModifierHook hook = entry.getHook(ModifierHooks.TOOL_DAMAGE);
            if (hook != null && amount > 0) {
                amount = hook.onDamageTool(tool, entry, amount, holder);
            }
        }
        if (amount > 0) {
            stack.m_41622_(amount, holder, entity -> { });
        }
    }
}

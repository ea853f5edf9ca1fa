// Stand-in for Tinkers' Construct: holds only what the valtelio mod calls.
package slimeknights.tconstruct.library.modifiers.hook.behavior;

import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

/** Run before a tool takes damage; returns the damage left to take. */
public interface ToolDamageModifierHook {
    int onDamageTool(IToolStackView tool, ModifierEntry modifier, int amount, @Nullable LivingEntity holder);
}

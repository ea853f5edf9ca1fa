// Stand-in for Tinkers' Construct: holds only what the valtelio mod calls.
package slimeknights.tconstruct.library.modifiers;

import slimeknights.tconstruct.library.modifiers.hook.behavior.ProcessLootModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.behavior.ToolDamageModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.combat.MeleeHitModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.display.TooltipModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.mining.BlockBreakModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.ranged.ProjectileLaunchModifierHook;
import slimeknights.tconstruct.library.module.ModuleHook;

public final class ModifierHooks {
    /**
     * These hooks carry no default instance, so a modifier lacking one gets null from getHook,
     * whereas Tinkers' hooks fall back to a default that does nothing.
     */
    public static final ModuleHook<BlockBreakModifierHook> BLOCK_BREAK = new ModuleHook<>("block_break", BlockBreakModifierHook.class);
    public static final ModuleHook<MeleeHitModifierHook> MELEE_HIT = new ModuleHook<>("melee_hit", MeleeHitModifierHook.class);
    public static final ModuleHook<ProcessLootModifierHook> PROCESS_LOOT = new ModuleHook<>("process_loot", ProcessLootModifierHook.class);
    public static final ModuleHook<ProjectileLaunchModifierHook> PROJECTILE_LAUNCH = new ModuleHook<>("projectile_launch", ProjectileLaunchModifierHook.class);
    public static final ModuleHook<TooltipModifierHook> TOOLTIP = new ModuleHook<>("tooltip", TooltipModifierHook.class);
    public static final ModuleHook<ToolDamageModifierHook> TOOL_DAMAGE = new ModuleHook<>("tool_damage", ToolDamageModifierHook.class);

    private ModifierHooks() {
    }
}

// Stand-in for Tinkers' Construct: holds only what the valtelio mod calls.
package slimeknights.tconstruct.library.tools.item;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

import slimeknights.mantle.client.TooltipKey;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.combat.MeleeHitModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.display.TooltipModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.mining.BlockBreakModifierHook;
import slimeknights.tconstruct.library.tools.context.ToolAttackContext;
import slimeknights.tconstruct.library.tools.context.ToolHarvestContext;
import slimeknights.tconstruct.library.tools.helper.ToolDamageUtil;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

/** A tool item the host can register, so stacks carrying modifiers exist; its uses run their hooks. */
public class ModifiableItem extends Item implements IModifiable {
    public ModifiableItem(Properties properties) {
        super(properties);
    }

    /** hurtEnemy: the hit wears the tool through the damage hooks, then each MELEE_HIT hook runs. */
    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        ToolStack tool = ToolStack.from(stack);
        ToolDamageUtil.damage(tool, 1, attacker, stack);
        ToolAttackContext context = new ToolAttackContext(attacker, target);
        for (ModifierEntry entry : tool.getModifiers().getModifiers()) {
            MeleeHitModifierHook hook = entry.getHook(ModifierHooks.MELEE_HIT);
            if (hook != null) {
                hook.afterMeleeHit(tool, entry, context, (float) attacker.m_21133_(Attributes.f_22281_));
            }
        }
        return true;
    }

    /** mineBlock: the block wears the tool through the damage hooks, then each BLOCK_BREAK hook runs. */
    @Override
    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miner) {
        ToolStack tool = ToolStack.from(stack);
        ToolDamageUtil.damage(tool, 1, miner, stack);
        ToolHarvestContext context = new ToolHarvestContext(level, miner);
        for (ModifierEntry entry : tool.getModifiers().getModifiers()) {
            BlockBreakModifierHook hook = entry.getHook(ModifierHooks.BLOCK_BREAK);
            if (hook != null) {
                hook.afterBlockBreak(tool, entry, context);
            }
        }
        return true;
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

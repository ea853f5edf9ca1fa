// Stand-in for Tinkers' Construct: holds only what the valtelio mod calls.
package slimeknights.tconstruct.library.tools.helper;

import com.mojang.serialization.Codec;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraftforge.common.loot.IGlobalLootModifier;

import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.behavior.ProcessLootModifierHook;
import slimeknights.tconstruct.library.tools.item.IModifiable;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

/**
 * Tinkers' global loot modifier: the tool behind the loot (the breaking tool, else the killer's
 * main hand) lets each PROCESS_LOOT hook of its modifiers change it.
 */
public final class ToolLootModifier implements IGlobalLootModifier {
    @Override
    public ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        ItemStack stack = context.m_78953_(LootContextParams.f_81463_);
        Entity killer = context.m_78953_(LootContextParams.f_81458_);
        if (stack == null && killer instanceof LivingEntity living) {
            stack = living.m_21205_();
        }
        if (stack != null && stack.m_41720_() instanceof IModifiable) {
            ToolStack tool = ToolStack.from(stack);
            for (ModifierEntry entry : tool.getModifiers().getModifiers()) {
                ProcessLootModifierHook hook = entry.getHook(ModifierHooks.PROCESS_LOOT);
                if (hook != null) {
                    hook.processLoot(tool, entry, generatedLoot, context);
                }
            }
        }
        return generatedLoot;
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        // Gives a fixed null here, whereas the Tinkers' loot modifier returns its codec.
        return null;
    }
}

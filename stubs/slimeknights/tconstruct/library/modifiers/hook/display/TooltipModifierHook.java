// Stand-in for Tinkers' Construct: holds only what the valtelio mod calls.
package slimeknights.tconstruct.library.modifiers.hook.display;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.TooltipFlag;

import org.jetbrains.annotations.Nullable;

import slimeknights.mantle.client.TooltipKey;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;

/** Adds lines to the tool's tooltip. */
public interface TooltipModifierHook {
    void addTooltip(IToolStackView tool, ModifierEntry modifier, @Nullable Player player,
                    List<Component> tooltip, TooltipKey tooltipKey, TooltipFlag tooltipFlag);
}

// Stand-in for Tinkers' Construct: holds only what the valtelio mod calls.
package slimeknights.tconstruct.library.tools.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.ranged.ProjectileLaunchModifierHook;
import slimeknights.tconstruct.library.tools.helper.ToolDamageUtil;
import slimeknights.tconstruct.library.tools.nbt.ModDataNBT;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

/**
 * A bow tool: drawn while used, it looses the first ammo in the inventory when let go, at a
 * speed that grows over a second of drawing; each PROJECTILE_LAUNCH hook sees the arrow first.
 */
public class ModifiableLauncherItem extends ModifiableItem {
    /** Ammo is what the item tag minecraft:arrows holds. */
    private static final TagKey<Item> ARROWS = TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("arrows"));

    public ModifiableLauncherItem(Properties properties) {
        super(properties);
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return 72000;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        player.m_6672_(hand);
        return InteractionResultHolder.m_19090_(player.m_21120_(hand));
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        // Full draw always takes a fixed 20 ticks here, and speed is power times 3, whereas
        // Tinkers' scales both by the tool's draw speed and velocity stats.
        float power = Math.min(1.0F, (m_8105_(stack) - timeLeft) / 20.0F);
        if (!(entity instanceof Player player) || level.f_46443_ || power < 0.1F) {
            return;
        }
        ItemStack ammo = player.m_150109_().f_35974_.stream().filter(s -> s.m_204117_(ARROWS)).findFirst().orElse(ItemStack.f_41583_);
        if (ammo.m_41619_()) {
            return;
        }
        AbstractArrow arrow = ((ArrowItem) ammo.m_41720_()).m_6394_(level, ammo, player);
        arrow.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, power * 3.0F, 1.0F);
        arrow.m_36762_(power >= 1.0F);
        ToolStack tool = ToolStack.from(stack);
        for (ModifierEntry entry : tool.getModifiers().getModifiers()) {
            ProjectileLaunchModifierHook hook = entry.getHook(ModifierHooks.PROJECTILE_LAUNCH);
            if (hook != null) {
                hook.onProjectileLaunch(tool, entry, player, arrow, arrow, new ModDataNBT(arrow.getPersistentData()), true);
            }
        }
        ToolDamageUtil.damage(tool, 1, player, stack);
        level.m_7967_(arrow);
        if (!player.m_150110_().f_35937_) {
            ammo.m_41774_(1);
        }
    }
}

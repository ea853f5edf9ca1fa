/*
 * Crate item that opens only if the player gives up a valtelio key. When a key is found, the
 * player gets the same advancement that unlocking the chest gives, and opening is then left to the
 * parent crate handling. With no key, the player gets the locked message and the crate stays
 * closed.
 */
package com.valtelio.content;

import com.valtelio.registry.ModItems;
import com.valtelio.util.ValtelioAdvancements;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class LockedValtelioCrateItem extends FishingCrateItem {
    public LockedValtelioCrateItem(Item.Properties properties, ResourceLocation lootTable) {
        super(properties, lootTable);
    }

    @Override
    protected boolean canOpen(ServerLevel level, Player player, InteractionHand hand, ItemStack stack) {
        // Returning true lets the parent crate handling go on with opening.
        if (consumeKey(player)) {
            if (player instanceof ServerPlayer serverPlayer) {
                ValtelioAdvancements.award(serverPlayer, new ResourceLocation("valtelio", "obtain_valtelio_chest"));
            }
            return true;
        }
        // Shows the locked message above the hotbar; returning false leaves the crate unopened.
        player.m_5661_(Component.m_237115_("message.valtelio.locked_valtelio_chest"), true);
        return false;
    }

    /**
     * Looks for a key in the main hand, then the off hand, then hotbar slots 0 to 8. For example,
     * with keys in the off hand and in hotbar slot 3 but not in the main hand, the off hand key is
     * spent.
     */
    private static boolean consumeKey(Player player) {
        if (consumeKeyFromHand(player, InteractionHand.MAIN_HAND)) {
            return true;
        }
        if (consumeKeyFromHand(player, InteractionHand.OFF_HAND)) {
            return true;
        }
        return consumeKeyFromHotbar(player);
    }

    private static boolean consumeKeyFromHotbar(Player player) {
        for (int slot = 0; slot < 9; slot++) {
            ItemStack stack = player.m_150109_().m_8020_(slot);
            if (stack.m_150930_(ModItems.VALTELIO_KEY.get())) {
                // Creative players keep their key, and other players lose one.
                if (!player.m_150110_().f_35937_) {
                    stack.m_41774_(1);
                }
                return true;
            }
        }
        return false;
    }

    private static boolean consumeKeyFromHand(Player player, InteractionHand usedHand) {
        ItemStack stack = player.m_21120_(usedHand);
        if (!stack.m_150930_(ModItems.VALTELIO_KEY.get())) {
            return false;
        }
        // The same creative rule applies to keys held in either hand.
        if (!player.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }
        return true;
    }
}

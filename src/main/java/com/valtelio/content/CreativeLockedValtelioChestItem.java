/*
 * A locked chest item whose use on a block fails unless a player is present and that player's
 * f_35937_ ability flag is set. Otherwise it hands the use to LockedValtelioChestItem.
 */
package com.valtelio.content;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;

public class CreativeLockedValtelioChestItem extends LockedValtelioChestItem {
    public CreativeLockedValtelioChestItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Player player = context.m_43723_();
        // A use with no player, where the context has none, also returns FAIL.
        if (player == null || !player.m_150110_().f_35937_) {
            return InteractionResult.FAIL;
        }
        return super.m_6225_(context);
    }
}

package com.valtelio.content;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * Adds nothing; all behaviour comes from LockedValtelioChestItem.
 */
public class TreasureChestItem extends LockedValtelioChestItem {
    public TreasureChestItem(Block block, Item.Properties properties) {
        super(block, properties);
    }
}

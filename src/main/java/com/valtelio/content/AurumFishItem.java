/*
 * A NetherFishItem whose isPiglinCurrency returns true for every stack.
 */
package com.valtelio.content;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class AurumFishItem extends NetherFishItem {
    public AurumFishItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public boolean isPiglinCurrency(ItemStack stack) {
        return true;
    }
}

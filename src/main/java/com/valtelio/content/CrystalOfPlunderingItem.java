package com.valtelio.content;

import net.minecraft.world.item.Item;

/**
 * Crafting crystal for the Plunder modifier; like the other crystals it only shows its description.
 */
public class CrystalOfPlunderingItem extends DescribedItem {
    public CrystalOfPlunderingItem(Item.Properties properties) {
        super(properties);
    }
}

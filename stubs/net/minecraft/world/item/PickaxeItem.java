// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

/** A pickaxe is the correct tool for the blocks the tag minecraft:mineable/pickaxe holds. */
public class PickaxeItem extends TieredItem {
    private static final TagKey<Block> MINEABLE = TagKey.m_203882_(ForgeRegistries.Keys.BLOCKS, new ResourceLocation("mineable/pickaxe"));

    public PickaxeItem(Tier tier, int attackDamage, float attackSpeed, Properties properties) {
        super(tier, properties);
    }

    @Override
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) {
        return state.m_204336_(MINEABLE);
    }
}

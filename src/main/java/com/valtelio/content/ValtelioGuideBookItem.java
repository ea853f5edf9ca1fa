package com.valtelio.content;

import com.valtelio.client.ValtelioBook;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

/**
 * Opens the guide book that ValtelioBook registers. The book is client-only, so the server side
 * does nothing, and the nested supplier keeps ValtelioBook from loading on a dedicated server.
 */
public class ValtelioGuideBookItem extends Item {
    public ValtelioGuideBookItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (level.f_46443_) {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ValtelioBook.getBook().openGui(stack));
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }
}

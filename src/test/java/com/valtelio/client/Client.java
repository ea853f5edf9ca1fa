package com.valtelio.client;

import java.util.List;

import com.valtelio.TestHost;

import com.valtelio.registry.ModBlocks;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** The host's client for these tests: a player on the server, the client joined as it, frames drawn. */
final class Client {
    static final Minecraft MC = Minecraft.m_91087_();

    private Client() {
    }

    /** A player logs in to the level, and the client joins as that player. */
    static ServerPlayer join(TestHost host, ServerLevel level) {
        ServerPlayer player = host.join(level);
        player.m_6034_(0.5, 65, 2.5);
        MC.join(player);
        return player;
    }

    /** The player right-clicks a distillery placed at the position; the client opens its screen. */
    static DistilleryScreen openDistillery(ServerLevel level, ServerPlayer player, BlockPos pos) {
        level.m_7731_(pos, ModBlocks.RUM_DISTILLERY.get().m_49966_(), 3);
        ModBlocks.RUM_DISTILLERY.get().m_6227_(level.m_8055_(pos), level, pos, player, InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(0.5, 1, 0.5), Direction.UP, pos, false));
        return (DistilleryScreen) MC.openMenu(Component.m_237113_("Distillery"));
    }

    /** The player shift-clicks the stack in from the first hotbar slot on the client; the server moves it. */
    static void shiftIn(ServerPlayer player, Item item, int count) {
        player.m_150109_().m_6836_(0, new ItemStack(item, count));
        MC.f_91072_.m_171799_(MC.f_91074_.f_36096_.f_38840_, 35, 0, ClickType.QUICK_MOVE, MC.f_91074_);
    }

    /** Server ticks, then a client tick. */
    static void tick(TestHost host, int ticks) {
        host.tick(ticks);
        MC.tick();
    }

    /** One frame drawn with the mouse at (x, y): what it drew. */
    static List<String> frame(int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics();
        MC.render(graphics, mouseX, mouseY);
        return graphics.drawn();
    }
}

// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;

/** The client's side of playing on the server: its actions go to the server player. */
public class MultiPlayerGameMode {
    private final ServerPlayer server;

    public MultiPlayerGameMode(ServerPlayer server) {
        this.server = server;
    }

    /** handleInventoryMouseClick: the server acts on its open menu, when it is the one clicked. */
    public void m_171799_(int containerId, int slotId, int button, ClickType clickType, Player player) {
        if (server.f_36096_.f_38840_ == containerId) {
            server.f_36096_.m_150399_(slotId, button, clickType, server);
        }
    }
}

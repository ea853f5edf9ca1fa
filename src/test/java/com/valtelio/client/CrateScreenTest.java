/*
 * Opens a fishing crate from the player's main hand, takes the client screen and its CrateMenu,
 * and sums the stacks in the menu's first 27 slots. It then presses the screen's first widget and
 * checks that those slots are empty and that the player's inventory, not counting crate items,
 * holds the same number of items.
 */
package com.valtelio.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valtelio.TestHost;
import com.valtelio.content.CrateMenu;
import com.valtelio.registry.ModItems;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** Job 17 on the client: an opened crate's screen gets the Loot-All button, which empties it. */
class CrateScreenTest {
    @Test
    void lootAllMovesTheWholeCrateIntoTheInventory() {
        TestHost host = new TestHost();
        ServerPlayer player = Client.join(host, host.overworld());
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.FISHING_CRATE.get()));
        ModItems.FISHING_CRATE.get().m_7203_(host.overworld(), player, InteractionHand.MAIN_HAND);
        ContainerScreen screen = (ContainerScreen) Client.MC.openMenu(Component.m_237113_("Crate"));
        CrateMenu menu = assertInstanceOf(CrateMenu.class, screen.m_6262_());
        // Slots 0 to 26 are taken as the crate's contents; loot must be positive, or the count
        // check at the end would pass with nothing moved.
        int loot = java.util.stream.IntStream.range(0, 27).map(i -> menu.m_38853_(i).m_7993_().m_41613_()).sum();
        assertTrue(loot > 0);

        Button lootAll = screen.widgets().get(0);
        assertEquals("container.valtelio.crate.loot_all", lootAll.message().getString());
        // The button's left edge sits 60 pixels in from the screen's right edge: gui left plus
        // width minus 60.
        assertEquals(screen.getGuiLeft() + screen.getXSize() - 60, lootAll.bounds().x());
        lootAll.press();
        assertTrue(java.util.stream.IntStream.range(0, 27).allMatch(i -> player.f_36096_.m_38853_(i).m_7993_().m_41619_()));
        // Crate items are left out of the sum because the crate item may still be in the
        // inventory; an equal total means nothing was lost or duplicated.
        assertEquals(loot, player.m_150109_().f_35974_.stream().filter(s -> !s.m_150930_(ModItems.FISHING_CRATE.get()))
                .mapToInt(ItemStack::m_41613_).sum());
    }
}

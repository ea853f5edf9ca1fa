package com.valtelio.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.valtelio.TestHost;
import com.valtelio.registry.ModItems;

import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/** Job 9: the distillery's screen on the client (slots, tanks, progress, hints, tooltips) and its renderer. */
class DistilleryScreenTest {
    final TestHost host = new TestHost();
    final ServerLevel level = host.overworld();
    final ServerPlayer player = Client.join(host, level);
    final BlockPos pos = new BlockPos(0, 64, 0);

    @Test
    void screenShowsTanksProgressHintsAndTooltipsAndTheRendererTheRecipeItem() {
        DistilleryScreen screen = Client.openDistillery(level, player, pos);
        int left = screen.getGuiLeft();
        int top = screen.getGuiTop();
        // Empty: grey hints of the coil and the default recipe's ingredients; the coil's tooltip.
        List<String> drawn = Client.frame(left + 23, top + 39);
        String gray = " tint 0.7,0.7,0.7,0.45";
        assertTrue(drawn.contains("item valtelio:distillers_coil " + (left + 22) + "," + (top + 38) + gray), drawn::toString);
        assertTrue(drawn.contains("item minecraft:sugar " + (left + 51) + "," + (top + 30) + gray));
        assertTrue(drawn.contains("item minecraft:wheat " + (left + 87) + "," + (top + 30) + gray));
        assertEquals("tooltip item.valtelio.distillers_coil\nitem.valtelio.distillers_coil.desc", drawn.get(drawn.size() - 1));

        // Eight crystals melt: the input tank fills half its 38 pixels, and names its fluid.
        Client.shiftIn(player, ModItems.VALTELIO_CRYSTAL.get(), 8);
        Client.tick(host, 20);
        drawn = Client.frame(left + 5, top + 53);
        assertTrue(drawn.contains("blit minecraft:textures/atlas/blocks.png " + (left + 4) + "," + (top + 38) + " 14x16"), drawn::toString);
        assertTrue(drawn.contains("blit minecraft:textures/atlas/blocks.png " + (left + 4) + "," + (top + 35) + " 14x3"));
        assertEquals("tooltip tooltip.valtelio.distillery_input[fluid_type.valtelio.unrefined_valtelio, 2000, 4000]", drawn.get(drawn.size() - 1));

        // Coil and ingredients in: half way through the brew the progress bar is half full.
        for (Item item : new Item[] {ModItems.DISTILLERS_COIL.get(), Items.f_42501_, Items.f_42588_, Items.f_42405_}) {
            Client.shiftIn(player, item, 1);
        }
        Client.tick(host, 100);
        drawn = Client.frame(0, 0);
        assertTrue(drawn.contains(String.format("fill %d,%d %d,%d #FFB67B2C", left + 51, top + 16, left + 51 + 36, top + 26)), drawn::toString);

        // A recipe item in its slot: the block entity renderer draws it, full bright, before the north face it faces.
        List<ItemRenderer.Drawn> items = Client.MC.itemRenderer().drawn();
        int before = items.size();
        Client.shiftIn(player, ModItems.SPICED_VALTELIO_RECIPE.get(), 1);
        Client.MC.m_167982_().m_112272_(Client.MC.f_91073_.m_7702_(pos), new PoseStack(), type -> (r, g, b, a) -> { }, 0, 0);
        assertEquals(before + 1, items.size());
        ItemRenderer.Drawn shown = items.get(before);
        assertSame(ModItems.SPICED_VALTELIO_RECIPE.get(), shown.stack().m_41720_());
        assertEquals(15728880, shown.light());
        assertEquals(new Vector3f(0.78F, 0.825F, -0.01F).toString(), shown.position().toString());
    }
}

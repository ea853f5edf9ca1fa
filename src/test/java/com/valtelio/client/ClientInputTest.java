package com.valtelio.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.valtelio.TestHost;
import com.valtelio.registry.ModCreativeTabs;
import com.valtelio.registry.ModEffects;
import com.valtelio.registry.ModItems;
import com.valtelio.registry.ModModifiers;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.item.ClampedItemPropertyFunction;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.projectile.ThrownEnderpearl;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

import slimeknights.tconstruct.library.tools.nbt.ToolStack;
import slimeknights.tconstruct.tools.TinkerTools;

/** Job 35 (movement input while buzzed or inverted; the cast, summoned and clean properties) and the ender pearl key. */
class ClientInputTest {
    static final ResourceLocation CHARGE = new ResourceLocation("valtelio", "ender_pearl_charge");
    final TestHost host = new TestHost();
    final ServerLevel level = host.overworld();
    final ServerPlayer player = Client.join(host, level);
    final LocalPlayer local = Client.MC.f_91074_;

    /** The movement keys held this client tick: what the input reads after the tick. */
    float[] move(float forward, float left) {
        local.input.f_108567_ = forward;
        local.input.f_108566_ = left;
        Client.MC.tick();
        return new float[] {local.input.f_108567_, local.input.f_108566_};
    }

    float property(Item item, ResourceLocation name, ItemStack stack, ServerPlayer holder) {
        ClampedItemPropertyFunction property = ItemProperties.get(item, name);
        return property.call(stack, Client.MC.f_91073_, holder, 0);
    }

    @Test
    void buzzFuzzesMovementInvertedControlsFlipItAndItemPropertiesReadTheirState() {
        // The effects as the server's sync gives them to the client's player.
        local.m_7292_(new MobEffectInstance(ModEffects.INVERTED_CONTROLS.get(), 200));
        float[] flipped = move(1.0F, 0.5F);
        assertEquals(-1.0F, flipped[0]);
        assertEquals(-0.5F, flipped[1]);
        // Buzzed at level 2 too: fuzz of up to 0.2 a tick on the inverted input, kept in range; none standing still.
        local.m_7292_(new MobEffectInstance(ModEffects.RUM_BUZZ.get(), 200, 1));
        boolean drifted = false;
        for (int i = 0; i < 20; i++) {
            float[] input = move(1.0F, 0.0F);
            assertTrue(input[0] >= -1.0F && input[0] <= -0.8F && Math.abs(input[1]) <= 0.2F, () -> input[0] + "," + input[1]);
            drifted |= input[0] != -1.0F || input[1] != 0.0F;
        }
        assertTrue(drifted);
        float[] still = move(0.0F, 0.0F);
        assertEquals(0.0F, Math.abs(still[0]) + Math.abs(still[1]));

        // cast: 1 while the holder's bobber is out and it holds this very rod.
        Item rodItem = ModItems.VALTELIO_FISHING_ROD.get();
        ItemStack rod = new ItemStack(rodItem);
        player.m_21008_(InteractionHand.MAIN_HAND, rod);
        ResourceLocation cast = new ResourceLocation("cast");
        assertEquals(0.0F, property(rodItem, cast, rod, player));
        rodItem.m_7203_(level, player, InteractionHand.MAIN_HAND);
        assertEquals(1.0F, property(rodItem, cast, rod, player));
        assertEquals(0.0F, property(rodItem, cast, rod.m_41777_(), player));
        assertEquals(0.0F, property(ModItems.VALTELIO_FISHING_ROD_BASIC.get(), cast, new ItemStack(ModItems.VALTELIO_FISHING_ROD_BASIC.get()), player));
        assertEquals(0.0F, property(rodItem, cast, rod, null));

        // summoned: 1 while the player's reward parrot is out; the cookie toggles it.
        Item cookie = ModItems.TOTALLY_NORMAL_COOKIE.get();
        ResourceLocation summoned = new ResourceLocation("valtelio", "summoned");
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(cookie));
        cookie.m_7203_(level, player, InteractionHand.MAIN_HAND);
        assertEquals(1.0F, property(cookie, summoned, player.m_21205_(), player));
        cookie.m_7203_(level, player, InteractionHand.MAIN_HAND);
        assertEquals(0.0F, property(cookie, summoned, player.m_21205_(), player));

        // clean: the tab's two warped crates, cursed then clean, and an untagged one.
        Item crate = ModItems.WARPED_CRATE.get();
        ResourceLocation clean = new ResourceLocation("valtelio", "clean");
        List<ItemStack> crates = ModCreativeTabs.VALTELIO_TAB.get().getDisplayItems().stream().filter(s -> s.m_150930_(crate)).toList();
        assertEquals(List.of(0.0F, 1.0F, 0.0F), List.of(property(crate, clean, crates.get(0), null),
                property(crate, clean, crates.get(1), null), property(crate, clean, new ItemStack(crate), null)));
    }

    @Test
    void zKeyThrowsTheChargedPearlOnTheServerAndTheHudAndSlotShowTheCharge() {
        ItemStack stack = new ItemStack(TinkerTools.CLEAVER);
        ToolStack.from(stack).addModifier(ModModifiers.ENDER_PEARL_ID, 1);
        ToolStack.from(stack).getPersistentData().putInt(CHARGE, 100);
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        local.m_21008_(InteractionHand.MAIN_HAND, stack.m_41777_());

        // The HUD bar over the hotbar of the 320x240 window, and the bar under the tool in a slot: full.
        assertTrue(Client.frame(0, 0).contains("fill 121,210 199,214 #FF7A10A0"));
        GuiGraphics slot = new GuiGraphics();
        slot.m_280370_(null, stack, 0, 0);
        assertEquals(List.of("fill 2,15 15,16 #FF2A0D3A", "fill 2,15 15,16 #FF7A10A0"), slot.drawn());
        // Z pressed: the next client tick sends it, the server throws the pearl and spends the charge.
        Client.MC.pressKey(90);
        assertEquals(0, pearls());
        Client.MC.tick();
        assertEquals(1, pearls());
        assertEquals(0, ToolStack.from(stack).getPersistentData().getInt(CHARGE));
        assertEquals(10, stack.m_41773_());
        // Pressed again without charge, or another key: nothing more.
        Client.MC.pressKey(90);
        Client.MC.pressKey(88);
        Client.MC.tick();
        assertEquals(1, pearls());
    }

    long pearls() {
        return level.entities().stream().filter(ThrownEnderpearl.class::isInstance).count();
    }
}

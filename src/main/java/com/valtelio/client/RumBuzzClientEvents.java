/*
 * Adjusts the local player's movement input each time it is updated on the client. It first sends
 * one packet to the server for each queued ender pearl key press. It then flips both movement axes
 * while the inverted-controls effect is active. Last, under a rum effect with positive configured
 * fuzz, it adds random jitter to any nonzero movement. Inversion happens before jitter, so the
 * jitter works on the already flipped values.
 */
package com.valtelio.client;

import com.valtelio.config.ValtelioConfig;
import com.valtelio.network.EnderPearlKeyPacket;
import com.valtelio.network.ModNetworking;
import com.valtelio.registry.ModEffects;

import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "valtelio", value = Dist.CLIENT)
public final class RumBuzzClientEvents {
    private RumBuzzClientEvents() {
    }

    @SubscribeEvent
    public static void onMovementInput(MovementInputUpdateEvent event) {
        if (!(event.getEntity() instanceof LocalPlayer player)) {
            return;
        }
        // The ender pearl key is read once a tick here: each press asks the server to throw.
        while (ClientKeybinds.ENDER_PEARL.m_90859_()) {
            ModNetworking.CHANNEL.sendToServer(new EnderPearlKeyPacket());
        }

        Input input = event.getInput();
        if (input == null) {
            return;
        }

        if (player.m_21023_(ModEffects.INVERTED_CONTROLS.get())) {
            input.f_108567_ = -input.f_108567_;
            input.f_108566_ = -input.f_108566_;
        }

        MobEffectInstance rumEffect = ModEffects.getActiveRumEffect(player);
        if (rumEffect == null) {
            return;
        }

        double baseFuzz = ValtelioConfig.COMMON.rumControlFuzz.get();
        if (baseFuzz <= 0.0) {
            return;
        }
        // Jitter applies only while the player is moving; values under 1e-4 on both axes count as
        // standing still, and those stay still.
        if (Math.abs(input.f_108567_) < 1.0E-4F && Math.abs(input.f_108566_) < 1.0E-4F) {
            return;
        }

        // Fuzz grows with the effect level: base 0.1 at amplifier 1 gives 0.1 × 2 = 0.2.
        float fuzz = (float) (baseFuzz * (rumEffect.m_19564_() + 1));
        RandomSource random = player.m_217043_();
        // Clamping keeps each axis within -1 to 1 after the random shift.
        input.f_108567_ = Mth.m_14036_(input.f_108567_ + (float) random.m_216328_(0.0, fuzz), -1.0F, 1.0F);
        input.f_108566_ = Mth.m_14036_(input.f_108566_ + (float) random.m_216328_(0.0, fuzz), -1.0F, 1.0F);
    }
}

/*
 * A SpicedRumItem variant with its own rum effect, a longer configurable duration and a
 * configurable fire chance. After the parent's rum handling, it marks the player's persistent data
 * with DEMONSHARED_RUM_TAG. Then, only in a ServerLevel, it rolls the fire chance and may call
 * m_20254_ with the configured seconds.
 */
package com.valtelio.content;

import com.valtelio.config.ValtelioConfig;
import com.valtelio.registry.ModEffects;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

public class DemonsharedRumItem extends SpicedRumItem {
    public DemonsharedRumItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    protected void onRumApplied(Player player) {
        super.onRumApplied(player);
        // The tag is written before the ServerLevel check, so it is set even when the level is not
        // a ServerLevel.
        player.getPersistentData().m_128379_(DEMONSHARED_RUM_TAG, true);
        if (!(player.m_9236_() instanceof ServerLevel)) {
            return;
        }
        double chance = ValtelioConfig.COMMON.demonsharedRumFireChance.get();
        if (chance <= 0.0) {
            return;
        }
        if (player.m_217043_().m_188500_() < chance) {
            // Negative configured seconds are treated as 0, which skips the call.
            int seconds = Math.max(0, ValtelioConfig.COMMON.demonsharedRumFireSeconds.get());
            if (seconds > 0) {
                player.m_20254_(seconds);
            }
        }
    }

    @Override
    protected MobEffect getRumEffect() {
        return ModEffects.DEMONSHARED_RUM_BUZZ.get();
    }

    @Override
    protected int getBaseDurationTicks(Player player) {
        // Example: a parent duration of 1200 ticks with a multiplier of 1.5 gives 1800. A Nether
        // multiplier of 2 makes that 3600 when the level's key equals Level.f_46429_.
        double base = super.getBaseDurationTicks(player) * ValtelioConfig.COMMON.demonsharedDurationMultiplier.get();
        if (player.m_9236_().m_46472_() == Level.f_46429_) {
            base *= ValtelioConfig.COMMON.demonsharedNetherMultiplier.get();
        }
        // Rounding and then flooring at 1 keeps the duration at one tick or more, even with zero
        // multipliers.
        return Math.max(1, (int) Math.round(base));
    }

    @Override
    protected void addExtraTooltip(List<Component> tooltip) {
        tooltip.add(Component.m_237115_(this.m_5524_() + ".desc.extra").m_130940_(ChatFormatting.DARK_RED));
    }
}

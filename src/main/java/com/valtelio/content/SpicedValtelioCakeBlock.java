/*
 * Cake block whose bites also stack the spiced rum buzz, as a drink would. After the vanilla cake
 * interaction passes its result check on the server, the player's rum tags are reset to spiced
 * only. The buzz amplifier then rises by one, or, once the configured maximum is reached, the buzz
 * is replaced by a one-tick overdrink effect plus a second effect. Every value comes from the
 * common config on each bite.
 */
package com.valtelio.content;

import com.valtelio.config.ValtelioConfig;
import com.valtelio.registry.ModEffects;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CakeBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class SpicedValtelioCakeBlock extends CakeBlock {
    public SpicedValtelioCakeBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
            InteractionHand hand, BlockHitResult hit) {
        InteractionResult result = super.m_6227_(state, level, pos, player, hand, hit);
        // Extra effects run only on the server and only when the parent's result passes m_19077_,
        // so a bite the cake refuses adds nothing.
        if (!level.f_46443_ && result.m_19077_()) {
            applySpicedRumEffects(player);
        }
        return result;
    }

    private static void applySpicedRumEffects(Player player) {
        // The current rum effect is read before anything is cleared, because the next amplifier is
        // derived from it.
        MobEffectInstance current = ModEffects.getActiveRumEffect(player);
        int baseDuration = ValtelioConfig.COMMON.rumBaseDurationTicks.get();
        // Both rum tags are removed and then only the spiced one is set, so after a bite the
        // player carries the spiced flag alone.
        player.getPersistentData().m_128473_(RumGlassItem.SPICED_RUM_TAG);
        player.getPersistentData().m_128473_(RumGlassItem.DEMONSHARED_RUM_TAG);
        player.getPersistentData().m_128379_(RumGlassItem.SPICED_RUM_TAG, true);

        int maxNormalAmplifier = ValtelioConfig.COMMON.rumMaxAmplifier.get();
        int overdrinkAmplifier = ValtelioConfig.COMMON.rumOverdrinkAmplifier.get();
        // For example, with a maximum of 2 and a current amplifier of 2, the bite takes the
        // overdrink path instead of raising the level.
        if (current != null && current.m_19564_() >= maxNormalAmplifier) {
            ModEffects.clearRumEffects(player);
            // The overdrink buzz lasts 1 tick at the configured overdrink amplifier, so it ends
            // almost at once.
            player.m_7292_(new MobEffectInstance(
                    ModEffects.SPICED_RUM_BUZZ.get(),
                    1,
                    overdrinkAmplifier,
                    false,
                    true,
                    true));
            player.m_7292_(new MobEffectInstance(
                    MobEffects.f_19604_,
                    ValtelioConfig.COMMON.rumOverdrinkConfusionTicks.get(),
                    0));
            return;
        }

        // No current effect starts at 0, and amplifier 1 becomes 2; the duration is reset to the
        // configured base on each bite.
        int amplifier = current == null ? 0 : current.m_19564_() + 1;
        // Existing rum effects are cleared first so that the new instance replaces them rather
        // than combining with them.
        ModEffects.clearRumEffects(player);
        player.m_7292_(new MobEffectInstance(
                ModEffects.SPICED_RUM_BUZZ.get(),
                baseDuration,
                amplifier,
                false,
                true,
                true));
        player.m_7292_(new MobEffectInstance(
                MobEffects.f_19604_,
                ValtelioConfig.COMMON.rumConfusionTicks.get(),
                0));
    }
}

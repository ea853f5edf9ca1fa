/*
 * A drinkable item with a zero-nutrition FoodProperties that, when a player finishes it, clears
 * earlier rum effects and reapplies the rum effect one level higher with the full base duration,
 * plus MobEffects.f_19604_. A drink taken at or above the configured maximum level instead leaves
 * only a one-tick effect at the overdrink level and a longer f_19604_. The protected hooks let
 * subclasses change the effect, the duration, tag handling, tooltip lines, extra effects and the
 * container given back, which defaults to a drinking glass.
 */
package com.valtelio.content;

import com.valtelio.config.ValtelioConfig;
import com.valtelio.registry.ModEffects;
import com.valtelio.registry.ModItems;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class RumGlassItem extends Item {
    /**
     * Keys in the player's persistent data; the default onRumApplied removes both on every drink.
     */
    public static final String SPICED_RUM_TAG = "valtelioSpicedRum";
    public static final String DEMONSHARED_RUM_TAG = "valtelioDemonsharedRum";
    private static final FoodProperties RUM_FOOD = new FoodProperties.Builder()
        .m_38760_(0)
        .m_38758_(0.1F)
        .m_38765_()
        .m_38767_();

    public RumGlassItem(Item.Properties properties) {
        super(properties.m_41489_(RUM_FOOD));
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.DRINK;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        player.m_36246_(Stats.f_12982_.m_12902_(this));
        return ItemUtils.m_150959_(level, player, hand);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // The tooltip key is the item's description id plus ".desc", followed by any lines a
        // subclass adds.
        tooltip.add(Component.m_237115_(m_5524_() + ".desc").m_130940_(ChatFormatting.GRAY));
        addExtraTooltip(tooltip);
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // The parent's m_5922_ runs first; rum effects and the returned container apply only to
        // players.
        ItemStack result = super.m_5922_(stack, level, entity);
        if (entity instanceof Player player) {
            applyRumEffects(player);
            // When the player's f_35937_ ability flag is set, no container is given back.
            if (player.m_150110_().f_35937_) {
                return result;
            }
            ItemStack glass = getEmptyContainerStack();
            // A subclass can return an empty stack here to give nothing back.
            if (glass.m_41619_()) {
                return result;
            }
            // The glass replaces an emptied stack; otherwise it goes into the inventory, or is
            // dropped with m_36176_ if it does not fit.
            if (result.m_41619_()) {
                return glass;
            }
            if (!player.m_150109_().m_36054_(glass)) {
                player.m_36176_(glass, false);
            }
            return result;
        }
        return result;
    }

    private void applyRumEffects(Player player) {
        // The current level is read before clearing, so the new amplifier derives from it;
        // onRumApplied runs before either branch, so the tags are cleared even on an overdrink.
        MobEffectInstance current = ModEffects.getActiveRumEffect(player);
        int baseDuration = getBaseDurationTicks(player);
        onRumApplied(player);
        int maxNormalAmplifier = ValtelioConfig.COMMON.rumMaxAmplifier.get();
        int overdrinkAmplifier = ValtelioConfig.COMMON.rumOverdrinkAmplifier.get();

        // Overdrink: with a max level of 3, drinking at level 3 leaves a one-tick effect at the
        // overdrink level plus the overdrink f_19604_ time, and skips applyExtraEffects. A player
        // carrying valtelioEnderRumReturn also gets the pending flag.
        if (current != null && current.m_19564_() >= maxNormalAmplifier) {
            if (player.getPersistentData().m_128441_("valtelioEnderRumReturn")) {
                player.getPersistentData().m_128379_("valtelioEnderRumOverdrinkPending", true);
            }
            ModEffects.clearRumEffects(player);
            player.m_7292_(new MobEffectInstance(getRumEffect(), 1, overdrinkAmplifier, false, true, true));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19604_,
                ValtelioConfig.COMMON.rumOverdrinkConfusionTicks.get(), 0));
            return;
        }

        // With no effect the level is 0, and an active level 1 becomes 2; each time the duration
        // is the full base value, not added to the time left.
        int amplifier = current == null ? 0 : current.m_19564_() + 1;
        ModEffects.clearRumEffects(player);
        player.m_7292_(new MobEffectInstance(getRumEffect(), baseDuration, amplifier, false, true, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19604_,
            ValtelioConfig.COMMON.rumConfusionTicks.get(), 0));
        applyExtraEffects(player, baseDuration, amplifier);
    }

    /**
     * The default hooks give RUM_BUZZ, the configured base duration, clearing of both rum tags, no
     * extra tooltip lines or effects, and a drinking glass back.
     */
    protected MobEffect getRumEffect() {
        return ModEffects.RUM_BUZZ.get();
    }

    protected int getBaseDurationTicks(Player player) {
        return ValtelioConfig.COMMON.rumBaseDurationTicks.get();
    }

    protected void onRumApplied(Player player) {
        player.getPersistentData().m_128473_(SPICED_RUM_TAG);
        player.getPersistentData().m_128473_(DEMONSHARED_RUM_TAG);
    }

    protected void addExtraTooltip(List<Component> tooltip) {
    }

    protected void applyExtraEffects(Player player, int duration, int amplifier) {
    }

    protected ItemStack getEmptyContainerStack() {
        return new ItemStack(ModItems.DRINKING_GLASS.get());
    }
}

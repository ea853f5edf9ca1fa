/*
 * Builds an ender pearl charge on Tinkers' tools that carry this modifier, stored as an int in the
 * tool's persistent data under CHARGE_KEY. Block breaks and melee hits add charge to the tool
 * directly on the server. Arrow launches only tag the arrow, and the charge is granted later when
 * handleProjectileHit runs with that arrow. Every gain goes through one of the two addCharge
 * methods, which apply the rum multiplier and cap the result at the configured maximum. When a
 * held tool is full, tryUse spends all of the charge, optionally damages the tool, and throws a
 * faster ender pearl tagged with haste and speed data.
 */
package com.valtelio.content;

import com.valtelio.config.ValtelioConfig;
import com.valtelio.registry.ModEffects;
import com.valtelio.registry.ModModifiers;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ThrownEnderpearl;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import slimeknights.mantle.client.TooltipKey;
import slimeknights.tconstruct.library.modifiers.Modifier;
import slimeknights.tconstruct.library.modifiers.ModifierEntry;
import slimeknights.tconstruct.library.modifiers.ModifierHooks;
import slimeknights.tconstruct.library.modifiers.hook.combat.MeleeHitModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.display.TooltipModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.mining.BlockBreakModifierHook;
import slimeknights.tconstruct.library.modifiers.hook.ranged.ProjectileLaunchModifierHook;
import slimeknights.tconstruct.library.module.ModuleHookMap;
import slimeknights.tconstruct.library.tools.context.ToolAttackContext;
import slimeknights.tconstruct.library.tools.context.ToolHarvestContext;
import slimeknights.tconstruct.library.tools.helper.ToolDamageUtil;
import slimeknights.tconstruct.library.tools.item.IModifiable;
import slimeknights.tconstruct.library.tools.nbt.IToolStackView;
import slimeknights.tconstruct.library.tools.nbt.ModDataNBT;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

public class EnderPearlChargeModifier extends Modifier
        implements BlockBreakModifierHook, MeleeHitModifierHook, ProjectileLaunchModifierHook, TooltipModifierHook {
    /**
     * Holds the tool's current charge; it never exceeds getMaxCharge because every write is either
     * 0 or clamped to the max.
     */
    private static final ResourceLocation CHARGE_KEY =
            new ResourceLocation("valtelio", "ender_pearl_charge");
    /**
     * Arrow persistent-data keys: the charge the arrow carries, and whether it was fired from the
     * primary hand, which decides which hand is tried first.
     */
    private static final String PROJECTILE_CHARGE_AMOUNT = "valtelioEnderChargeAmount";
    private static final String PROJECTILE_CHARGE_PRIMARY = "valtelioEnderChargePrimary";
    private static final int BAR_SEGMENTS = 10;
    /**
     * Pearl velocity is 1.65 at level 1 plus 0.10 for each level above it, so level 3 throws at
     * 1.85.
     */
    private static final float BASE_PEARL_SPEED = 1.65F;
    private static final float PEARL_SPEED_PER_LEVEL = 0.10F;
    /**
     * A bow shot's share is lerped from 0.10 to 0.30 by arrow speed and then divided by the 0.20
     * baseline, which gives a scale of 0.5 to 1.5 on the per-hit amount.
     */
    private static final float BOW_CHARGE_MIN = 0.10F;
    private static final float BOW_CHARGE_MAX = 0.30F;
    private static final float BOW_CHARGE_BASELINE = 0.20F;
    /**
     * Arrow speeds at or below 0.6 map to the lowest scale, and speeds at or above 3.0 map to the
     * highest.
     */
    private static final double BOW_SPEED_MIN = 0.6D;
    private static final double BOW_SPEED_MAX = 3.0D;

    @Override
    protected void registerHooks(ModuleHookMap.Builder builder) {
        // Tinkers' Construct only dispatches the hooks listed here, so adding another hook
        // interface also needs its entry here.
        builder.addHook(this, ModifierHooks.BLOCK_BREAK, ModifierHooks.MELEE_HIT,
                ModifierHooks.PROJECTILE_LAUNCH, ModifierHooks.TOOLTIP);
    }

    @Override
    public void afterBlockBreak(IToolStackView tool, ModifierEntry modifier, ToolHarvestContext context) {
        // Charge only changes on the server; calls where the level's f_46443_ client flag is set
        // return without touching the tool.
        if (context.getWorld().f_46443_) {
            return;
        }

        // The per-block gain is the config value times the modifier level, so 2 per block at level
        // 3 adds 6.
        addCharge(tool, modifier, getChargePerBlock(modifier), context.getLiving());
    }

    @Override
    public void afterMeleeHit(IToolStackView tool, ModifierEntry modifier, ToolAttackContext context, float damageDealt) {
        if (context.getLevel().f_46443_) {
            return;
        }

        addCharge(tool, modifier, getChargePerHit(modifier), context.getAttacker());
    }

    @Override
    public void onProjectileLaunch(IToolStackView tool, ModifierEntry modifier, LivingEntity shooter,
                                   Projectile projectile, AbstractArrow arrow, ModDataNBT persistentData, boolean primary) {
        // Non-arrow projectiles, and launches without a shooter, get no tag and so never grant
        // charge.
        if (shooter == null || arrow == null) {
            return;
        }
        if (shooter.m_9236_().f_46443_) {
            return;
        }

        // Arrows use the per-hit amount, scaled by how strong the shot was, and store it on the
        // arrow instead of the tool, so the tool gains nothing at launch.
        int amount = getChargePerHit(modifier);
        if (amount <= 0) {
            return;
        }

        amount = scaleBowChargeAmount(arrow, amount);
        CompoundTag data = arrow.getPersistentData();
        data.m_128405_(PROJECTILE_CHARGE_AMOUNT, amount);
        // Recorded so handleProjectileHit can try the hand that fired first.
        data.m_128379_(PROJECTILE_CHARGE_PRIMARY, primary);
    }

    @Override
    public void addTooltip(IToolStackView tool, ModifierEntry modifier, Player player,
                           List<Component> tooltip, TooltipKey tooltipKey, TooltipFlag tooltipFlag) {
        int max = getMaxCharge(modifier);
        if (max <= 0) {
            return;
        }

        // The tooltip shows a ten-segment bar plus current and max, so 37 of 100 renders as
        // "####------".
        int current = getCharge(tool);
        tooltip.add(Component.m_237110_("modifier.valtelio.ender_pearl.charge",
                buildBar(current, max), current, max));
    }

    /**
     * Spends a full charge. It returns true only when a pearl is thrown, and false on the client,
     * when neither hand holds a full tool, or when the charge is below max. The main hand is
     * checked before the offhand.
     */
    public static boolean tryUse(Player player) {
        if (player == null || player.m_9236_().f_46443_) {
            return false;
        }

        ItemStack stack = findChargedTool(player);
        if (stack.m_41619_()) {
            return false;
        }

        ToolStack tool = ToolStack.from(stack);
        // The level is read from the tool's own modifiers because no ModifierEntry is available
        // outside a hook.
        int level = tool.getModifiers().getLevel(ModModifiers.ENDER_PEARL_ID);
        int max = getMaxCharge(level);
        if (max <= 0 || getCharge(tool) < max) {
            return false;
        }

        // The charge is cleared before the durability cost and the pearl spawn, so a successful
        // use always leaves the tool at 0.
        tool.getPersistentData().putInt(CHARGE_KEY, 0);
        // Negative config costs count as 0, which skips tool damage entirely.
        int durabilityCost = Math.max(0, ValtelioConfig.COMMON.enderPearlChargeDurabilityCost.get());
        if (durabilityCost > 0) {
            ToolDamageUtil.damage(tool, durabilityCost, player, stack);
        }

        spawnPearl(player, level);
        return true;
    }

    /**
     * Grants the charge tagged on an arrow at launch. Untagged arrows and non-positive amounts are
     * ignored, and the amount goes to at most one held tool.
     */
    public static void handleProjectileHit(LivingEntity shooter, AbstractArrow arrow) {
        if (shooter == null || arrow == null) {
            return;
        }
        CompoundTag data = arrow.getPersistentData();
        if (!data.m_128441_(PROJECTILE_CHARGE_AMOUNT)) {
            return;
        }

        int amount = data.m_128451_(PROJECTILE_CHARGE_AMOUNT);
        if (amount <= 0) {
            return;
        }

        boolean primary = data.m_128471_(PROJECTILE_CHARGE_PRIMARY);
        tryAddChargeToHands(shooter, amount, primary);
    }

    /**
     * Returns true for any modifiable stack with the modifier at level 1 or more, whatever its
     * current charge; isChargedTool adds the full-charge test.
     */
    public static boolean hasEnderCharge(ItemStack stack) {
        if (stack.m_41619_() || !(stack.m_41720_() instanceof IModifiable)) {
            return false;
        }

        ToolStack tool = ToolStack.from(stack);
        return tool.getModifiers().getLevel(ModModifiers.ENDER_PEARL_ID) > 0;
    }

    /**
     * Returns the main-hand tool with the modifier if there is one, otherwise the offhand one,
     * otherwise the empty stack; a null player also gets the empty stack.
     */
    public static ItemStack findChargeTool(Player player) {
        if (player == null) {
            return ItemStack.f_41583_;
        }

        ItemStack main = player.m_21205_();
        if (hasEnderCharge(main)) {
            return main;
        }

        ItemStack offhand = player.m_21206_();
        if (hasEnderCharge(offhand)) {
            return offhand;
        }

        return ItemStack.f_41583_;
    }

    /**
     * Uses the same hand order as findChargeTool but only accepts full tools. It has no null check
     * and relies on tryUse having checked the player.
     */
    private static ItemStack findChargedTool(Player player) {
        ItemStack main = player.m_21205_();
        if (isChargedTool(main)) {
            return main;
        }

        ItemStack offhand = player.m_21206_();
        if (isChargedTool(offhand)) {
            return offhand;
        }

        return ItemStack.f_41583_;
    }

    private static boolean isChargedTool(ItemStack stack) {
        if (stack.m_41619_() || !(stack.m_41720_() instanceof IModifiable)) {
            return false;
        }

        ToolStack tool = ToolStack.from(stack);
        int level = tool.getModifiers().getLevel(ModModifiers.ENDER_PEARL_ID);
        if (level <= 0) {
            return false;
        }

        int max = getMaxCharge(level);
        // A tool counts as full when its charge is at or above the max.
        return max > 0 && getCharge(tool) >= max;
    }

    private static void spawnPearl(Player player, int level) {
        Level world = player.m_9236_();

        ThrownEnderpearl pearl = new ThrownEnderpearl(world, player);
        // The pearl starts at the player's position, 0.1 below eye height.
        pearl.m_6034_(player.m_20185_(), player.m_20188_() - 0.1D, player.m_20189_());

        float speed = BASE_PEARL_SPEED + (PEARL_SPEED_PER_LEVEL * Math.max(0, level - 1));
        // The pearl is aimed along the player's pitch and yaw, with no roll offset and an
        // inaccuracy of 1.0.
        pearl.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, speed, 1.0F);
        pearl.getPersistentData().m_128379_("valtelioEnderPearlCharged", true);
        // Haste ticks scale with level, with level 0 counted as 1, so a config of 100 ticks at
        // level 3 gives 300. The speed-level tag uses the same floor of 1.
        int perLevel = Math.max(0, ValtelioConfig.COMMON.enderPearlHasteDurationTicks.get());
        int duration = perLevel * Math.max(1, level);
        pearl.getPersistentData().m_128405_("valtelioEnderPearlHasteTicks", duration);
        pearl.getPersistentData().m_128405_("valtelioEnderPearlSpeedLevel", Math.max(1, level));

        world.m_7967_(pearl);
    }

    /**
     * Hook-side gain: skips non-positive amounts, applies the rum multiplier, then caps at max, so
     * max 100, current 95 and a gain of 10 store 100. The write is skipped when the value would
     * not change, as with a tool that is already full.
     */
    private static void addCharge(IToolStackView tool, ModifierEntry modifier, int amount, LivingEntity entity) {
        if (amount <= 0) {
            return;
        }

        int max = getMaxCharge(modifier);
        if (max <= 0) {
            return;
        }

        amount = applyRumMultiplier(amount, entity);
        if (amount <= 0) {
            return;
        }

        int current = getCharge(tool);
        int updated = Math.min(max, current + amount);
        if (updated != current) {
            tool.getPersistentData().putInt(CHARGE_KEY, updated);
        }
    }

    /**
     * Primary shots try the main hand and then the offhand; other shots try the reverse. Only the
     * first stack that has the modifier receives the charge, and false means neither hand did.
     */
    private static boolean tryAddChargeToHands(LivingEntity shooter, int amount, boolean primary) {
        ItemStack main = shooter.m_21205_();
        ItemStack offhand = shooter.m_21206_();
        if (primary) {
            if (tryAddChargeToStack(main, amount, shooter)) {
                return true;
            }
            return tryAddChargeToStack(offhand, amount, shooter);
        }

        if (tryAddChargeToStack(offhand, amount, shooter)) {
            return true;
        }
        return tryAddChargeToStack(main, amount, shooter);
    }

    private static boolean tryAddChargeToStack(ItemStack stack, int amount, LivingEntity shooter) {
        if (!hasEnderCharge(stack)) {
            return false;
        }

        ToolStack tool = ToolStack.from(stack);
        int level = tool.getModifiers().getLevel(ModModifiers.ENDER_PEARL_ID);
        if (level <= 0) {
            return false;
        }
        // Uses the level overload because arrow hits happen outside a hook and have no
        // ModifierEntry. It returns true even when the tool was already full.
        addCharge(tool, level, amount, shooter);
        return true;
    }

    /**
     * Follows the same steps as the ModifierEntry overload, keyed by a plain level.
     */
    private static void addCharge(IToolStackView tool, int level, int amount, LivingEntity entity) {
        if (amount <= 0) {
            return;
        }

        int max = getMaxCharge(level);
        if (max <= 0) {
            return;
        }

        amount = applyRumMultiplier(amount, entity);
        if (amount <= 0) {
            return;
        }

        int current = getCharge(tool);
        int updated = Math.min(max, current + amount);
        if (updated != current) {
            tool.getPersistentData().putInt(CHARGE_KEY, updated);
        }
    }

    /**
     * Scales a gain while the entity has an active rum effect. The product is rounded and floored
     * at 1, so 3 at 1.5 gives 5, and 1 at 0.2 still gives 1. A null entity or a non-positive
     * multiplier leaves the amount as it is.
     */
    private static int applyRumMultiplier(int amount, LivingEntity entity) {
        if (entity == null) {
            return amount;
        }

        if (ModEffects.getActiveRumEffect(entity) == null) {
            return amount;
        }

        double multiplier = ValtelioConfig.COMMON.enderPearlChargeRumMultiplier.get();
        if (multiplier <= 0.0D) {
            return amount;
        }

        int boosted = (int) Math.round(amount * multiplier);
        return Math.max(1, boosted);
    }

    public static int getCharge(IToolStackView tool) {
        return tool.getPersistentData().getInt(CHARGE_KEY);
    }

    private static int getMaxCharge(ModifierEntry modifier) {
        return getMaxCharge(modifier.getLevel());
    }

    /**
     * Returns the configured maximum, raised to at least 1; the level argument does not change the
     * result.
     */
    public static int getMaxCharge(int level) {
        return Math.max(1, ValtelioConfig.COMMON.enderPearlChargeMax.get());
    }

    /**
     * Negative config values count as 0, and the result grows linearly with level.
     */
    private static int getChargePerBlock(ModifierEntry modifier) {
        return Math.max(0, ValtelioConfig.COMMON.enderPearlChargePerBlock.get()) * modifier.getLevel();
    }

    /**
     * This is also the base amount for arrow gains before bow scaling.
     */
    private static int getChargePerHit(ModifierEntry modifier) {
        return Math.max(0, ValtelioConfig.COMMON.enderPearlChargePerHit.get()) * modifier.getLevel();
    }

    private static String buildBar(int current, int max) {
        if (max <= 0) {
            return "----------";
        }

        // Rounds the fill fraction to whole segments and clamps it to 0..10, so 37 of 100 gives
        // 3.7, which becomes 4 segments.
        int filled = Mth.m_14045_(Math.round((current / (float) max) * BAR_SEGMENTS), 0, BAR_SEGMENTS);
        StringBuilder builder = new StringBuilder(BAR_SEGMENTS);
        for (int i = 0; i < BAR_SEGMENTS; i++) {
            builder.append(i < filled ? "#" : "-");
        }

        return builder.toString();
    }

    // Scales the charge by arrow speed, so a fully drawn shot gives more than a weak one.
    private static int scaleBowChargeAmount(AbstractArrow arrow, int amount) {
        // Zero amounts, and arrows for which m_36795_ returns true, are returned unscaled.
        if (amount <= 0 || arrow == null || arrow.m_36795_()) {
            return amount;
        }

        double speed = arrow.m_20184_().m_82553_();
        // A nearly stationary arrow keeps the unscaled amount rather than dropping to the lowest
        // scale.
        if (speed <= 0.0001D) {
            return amount;
        }

        double range = BOW_SPEED_MAX - BOW_SPEED_MIN;
        // Maps speed linearly onto 0..1 across the range 0.6 to 3.0, so a speed of 1.8 gives 0.5.
        double progress = range <= 0.0D ? 1.0D : (speed - BOW_SPEED_MIN) / range;
        progress = Mth.m_14008_(progress, 0.0D, 1.0D);

        // A progress of 0.5 gives 0.20, a scale of 1.0 and an unchanged amount. Full progress
        // gives 0.30, a scale of about 1.5, so 4 becomes 6.
        float percent = Mth.m_14179_((float) progress, BOW_CHARGE_MIN, BOW_CHARGE_MAX);
        float scale = percent / BOW_CHARGE_BASELINE;
        int scaled = Math.round(amount * scale);
        // The floor of 1 means a positive amount never scales down to 0.
        return Math.max(1, scaled);
    }
}

/*
 * Implements a crate item that opens only in the dimension the log calls the End, and whose loot
 * is guarded by a one-time curse. The first use of a fresh stack splits off all but one crate and
 * marks the one left as cursed. If the nearby-enderman and open-floor checks then pass, that use
 * triggers a single random outcome instead of opening. The outcomes are a dragon, crate-stealing
 * endermen, an explosion, debuffs, or buffs with a timed experience shower, and some add
 * endermites or a teleport first. A later use of the same crate opens it through the parent class
 * with three loot rolls, and all of this is tracked only by flags in the stack's tag and in the
 * thief enderman's persistent data.
 */
package com.valtelio.content;

import com.valtelio.config.ValtelioConfig;
import com.valtelio.registry.ModBlocks;
import com.valtelio.registry.ModEffects;
import com.valtelio.registry.ModSounds;
import com.valtelio.util.ValtelioAdvancements;
import com.valtelio.util.ValtelioEvents;
import com.valtelio.util.TeleportUtil;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Endermite;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.Nullable;

public class WarpedCrateItem extends FishingCrateItem {
    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * Set to true when a fresh stack is first used and cleared once the curse fires or the crate
     * opens; while true the name is shown in red and the tooltip uses the cursed text.
     */
    public static final String TAG_CURSED = "WarpedCrateCursed";
    /**
     * Marks a crate whose curse has already fired, so the next use opens it normally and
     * quick-open is refused.
     */
    public static final String TAG_PANDORA_APPLIED = "WarpedPandoraApplied";
    /**
     * Written only onto the crate handed to the thief enderman; nothing in this class reads it
     * back.
     */
    private static final String TAG_ENDERMITES_SPAWNED = "WarpedEndermitesSpawned";
    /**
     * Added on top of the configured endermen weight, so that branch always carries at least 0.2
     * of weight in the outcome roll.
     */
    private static final double WARPED_CRATE_ENDERMEN_BONUS_CHANCE = 0.20D;
    /**
     * A separate 20% roll, drawn only when the endermen branch is not chosen, that adds endermites
     * to the explosion, debuff or buff outcome.
     */
    private static final double WARPED_CRATE_ENDERMITE_BONUS_CHANCE = 0.20D;
    /**
     * Multiplies the configured experience range, so a range of 5..10 becomes 15..30.
     */
    private static final double WARPED_CRATE_XP_MULTIPLIER = 3.0D;
    private static final int WARPED_CRATE_XP_LIFETIME_TICKS = 120;
    /**
     * The shower lasts 120 ticks with a burst every 4 ticks, which gives 120 / 4 = 30 scheduled
     * bursts at most.
     */
    private static final int WARPED_CRATE_XP_SHOWER_TICKS = 120;
    private static final int WARPED_CRATE_XP_SPAWN_INTERVAL = 4;
    /**
     * Search radius and number of tries passed to TeleportUtil when a random teleport is applied
     * before an outcome.
     */
    private static final double TELEPORT_RADIUS = 24.0D;
    private static final int TELEPORT_ATTEMPTS = 24;
    /**
     * Key for the damage type used by the breach explosion, resolved against the level's registry
     * in createWarpedCrateDamage.
     */
    private static final ResourceKey<DamageType> WARPED_CRATE_BREACH_DAMAGE =
            ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("valtelio", "warped_crate_breach"));

    public WarpedCrateItem(Item.Properties properties, ResourceLocation lootTable) {
        super(properties, lootTable);
    }

    /**
     * Keeps the parent's display name and only colours it red while the cursed flag is true; a
     * stack with no tag keeps the parent's name unchanged.
     */
    @Override
    public Component m_7626_(ItemStack stack) {
        Component base = super.m_7626_(stack);
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128471_(TAG_CURSED)) {
            return base.m_6881_().m_130940_(ChatFormatting.RED);
        }
        return base;
    }

    /**
     * Shows one grey line that depends on the cursed flag, plus four darker detail lines while
     * Screen.m_96638_ reports true.
     */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        boolean cursed = stack.m_41783_() != null && stack.m_41783_().m_128471_(TAG_CURSED);
        String key = cursed ? "item.valtelio.warped_crate.desc.cursed" : "item.valtelio.warped_crate.desc.uncursed";
        tooltip.add(Component.m_237115_(key).m_130940_(ChatFormatting.GRAY));
        if (Screen.m_96638_()) {
            tooltip.add(Component.m_237115_("item.valtelio.warped_crate.details.1").m_130940_(ChatFormatting.DARK_GRAY));
            tooltip.add(Component.m_237115_("item.valtelio.warped_crate.details.2").m_130940_(ChatFormatting.DARK_GRAY));
            tooltip.add(Component.m_237115_("item.valtelio.warped_crate.details.3").m_130940_(ChatFormatting.DARK_GRAY));
            tooltip.add(Component.m_237115_("item.valtelio.warped_crate.details.4").m_130940_(ChatFormatting.DARK_GRAY));
        }
    }

    /**
     * Decides whether this use opens the crate. Returning false consumes the use without opening,
     * which is what happens when the curse fires. Returning true lets the parent open the crate.
     * The flags in the stack's tag carry state between uses.
     */
    @Override
    protected boolean canOpen(ServerLevel level, Player player, InteractionHand hand, ItemStack stack) {
        if (level.m_46472_() != Level.f_46430_) {
            player.m_5661_(formatWarpedMessage(Component.m_237115_("message.valtelio.warped_crate_end_only")), true);
            LOGGER.info("Warped crate blocked: not in End, player={}, stackCount={}", player.m_36316_().getName(), stack.m_41613_());
            return false;
        }
        // Uses m_41784_ here, not the nullable read seen in the tooltip, so the tag exists for the
        // flag writes below.
        CompoundTag tag = stack.m_41784_();
        boolean applied = tag.m_128471_(TAG_PANDORA_APPLIED);
        // The test is whether the cursed key exists, not whether it is true, so this runs only
        // once for a stack that has never been touched. Example: a stack of 5 keeps 1 here and the
        // other 4 go back to the inventory, and only that single crate is marked cursed.
        if (!tag.m_128441_(TAG_CURSED) && !applied) {
            splitStackForCurse(player, stack);
            tag.m_128379_(TAG_CURSED, true);
        }
        boolean cursed = tag.m_128471_(TAG_CURSED);
        // A failed check returns before the flags change, so the crate stays cursed and the next
        // use tries the curse again.
        if (cursed && !applied) {
            if (ValtelioConfig.COMMON.warpedCrateSealLockEnabled.get() && isEndermanAngryAtPlayer(player)) {
                player.m_5661_(formatWarpedMessage(Component.m_237115_("message.valtelio.warped_crate.block_seal_aggro")), true);
                LOGGER.info("Warped crate seal blocked: angry endermen nearby, player={}, stackCount={}", player.m_36316_().getName(), stack.m_41613_());
                return false;
            }
            if (!hasOpenArea(level, player.m_20183_())) {
                player.m_5661_(formatWarpedMessage(Component.m_237115_("message.valtelio.warped_crate_no_space")), true);
                return false;
            }
            // Both flags are written before the effect runs, so if the effect takes this crate
            // away, the copy made in takeCrateForBearer already counts as applied.
            tag.m_128379_(TAG_PANDORA_APPLIED, true);
            tag.m_128379_(TAG_CURSED, false);
            LOGGER.info("Warped crate curse trigger: player={}, stackCount={}", player.m_36316_().getName(), stack.m_41613_());
            triggerPandoraEffect(level, player, stack);
            // The curse use never opens the crate; the player must use it again.
            return false;
        }
        LOGGER.info("Warped crate opening allowed: player={}, stackCount={}, pandoraApplied={}",
                player.m_36316_().getName(), stack.m_41613_(), tag.m_128471_(TAG_PANDORA_APPLIED));
        // Reached when the crate is not cursed or the curse has already fired; the flag is cleared
        // so the name and tooltip drop their cursed styling.
        tag.m_128379_(TAG_CURSED, false);
        return true;
    }

    /**
     * Leaves exactly one crate in the held stack so that the curse and any theft affect a single
     * crate. A stack of 1 or less is left as is.
     */
    private void splitStackForCurse(Player player, ItemStack stack) {
        if (stack.m_41613_() <= 1) {
            return;
        }
        // m_41620_ takes count − 1 items out of the held stack. If the inventory insert reports
        // false, the remainder is passed to m_36176_.
        ItemStack remainder = stack.m_41620_(stack.m_41613_() - 1);
        if (!player.m_150109_().m_36054_(remainder)) {
            player.m_36176_(remainder, false);
        }
    }

    @Override
    protected void onCrateOpened(ServerLevel level, ServerPlayer player, ItemStack stack) {
        level.m_5594_(null, player.m_20183_(), ModSounds.WARPED_CRATE.get(), SoundSource.PLAYERS, 0.8F, 1.0F);
        ValtelioAdvancements.recordWarpedCrateOpened(player);
    }

    /**
     * After the curse has fired, quick-open is always refused; otherwise the parent decides.
     */
    @Override
    protected boolean shouldQuickOpen(Player player, ItemStack stack) {
        if (stack.m_41784_().m_128471_(TAG_PANDORA_APPLIED)) {
            return false;
        }
        return super.shouldQuickOpen(player, stack);
    }

    /**
     * Fixed at three loot rolls for every open, whatever the stack holds.
     */
    @Override
    protected int getLootRollAttempts(ItemStack stack) {
        return 3;
    }

    /**
     * Chooses one outcome for the curse. The dragon gets its own roll first, and only when no
     * entity of that type is in the level. The other outcomes share one weighted roll. The
     * teleport decision is drawn once up front and applied at the start of every branch except the
     * blessing.
     */
    private void triggerPandoraEffect(ServerLevel level, Player player, ItemStack stack) {
        applyCurseShake(player);
        RandomSource random = level.m_213780_();
        // Drawn before any branch so the same random sequence decides both the teleport and the
        // outcome.
        boolean preTeleport = shouldApplyPreTeleport(random);
        double dragonChance = ValtelioConfig.COMMON.warpedCrateDragonChance.get();
        if (level.m_143280_(EntityType.f_20565_, entity -> true).isEmpty() && dragonChance > 0.0D && random.m_188500_() < dragonChance) {
            applyPreTeleport(level, player, preTeleport);
            spawnEnderDragon(level, player);
            sendChaosMessage(player, "message.valtelio.warped_crate.effect.dragon");
            return;
        }
        // Negative config values are raised to 0 and each weight is used as given. Example:
        // endermen 0.1+0.2=0.3, explosion 0.2, debuff 0.2, buff 0.3 gives total 1.0. A draw of
        // 0.45 is not under 0.3, leaving 0.15 after subtraction, which is under 0.2, so the
        // explosion branch runs.
        double endermenChance = Math.max(0.0D, ValtelioConfig.COMMON.warpedCrateEndermenChance.get()) + WARPED_CRATE_ENDERMEN_BONUS_CHANCE;
        double explosionChance = Math.max(0.0D, ValtelioConfig.COMMON.warpedCrateExplosionChance.get());
        double debuffChance = Math.max(0.0D, ValtelioConfig.COMMON.warpedCrateDebuffChance.get());
        double buffChance = Math.max(0.0D, ValtelioConfig.COMMON.warpedCrateBuffChance.get());
        double total = endermenChance + explosionChance + debuffChance + buffChance;
        if (total <= 0.0D) {
            return;
        }
        double roll = random.m_188500_() * total;
        if (roll < endermenChance) {
            applyPreTeleport(level, player, preTeleport);
            // The crate is removed from the player before the endermen spawn, so that the first
            // enderman that spawns can carry it.
            ItemStack stolenCrate = takeCrateForBearer(player, stack);
            EnderMan bearer = spawnEndermen(level, player, stolenCrate);
            // If no enderman could spawn, the removed crate goes back to the inventory, or is
            // passed to m_36176_ when the insert fails.
            if (bearer != null) {
                level.m_5594_(null, player.m_20183_(), SoundEvents.f_11850_, SoundSource.PLAYERS, 1.0F, 1.0F);
                if (player instanceof ServerPlayer serverPlayer) {
                    // The hotbar shuffle is passed to the server's executor rather than run here.
                    serverPlayer.f_8924_.execute(() -> shuffleHotbar(player, random));
                }
            } else if (!stolenCrate.m_41619_() && !player.m_150109_().m_36054_(stolenCrate)) {
                player.m_36176_(stolenCrate, false);
            }
            sendChaosMessage(player, "message.valtelio.warped_crate.effect.stalkers");
            return;
        }
        // This draw happens only when the endermen branch loses, so it does not affect that
        // branch.
        boolean spawnEndermites = random.m_188500_() < WARPED_CRATE_ENDERMITE_BONUS_CHANCE;
        roll -= endermenChance;
        if (roll < explosionChance) {
            applyPreTeleport(level, player, preTeleport);
            // Strength 3.5 at the player's feet, using the breach damage source; the two null
            // arguments are passed as given.
            level.m_254877_(null, createWarpedCrateDamage(level), null, player.m_20185_(), player.m_20186_(), player.m_20189_(), 3.5F, false, Level.ExplosionInteraction.MOB);
            spawnBreachParticles(level, player.m_20182_());
            if (spawnEndermites) {
                spawnEndermites(level, player, false);
            }
            sendChaosMessage(player, "message.valtelio.warped_crate.effect.breach");
            return;
        }
        roll -= explosionChance;
        if (roll < debuffChance) {
            applyPreTeleport(level, player, preTeleport);
            applyDebuff(player);
            if (spawnEndermites) {
                spawnEndermites(level, player, true);
            }
            sendChaosMessage(player, "message.valtelio.warped_crate.effect.curse");
            return;
        }
        // The remaining weight falls here; this is the only outcome that never calls
        // applyPreTeleport.
        applyBuff(level, player);
        if (spawnEndermites) {
            spawnEndermites(level, player, false);
        }
        sendChaosMessage(player, "message.valtelio.warped_crate.effect.blessing");
    }

    /**
     * Moves the player to a spot chosen by TeleportUtil within the radius. When no spot is found,
     * nothing happens: no sound, no particles, no move. The effects are played at the old position
     * before the move.
     */
    private void applySafeTeleport(ServerLevel level, Player player, double radius) {
        Vec3 destination = TeleportUtil.findVisibleSafeDestination(level, player, player, radius, TELEPORT_ATTEMPTS);
        if (destination == null) {
            return;
        }
        playTeleportEffects(level, player.m_20182_(), destination);
        TeleportUtil.teleportEntity(level, player, destination);
    }

    /**
     * Two 900-tick effects, the first at amplifier 1, followed by the scheduled experience shower.
     */
    private void applyBuff(ServerLevel level, Player player) {
        player.m_7292_(new MobEffectInstance(MobEffects.f_19598_, 900, 1, true, true, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 900, 0, true, true, true));
        dropEnderLoot(level, player);
    }

    /**
     * Two effects of 360 ticks each, the first at amplifier 1.
     */
    private void applyDebuff(Player player) {
        player.m_7292_(new MobEffectInstance(MobEffects.f_19620_, 360, 1, true, true, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 360, 0, true, true, true));
    }

    private void applyInvertedControls(Player player) {
        player.m_7292_(new MobEffectInstance(ModEffects.INVERTED_CONTROLS.get(),
                ValtelioConfig.COMMON.warpedCrateInvertControlsTicks.get(), 0, true, true, true));
    }

    /**
     * Returns false when the feature is disabled or the chance is zero or less; otherwise one
     * uniform draw decides.
     */
    private boolean shouldApplyPreTeleport(RandomSource random) {
        if (!ValtelioConfig.COMMON.warpedCratePreTeleportEnabled.get()) {
            return false;
        }
        double chance = Math.max(0.0D, ValtelioConfig.COMMON.warpedCratePreTeleportChance.get());
        return chance > 0.0D && random.m_188500_() < chance;
    }

    /**
     * Controls are inverted only when a teleport was chosen and the config option is on; a failed
     * teleport search still inverts them.
     */
    private void applyPreTeleport(ServerLevel level, Player player, boolean preTeleport) {
        if (!preTeleport) {
            return;
        }
        applySafeTeleport(level, player, TELEPORT_RADIUS);
        if (ValtelioConfig.COMMON.warpedCratePreTeleportInvertControls.get()) {
            applyInvertedControls(player);
        }
    }

    /**
     * Spawns 2 + nextInt(3) endermen, so 2 to 4, each aimed at the player. Each gets up to 6 tries
     * at a random column within ±4 blocks of the player on the player's Y level. Returns the first
     * one that spawned, or null if none did.
     */
    @Nullable
    private EnderMan spawnEndermen(ServerLevel level, Player player, ItemStack crateStack) {
        RandomSource random = level.m_213780_();
        int count = 2 + random.m_188503_(3);
        BlockPos origin = player.m_20183_();
        EnderMan bearer = null;
        for (int i = 0; i < count; i++) {
            boolean spawned = false;
            for (int attempt = 0; attempt < 6 && !spawned; attempt++) {
                int dx = random.m_188503_(9) - 4;
                int dz = random.m_188503_(9) - 4;
                BlockPos pos = origin.m_7918_(dx, 0, dz);
                EnderMan enderman = EntityType.f_20566_.m_20592_(level, null, player, pos, MobSpawnType.MOB_SUMMONED, true, false);
                if (enderman != null) {
                    enderman.m_6710_(player);
                    spawned = true;
                    // Only the first enderman that spawns is made the crate carrier; the rest are
                    // plain attackers.
                    if (bearer == null) {
                        bearer = enderman;
                    }
                }
            }
        }
        // An empty stack, for example when the held stack was already empty, gives no carrier
        // setup.
        if (bearer != null && !crateStack.m_41619_()) {
            equipCrateBearer(bearer, player, crateStack);
        }
        return bearer;
    }

    /**
     * Puts the crate in the enderman's main hand and sets the carried block to the crate block's
     * default state. It names and boosts the enderman and writes the owner's UUID and the
     * serialized crate into persistent data under fixed keys, so this data is saved with the
     * entity.
     */
    private void equipCrateBearer(EnderMan enderman, Player player, ItemStack crateStack) {
        enderman.m_21530_();
        enderman.m_8061_(EquipmentSlot.MAINHAND, crateStack);
        enderman.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
        enderman.m_32521_(ModBlocks.WARPED_CRATE_BLOCK.get().m_49966_());
        enderman.m_6593_(Component.m_237115_("entity.valtelio.warped_crate_stalker").m_130940_(ChatFormatting.DARK_PURPLE));
        enderman.m_20340_(true);
        boostCrateBearer(enderman);
        enderman.getPersistentData().m_128379_("valtelioWarpedCrateBearer", true);
        enderman.getPersistentData().m_128362_("valtelioWarpedCrateOwner", player.m_20148_());
        enderman.getPersistentData().m_128365_("valtelioWarpedCrateStack", crateStack.m_41739_(new CompoundTag()));
    }

    /**
     * Returns a one-item copy flagged as applied, so that a crate recovered from the thief opens
     * without a second curse. The held stack shrinks by one, which after splitStackForCurse
     * usually leaves it empty.
     */
    private ItemStack takeCrateForBearer(Player player, ItemStack stack) {
        if (stack.m_41619_() || stack.m_41613_() <= 0) {
            return ItemStack.f_41583_;
        }
        ItemStack crate = stack.m_41777_();
        crate.m_41764_(1);
        CompoundTag tag = crate.m_41784_();
        tag.m_128379_(TAG_PANDORA_APPLIED, true);
        tag.m_128379_(TAG_CURSED, false);
        tag.m_128379_(TAG_ENDERMITES_SPAWNED, true);
        stack.m_41774_(1);
        return crate;
    }

    /**
     * Sets the base values to 80 and 10. The current health is then set to the attribute's value,
     * so the carrier starts at full boosted health rather than its old maximum.
     */
    private void boostCrateBearer(EnderMan enderman) {
        AttributeInstance health = enderman.m_21051_(Attributes.f_22276_);
        if (health != null) {
            health.m_22100_(80.0D);
            enderman.m_21153_((float) health.m_22115_());
        }
        AttributeInstance attack = enderman.m_21051_(Attributes.f_22281_);
        if (attack != null) {
            attack.m_22100_(10.0D);
        }
    }

    /**
     * Checks again for an existing entity of this type, so a direct call can still never add a
     * second one. The new dragon is placed 20 blocks above the centre of the player's block,
     * facing the player's yaw.
     */
    private void spawnEnderDragon(ServerLevel level, Player player) {
        if (!level.m_143280_(EntityType.f_20565_, entity -> true).isEmpty()) {
            return;
        }
        EnderDragon dragon = EntityType.f_20565_.m_20615_(level);
        if (dragon == null) {
            return;
        }
        BlockPos origin = player.m_20183_();
        dragon.m_7678_(origin.m_123341_() + 0.5D, origin.m_123342_() + 20.0D, origin.m_123343_() + 0.5D, player.m_146908_(), 0.0F);
        level.m_7967_(dragon);
        // Applied to every player in the level for 1200 ticks.
        applyEnderference(level, 1200);
    }

    /**
     * Spawns a configured number of endermites around the player, with the same ±4 column offsets
     * and 6 tries as the endermen. A max of 0 or less disables them whatever min is; a max below
     * min is raised to min. Example: min 2, max 5 gives 2 + nextInt(4), so 2 to 5.
     */
    private void spawnEndermites(ServerLevel level, Player player, boolean applyLevitation) {
        int min = Math.max(0, ValtelioConfig.COMMON.warpedCrateEndermiteMin.get());
        int max = Math.max(0, ValtelioConfig.COMMON.warpedCrateEndermiteMax.get());
        if (max <= 0) {
            return;
        }
        if (max < min) {
            max = min;
        }
        RandomSource random = level.m_213780_();
        int count = min == max ? min : min + random.m_188503_(max - min + 1);
        if (count <= 0) {
            return;
        }
        BlockPos origin = player.m_20183_();
        for (int i = 0; i < count; i++) {
            boolean spawned = false;
            for (int attempt = 0; attempt < 6 && !spawned; attempt++) {
                int dx = random.m_188503_(9) - 4;
                int dz = random.m_188503_(9) - 4;
                BlockPos pos = origin.m_7918_(dx, 0, dz);
                Endermite endermite = EntityType.f_20567_.m_20592_(level, null, player, pos, MobSpawnType.MOB_SUMMONED, true, false);
                if (endermite != null) {
                    endermite.m_6710_(player);
                    // Only the debuff outcome passes true, giving each endermite the same 360-tick
                    // amplifier-1 effect the player receives.
                    if (applyLevitation) {
                        endermite.m_7292_(new MobEffectInstance(MobEffects.f_19620_, 360, 1, true, true, true));
                    }
                    spawned = true;
                }
            }
        }
    }

    /**
     * Turns the configured experience range into a total and hands it to the shower. Example:
     * config 5..10 becomes 15..30 after ×3 and rounding, and a random total in that range is used.
     * A max of 0 spawns nothing.
     */
    private void dropEnderLoot(ServerLevel level, Player player) {
        int baseMin = Math.max(0, ValtelioConfig.COMMON.warpedCrateXpMin.get());
        int baseMax = Math.max(baseMin, ValtelioConfig.COMMON.warpedCrateXpMax.get());
        int min = Math.max(0, (int) Math.round(baseMin * WARPED_CRATE_XP_MULTIPLIER));
        int max = Math.max(min, (int) Math.round(baseMax * WARPED_CRATE_XP_MULTIPLIER));
        if (max <= 0) {
            return;
        }
        RandomSource random = level.m_213780_();
        int total = min == max ? min : min + random.m_188503_(max - min + 1);
        if (total <= 0) {
            return;
        }
        spawnXpShower(level, player, total);
    }

    /**
     * Splits the total over up to 30 scheduled bursts, 4 ticks apart from the current server tick.
     * Each burst gets floor(remaining / bursts left), at least 1, and the last one takes whatever
     * is left. Example: a total of 90 gives 3 per burst across 30 bursts. A total of 10 gives 1
     * per burst and stops after 10 bursts, because the loop ends once nothing remains.
     */
    private void spawnXpShower(ServerLevel level, Player player, int total) {
        int interval = Math.max(1, WARPED_CRATE_XP_SPAWN_INTERVAL);
        int bursts = Math.max(1, WARPED_CRATE_XP_SHOWER_TICKS / interval);
        int remaining = total;
        int startTick = level.m_7654_().m_129921_();
        for (int i = 0; i < bursts && remaining > 0; i++) {
            final int burstIndex = i;
            int remainingBursts = bursts - i;
            int burstAmount = (i == bursts - 1) ? remaining : Math.max(1, remaining / remainingBursts);
            remaining -= burstAmount;
            int burstTick = startTick + (i * interval);
            ValtelioEvents.schedule(new TickTask(burstTick, () -> {
                // A burst is skipped, and its experience lost, if the player is no longer alive or
                // has left this level by the time it runs.
                if (player.m_6084_() && player.m_9236_() == level) {
                    spawnXpShowerBurst(level, player, burstAmount, burstIndex);
                }
            }));
        }
    }

    /**
     * Spreads one burst's experience over min(amount, 3..6) orbs placed in a ring above the
     * player, each with a small outward and downward velocity. Each orb gets a 120-tick despawn
     * task.
     */
    private void spawnXpShowerBurst(ServerLevel level, Player player, int amount, int burstIndex) {
        if (amount <= 0) {
            return;
        }
        RandomSource random = level.m_213780_();
        int orbs = Math.min(amount, 3 + random.m_188503_(4));
        int remaining = amount;
        // Each burst starts 30° further round the ring than the one before, so the pattern turns
        // once every 12 bursts.
        double baseAngle = (Math.PI * 2.0D) * (burstIndex / 12.0D);
        for (int i = 0; i < orbs; i++) {
            // Leaves at least 1 point for each orb still to come, so every orb is worth at least
            // 1. Example: amount 10 with 4 orbs lets the first orb take 1 to 7.
            int maxValue = remaining - (orbs - i - 1);
            int value = (i == orbs - 1) ? remaining : 1 + random.m_188503_(Math.max(1, maxValue));
            remaining -= value;
            double angle = baseAngle + (Math.PI * 2.0D) * (i / (double) orbs) + (random.m_188500_() * 0.2D);
            double radius = 1.4D + (random.m_188500_() * 0.9D);
            double offsetX = Math.cos(angle) * radius;
            double offsetZ = Math.sin(angle) * radius;
            double offsetY = 3.2D + (random.m_188500_() * 0.9D);
            ExperienceOrb orb = new ExperienceOrb(level, player.m_20185_() + offsetX, player.m_20186_() + offsetY, player.m_20189_() + offsetZ, value);
            orb.m_20334_(Math.cos(angle) * 0.05D, -0.08D, Math.sin(angle) * 0.05D);
            level.m_7967_(orb);
            scheduleOrbDespawn(level, orb);
        }
    }

    /**
     * The orb is removed 120 ticks after it spawns unless it is already gone, so the experience
     * must be collected quickly.
     */
    private void scheduleOrbDespawn(ServerLevel level, ExperienceOrb orb) {
        int despawnAt = level.m_7654_().m_129921_() + WARPED_CRATE_XP_LIFETIME_TICKS;
        ValtelioEvents.schedule(new TickTask(despawnAt, () -> {
            if (orb.m_6084_()) {
                orb.m_146870_();
            }
        }));
    }

    /**
     * Two rounds of particles around the centre: 60 in a 3-wide, 2-high box and 30 in a 2.5-wide,
     * 1.8-high box, each with its own speed value.
     */
    private void spawnBreachParticles(ServerLevel level, Vec3 center) {
        RandomSource random = level.m_213780_();
        int portalCount = 60;
        for (int i = 0; i < portalCount; i++) {
            double ox = (random.m_188500_() - 0.5D) * 3.0D;
            double oy = random.m_188500_() * 2.0D;
            double oz = (random.m_188500_() - 0.5D) * 3.0D;
            level.m_8767_(ParticleTypes.f_123760_, center.f_82479_ + ox, center.f_82480_ + oy, center.f_82481_ + oz, 1, 0.0D, 0.0D, 0.0D, 0.15D);
        }
        int rodCount = 30;
        for (int i = 0; i < rodCount; i++) {
            double ox = (random.m_188500_() - 0.5D) * 2.5D;
            double oy = random.m_188500_() * 1.8D;
            double oz = (random.m_188500_() - 0.5D) * 2.5D;
            level.m_8767_(ParticleTypes.f_123810_, center.f_82479_ + ox, center.f_82480_ + oy, center.f_82481_ + oz, 1, 0.0D, 0.0D, 0.0D, 0.08D);
        }
    }

    /**
     * Always passes when the requirement is off. Otherwise it checks every column in a
     * (2r+1)×(2r+1) square one block below the player: radius 2 means 25 columns. Every floor
     * block must pass m_60804_, and when clear-above is on, the two blocks above it must pass
     * m_60795_. Any failure rejects the area at once.
     */
    private boolean hasOpenArea(ServerLevel level, BlockPos center) {
        if (!ValtelioConfig.COMMON.warpedCrateRequiresOpenArea.get()) {
            return true;
        }
        int radius = Math.max(0, ValtelioConfig.COMMON.warpedCrateOpenAreaRadius.get());
        boolean requireClearAbove = ValtelioConfig.COMMON.warpedCrateOpenAreaRequireClearAbove.get();
        int floorY = center.m_123342_() - 1;
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                BlockPos floorPos = new BlockPos(center.m_123341_() + dx, floorY, center.m_123343_() + dz);
                BlockState floorState = level.m_8055_(floorPos);
                if (!floorState.m_60804_(level, floorPos)) {
                    return false;
                }
                if (requireClearAbove) {
                    BlockPos above = floorPos.m_7494_();
                    if (!level.m_8055_(above).m_60795_()) {
                        return false;
                    }
                    BlockPos above2 = above.m_7494_();
                    if (!level.m_8055_(above2).m_60795_()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Shuffles the first nine entries of the inventory list with the Fisher–Yates swap, counting
     * down from index 8 and swapping each slot with a random index from 0 to i. The inventory and
     * the container are then notified so the new order reaches the client.
     */
    private void shuffleHotbar(Player player, RandomSource random) {
        NonNullList<ItemStack> items = player.m_150109_().f_35974_;
        for (int i = 8; i > 0; i--) {
            int swapIndex = random.m_188503_(i + 1);
            ItemStack temp = items.get(i);
            items.set(i, items.get(swapIndex));
            items.set(swapIndex, temp);
        }
        player.m_150109_().m_6596_();
        if (player instanceof ServerPlayer serverPlayer) {
            serverPlayer.f_36096_.m_38946_();
        }
    }

    /**
     * Plays the same sound and a burst of 24 particles at the departure point and again at the
     * arrival point, half a block above each.
     */
    private void playTeleportEffects(ServerLevel level, Vec3 from, Vec3 to) {
        level.m_5594_(null, BlockPos.m_274446_(from), SoundEvents.f_11857_, SoundSource.PLAYERS, 1.0F, 1.0F);
        level.m_8767_(ParticleTypes.f_123760_, from.f_82479_, from.f_82480_ + 0.5D, from.f_82481_,
                24, 0.25D, 0.45D, 0.25D, 0.1D);
        level.m_5594_(null, BlockPos.m_274446_(to), SoundEvents.f_11857_, SoundSource.PLAYERS, 1.0F, 1.0F);
        level.m_8767_(ParticleTypes.f_123760_, to.f_82479_, to.f_82480_ + 0.5D, to.f_82481_,
                24, 0.25D, 0.45D, 0.25D, 0.1D);
    }

    /**
     * Resolves the breach damage key in the level's registry each time an explosion is made.
     */
    private DamageSource createWarpedCrateDamage(ServerLevel level) {
        return new DamageSource(level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(WARPED_CRATE_BREACH_DAMAGE));
    }

    /**
     * Looks up an effect by registry name and skips silently when it is not registered or the
     * duration is not positive.
     */
    private void applyEnderference(ServerLevel level, int duration) {
        MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("tconstruct", "enderference"));
        if (effect == null || duration <= 0) {
            return;
        }
        for (ServerPlayer player : level.m_6907_()) {
            player.m_7292_(new MobEffectInstance(effect, duration, 0, true, true, true));
        }
    }

    /**
     * Applies a 20-tick effect unless the player already has a longer one, so an existing longer
     * effect is not shortened.
     */
    private void applyCurseShake(Player player) {
        MobEffectInstance existing = player.m_21124_(MobEffects.f_19604_);
        int duration = 20;
        if (existing == null || existing.m_19557_() < duration) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, duration, 0, true, false, true));
        }
    }

    /**
     * Public and static, so it can be used outside this item. It returns one line: a coloured
     * marker, a space, the message in light purple, a space, then the marker again.
     */
    public static Component formatWarpedMessage(Component message) {
        Component prefix = Component.m_237113_("???")
                .m_130944_(ChatFormatting.DARK_PURPLE, ChatFormatting.OBFUSCATED);
        Component main = message.m_6881_().m_130940_(ChatFormatting.LIGHT_PURPLE);
        Component suffix = Component.m_237113_("???")
                .m_130944_(ChatFormatting.DARK_PURPLE, ChatFormatting.OBFUSCATED);
        return Component.m_237119_()
                .m_7220_(prefix)
                .m_7220_(Component.m_237113_(" "))
                .m_7220_(main)
                .m_7220_(Component.m_237113_(" "))
                .m_7220_(suffix);
    }

    /**
     * Returns true when any living enderman inside the player's box, grown by the configured
     * range, targets the player through m_5448_ or holds the player's UUID in m_6120_. A range of
     * zero or less, or a level that is not a server level, gives false.
     */
    private static boolean isEndermanAngryAtPlayer(Player player) {
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return false;
        }
        double range = ValtelioConfig.COMMON.warpedCrateAggroRange.get();
        if (range <= 0.0D) {
            return false;
        }
        AABB area = player.m_20191_().m_82400_(range);
        for (EnderMan enderman : level.m_45976_(EnderMan.class, area)) {
            if (!enderman.m_6084_()) {
                continue;
            }
            if (player.equals(enderman.m_5448_())) {
                return true;
            }
            if (enderman.m_6120_() != null && enderman.m_6120_().equals(player.m_20148_())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the key through formatWarpedMessage with the same true flag used by every other player
     * message here.
     */
    private void sendChaosMessage(Player player, String key) {
        player.m_5661_(formatWarpedMessage(Component.m_237115_(key)), true);
    }
}

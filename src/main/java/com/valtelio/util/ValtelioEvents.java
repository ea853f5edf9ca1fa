/*
 * Handles the mod's gameplay hooks on the Forge event bus: natural VoidAnglerEntity spawning, tool
 * and armor modifier effects read from tconstruct tool stacks, rum escalation and hangovers,
 * plunder drops, warped crate rules, fishing, pearl teleports and villager trades, all tuned
 * through ValtelioConfig.COMMON. Only two pieces of shared state live here: LAST_RUM_LEVEL, which
 * trackRum fills and drains per player UUID, and SCHEDULED, which schedule fills and onServerTick
 * drains. Other state sits in entity and item persistent data under valtelio keys, so one handler
 * writes a value that a later event reads, such as the spawner tag checked on drops or the buzzed
 * end tick checked when a skeleton's arrow joins the level. Several modifier totals are summed
 * over hands and armor and capped at 3 before use.
 */
package com.valtelio.util;

import com.valtelio.config.ValtelioConfig;
import com.valtelio.content.EnderPearlChargeModifier;
import com.valtelio.content.LockedValtelioChestBlockEntity;
import com.valtelio.content.RumGlassItem;
import com.valtelio.content.TotallyNormalCookieItem;
import com.valtelio.content.TouchOfVoidModifier;
import com.valtelio.content.VoidAnglerEntity;
import com.valtelio.content.WarpedCrateItem;
import com.valtelio.network.CrateDropChancesPacket;
import com.valtelio.network.ModNetworking;
import com.valtelio.registry.ModBlocks;
import com.valtelio.registry.ModEffects;
import com.valtelio.registry.ModEnchantments;
import com.valtelio.registry.ModEntities;
import com.valtelio.registry.ModFluids;
import com.valtelio.registry.ModItems;
import com.valtelio.registry.ModModifiers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.Tags;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityTeleportEvent;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.event.village.VillagerTradesEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import slimeknights.tconstruct.library.modifiers.ModifierId;
import slimeknights.tconstruct.library.tools.item.IModifiable;
import slimeknights.tconstruct.library.tools.nbt.ToolStack;

/**
 * Forge calls every static method here marked SubscribeEvent on the bus for the valtelio mod id;
 * the type has only static members, and its private constructor keeps other code from making
 * instances.
 */
@Mod.EventBusSubscriber(modid = "valtelio")
public final class ValtelioEvents {
    /**
     * Used only when PlunderUtil cannot be loaded during onLivingDrops.
     */
    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * Last rum amplifier seen for each player, keyed by UUID. trackRum overwrites it on every tick
     * a rum effect is active and removes it on the first tick without one, turning the removed
     * value into a hangover; logout also removes the entry.
     */
    private static final Map<UUID, Integer> LAST_RUM_LEVEL = new HashMap<>();
    /**
     * Fixed id for the kraken swim speed modifier, so later ticks can find, compare and remove the
     * same modifier instead of stacking new ones; it differs from the sunken rum id below, so both
     * bonuses can sit on the attribute at once.
     */
    private static final UUID KRAKEN_SWIM_SPEED_UUID = UUID.fromString("5e98a9a9-48c7-4c20-a8df-7b12bb8a6b54");
    private static final UUID SUNKEN_RUM_SWIM_SPEED_UUID = UUID.fromString("44959eab-1be4-4e4d-8381-8dd98b005374");
    /**
     * Looked up in the effect registry on every hasEnderference call; if no effect is registered
     * under this id, the lookup gives null and no entity counts as affected.
     */
    private static final ResourceLocation ENDERFERENCE_EFFECT_ID =
            new ResourceLocation("tconstruct", "enderference");
    /**
     * Six seconds at 20 ticks per second, so 120 ticks; read by scheduleWarpedCrateXpDespawn.
     */
    private static final int WARPED_CRATE_XP_LIFETIME_TICKS = 6 * 20;
    /**
     * Tasks added through schedule that are waiting for their tick; onServerTick runs and removes
     * the due ones, and onServerStopped empties the list so tasks holding a player do not carry
     * over to the next server.
     */
    private static final List<TickTask> SCHEDULED = new ArrayList<>();

    private ValtelioEvents() {
    }

    /**
     * Tries to spawn one VoidAnglerEntity near a random player, only at the end of a server level
     * tick whose dimension key is Level.f_46430_. The gates run cheapest first: config switch,
     * tick interval, chance roll, player pick, then entity counts, so the level-wide entity search
     * only happens on the rare ticks that pass the roll.
     */
    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (!(event.level instanceof ServerLevel level)) {
            return;
        }
        if (level.m_46472_() != Level.f_46430_) {
            return;
        }
        if (!ValtelioConfig.COMMON.voidAnglerNaturalSpawnsEnabled.get()) {
            return;
        }
        int interval = ValtelioConfig.COMMON.voidAnglerNaturalSpawnIntervalTicks.get();
        // An interval of 0 or less disables spawning and, through short-circuit evaluation, keeps
        // the modulo from dividing by zero; with an interval of 1200, only ticks where m_46467_ is
        // a multiple of 1200 go on.
        if (interval <= 0 || level.m_46467_() % interval != 0L) {
            return;
        }

        double chance = ValtelioConfig.COMMON.voidAnglerNaturalSpawnChance.get();
        if (chance <= 0.0) {
            return;
        }
        // One roll per interval: with chance 0.25, the spawn goes on only when the random double
        // is below 0.25. A chance of 0 or less has already returned above without a roll.
        if (level.m_213780_().m_188500_() >= chance) {
            return;
        }
        if (level.m_6907_().isEmpty()) {
            return;
        }
        var random = level.m_213780_();
        // The random index is bounded by the list size, and the empty check above keeps that bound
        // above zero; if m_5833_ is true for the chosen player, the attempt ends rather than
        // trying another player.
        ServerPlayer player = level.m_6907_().get(random.m_188503_(level.m_6907_().size()));
        if (player.m_5833_()) {
            return;
        }

        int maxTotal = ValtelioConfig.COMMON.voidAnglerNaturalSpawnMaxTotal.get();
        // A positive maxTotal caps anglers across the whole level by searching a box reaching
        // 3.2E7 blocks each way horizontally and 2048 up and down; 0 or less turns the cap off.
        if (maxTotal > 0) {
            AABB world = new AABB(-3.2E7D, -2048.0D, -3.2E7D, 3.2E7D, 2048.0D, 3.2E7D);
            int total = level.m_45976_(VoidAnglerEntity.class, world).size();
            if (total >= maxTotal) {
                return;
            }
        }

        int maxInArea = ValtelioConfig.COMMON.voidAnglerNaturalSpawnMaxInArea.get();
        int areaRadius = ValtelioConfig.COMMON.voidAnglerNaturalSpawnAreaRadius.get();
        // The local cap counts anglers in the chosen player's bounding box grown by areaRadius; if
        // either value is 0 or less, this check is skipped.
        if (maxInArea > 0 && areaRadius > 0) {
            int count = level.m_45976_(VoidAnglerEntity.class, player.m_20191_().m_82400_(areaRadius)).size();
            if (count >= maxInArea) {
                return;
            }
        }

        int minDistance = ValtelioConfig.COMMON.voidAnglerNaturalSpawnMinDistance.get();
        int maxDistance = ValtelioConfig.COMMON.voidAnglerNaturalSpawnMaxDistance.get();
        // Reversed config bounds are swapped rather than rejected, so min 64 and max 24 become a
        // range of 24 to 64.
        if (maxDistance < minDistance) {
            int tmp = minDistance;
            minDistance = maxDistance;
            maxDistance = tmp;
        }
        var playerList = level.m_7654_().m_6846_();
        int simChunks;
        // The chunk count comes from the first getter; if that call throws, the second getter on
        // the same player list is used instead.
        try {
            simChunks = playerList.m_184213_();
        } catch (Throwable ignored) {
            simChunks = playerList.m_11312_();
        }
        // Caps the spawn distance at the chunk span minus a two-chunk margin: 10 chunks give 10 ×
        // 16 − 32 = 128 blocks, so a configured max of 200 becomes 128. A result of 0, as with 2
        // chunks, leaves the configured maximum unclamped.
        int maxTickingBlocks = Math.max(0, simChunks * 16 - 32);
        if (maxTickingBlocks > 0) {
            maxDistance = Math.min(maxDistance, maxTickingBlocks);
        }
        // The clamp can push the maximum below the minimum, for example min 160 against a cap of
        // 128; then nothing spawns this interval.
        if (maxDistance <= 0 || maxDistance < minDistance) {
            return;
        }

        int spawnYMax = ValtelioConfig.COMMON.voidAnglerNaturalSpawnYMax.get();
        double chaseYMax = ValtelioConfig.COMMON.voidAnglerMaxChaseY.get();
        // Makes up to 16 placement attempts on a ring around the player. A random angle in radians
        // and a distance between the bounds give x and z, and y is a random value up to spawnYMax
        // passed through Mth.m_14008_ with the bounds 0 and chaseYMax. The first attempt whose
        // block passes the state check spawns the angler and returns; if all 16 fail, nothing
        // spawns until the next interval.
        for (int attempt = 0; attempt < 16; attempt++) {
            double angle = random.m_188500_() * Math.PI * 2.0D;
            double distance = Mth.m_216263_(random, minDistance, maxDistance);
            double x = player.m_20185_() + Math.cos(angle) * distance;
            double z = player.m_20189_() + Math.sin(angle) * distance;
            double y = Mth.m_14008_(
                    Mth.m_216263_(random, 0.0D, spawnYMax),
                    0.0D,
                    chaseYMax
            );
            BlockPos spawnPos = BlockPos.m_274561_(x, y, z);
            // Positions whose block state fails m_60795_ are skipped, and the loop moves on to the
            // next attempt.
            if (!level.m_8055_(spawnPos).m_60795_()) {
                continue;
            }
            VoidAnglerEntity angler = new VoidAnglerEntity(ModEntities.VOID_ANGLER.get(), level);
            // The angler is placed half a block in from the sampled x and z, with a random float
            // scaled by 360 and 0 as its angles; it then goes through m_21530_ and a NATURAL
            // m_6518_ before being added to the level.
            angler.m_7678_(x + 0.5D, y, z + 0.5D, random.m_188501_() * 360.0F, 0.0F);
            angler.m_21530_();
            angler.m_6518_(level, level.m_6436_(spawnPos), MobSpawnType.NATURAL, null, null);
            level.m_7967_(angler);
            return;
        }
    }

    @SubscribeEvent
    public static void onFinalizeSpawn(MobSpawnEvent.FinalizeSpawn event) {
        // Marks mobs that came from a SPAWNER in their persistent data; onLivingDrops reads the
        // same key and skips armor plunder for them when plunderIgnoreSpawnerMobs is on.
        if (event.getSpawnType() == MobSpawnType.SPAWNER) {
            event.getEntity().getPersistentData().m_128379_("valtelioSpawnerSpawn", true);
        }
    }

    /** The drop chances sent at login are worked out again for the next server. */
    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        CrateDropChanceCache.clear();
        // Pending login syncs hold ServerPlayer references from the stopped server, so they are
        // dropped here instead of running on the next one.
        SCHEDULED.clear();
    }

    /**
     * Runs the task at the end of the server tick it names. The server's own queue runs a task at
     * its first idle moment, whatever tick the task names.
     */
    public static void schedule(TickTask task) {
        SCHEDULED.add(task);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        // Iterates over a copy so due tasks can be removed mid-loop, and so a running task that
        // calls schedule adds to the live list without breaking the iteration; such a task is
        // first checked on the next tick. Each task is removed before it runs, so one that throws
        // is not run again.
        for (TickTask task : new ArrayList<>(SCHEDULED)) {
            if (task.m_136254_() <= event.getServer().m_129921_()) {
                SCHEDULED.remove(task);
                task.run();
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        player.getPersistentData().m_128379_("valtelioAdvancementClientReady", false);
        // Sync advancement progress twice after login; the second pass also marks the client ready.
        int initialTick = player.f_8924_.m_129921_() + 100;
        schedule(new TickTask(initialTick, () -> {
            if (player.f_8906_ != null) {
                ValtelioAdvancements.syncProgress(player);
            }
        }));
        int refreshTick = player.f_8924_.m_129921_() + 120;
        schedule(new TickTask(refreshTick, () -> {
            if (player.f_8906_ != null) {
                ValtelioAdvancements.syncProgress(player);
                player.getPersistentData().m_128379_("valtelioAdvancementClientReady", true);
            }
        }));
        // The chances come from CrateDropChanceCache.getOrCompute for this server, whose cache
        // onServerStopped clears.
        ModNetworking.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new CrateDropChancesPacket(CrateDropChanceCache.getOrCompute(player.f_8924_))
        );
    }

    /**
     * Applies three speed changes in a fixed order, each on the result of the one before: a 1.2
     * multiplier for a ValtelioToolMarker item in water or rain, a flat sea legs bonus, then a rum
     * multiplier. From a base of 4, with sea legs level 2 in water and rum amplifier 0, the speed
     * goes 4 → 4.8 → 10.8 → 12.96; another order would give another result.
     */
    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        Player player = event.getEntity();
        ItemStack held = player.m_21205_();
        if (held.m_41720_() instanceof ValtelioToolMarker && ValtelioToolUtil.isInWaterOrRain(player)) {
            event.setNewSpeed(event.getNewSpeed() * 1.2f);
        }

        // Only the main-hand item's sea legs level counts here, uncapped, unlike getSeaLegsLevel.
        // When m_20069_ is true the bonus is 3 per level; otherwise, when m_20070_ is true, it is
        // 1.5 per level. These are the same two checks that applySeaLegsMovement names inWater and
        // wet.
        int seaLegs = getModifierLevel(held, ModModifiers.SEA_LEGS_ID);
        if (seaLegs > 0) {
            float bonus = player.m_20069_() ? 3.0f : (player.m_20070_() ? 1.5f : 0.0f);
            if (bonus > 0) {
                event.setNewSpeed(event.getNewSpeed() + bonus * seaLegs);
            }
        }

        MobEffectInstance rum = ModEffects.getActiveRumEffect(player);
        if (rum != null && player.m_21023_(ModEffects.SPICED_RUM_BUZZ.get())) {
            // Needs both an active rum effect and SPICED_RUM_BUZZ. The multiplier grows by 0.2 per
            // amplifier step counted from 1, so amplifier 0 gives 1.2 and amplifier 2 gives 1.6.
            float hasteMultiplier = 1.0f + 0.20f * (rum.m_19564_() + 1);
            event.setNewSpeed(event.getNewSpeed() * hasteMultiplier);
        }
    }

    /**
     * Adjusts damage in a set order: devil's share bonus, the attacker's modifier procs, arrow
     * hooks, the demonshared cancel, ender ward reduction, and last overproof, so overproof sees
     * the final amount and cancel state. Throughout, the source's m_7639_ is taken as the attacker
     * and m_7640_ as the direct entity.
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity target = event.getEntity();
        Entity attackerEntity = event.getSource().m_7639_();
        if (attackerEntity instanceof LivingEntity) {
            // Any living attacker, melee or ranged, deals extra damage to a target carrying
            // DEVILS_SHARE: amplifier 1 counts as level 2, and at 1.5 per level the hit gains 3.
            int devilsShareLevel = getDevilsShareEffectLevel(target);
            if (devilsShareLevel > 0) {
                event.setAmount(event.getAmount() + getDevilsShareBonusDamage(devilsShareLevel));
            }
        }

        Entity direct = event.getSource().m_7640_();
        if (attackerEntity instanceof Player attacker) {
            boolean isMelee = direct == attacker;
            boolean isProjectile = direct instanceof Projectile;
            if (isMelee || isProjectile) {
                // Read before applyBuzzedEffects, so devil's share needs the target to have had
                // f_19604_ before this hit; a first hit that only buzzes the target cannot also
                // apply devil's share. Both modifier levels come from the attacker's main-hand
                // item, even for projectile hits.
                boolean wasBuzzed = target.m_21023_(MobEffects.f_19604_);
                int buzzed = getModifierLevel(attacker.m_21205_(), ModModifiers.BUZZED_ID);
                if (buzzed > 0) {
                    applyBuzzedEffects(target);
                }

                int devilsShare = getModifierLevel(attacker.m_21205_(), ModModifiers.DEVILS_SHARE_ID);
                if (devilsShare > 0 && wasBuzzed && shouldApplyDevilsShare(attacker)) {
                    applyDevilsShare(target, attacker, devilsShare);
                }
            }
        }

        // The arrow hooks run only on hits not already canceled, where the target's level has
        // f_46443_ false, the direct entity is an AbstractArrow and the attacker is living;
        // EnderPearlChargeModifier runs before TouchOfVoidModifier.
        if (!event.isCanceled()
                && !target.m_9236_().f_46443_
                && direct instanceof AbstractArrow arrow
                && attackerEntity instanceof LivingEntity livingAttacker) {
            EnderPearlChargeModifier.handleProjectileHit(livingAttacker, arrow);
            TouchOfVoidModifier.handleProjectileHit(livingAttacker, target, arrow);
        }

        // A player under DEMONSHARED_RUM_BUZZ takes no damage from sources tagged
        // DamageTypeTags.f_268745_: the event is canceled and m_20095_ is called on the player, so
        // the later steps that check isCanceled skip.
        if (target instanceof Player player && player.m_21023_(ModEffects.DEMONSHARED_RUM_BUZZ.get())) {
            DamageSource source = event.getSource();
            if (source.m_269533_(DamageTypeTags.f_268745_)) {
                event.setCanceled(true);
                player.m_20095_();
            }
        }
        // Ender ward only reacts to direct hits from a living attacker. When it teleports the
        // attacker, the hit loses a flat amount, floored at zero: 5 damage with a reduction of 2
        // becomes 3, and with a reduction of 8 becomes 0.
        if (!event.isCanceled()
                && attackerEntity instanceof LivingEntity livingAttacker
                && direct == livingAttacker) {
            boolean enderWardTriggered = applyEnderWardTeleport(target, livingAttacker);
            if (enderWardTriggered) {
                float reduction = ValtelioConfig.COMMON.enderArmorDamageReduction.get().floatValue();
                if (reduction > 0.0f) {
                    event.setAmount(Math.max(0.0f, event.getAmount() - reduction));
                }
            }
        }

        applyOverproof(target, event);
    }

    /**
     * Adjusts arrows as they join a level where m_5776_ is false. Player arrows get speed
     * multipliers first and rum inaccuracy last; the inaccuracy step keeps the speed magnitude, so
     * the multipliers still hold. Skeleton arrows only get the buzzed inaccuracy.
     */
    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) {
            return;
        }
        if (event.getEntity() instanceof AbstractArrow arrow) {
            Entity owner = arrow.m_19749_();
            if (owner instanceof Player player) {
                boolean inWater = player.m_20069_();
                if (inWater) {
                    int level = getKrakenLevel(player);
                    if (level > 0) {
                        double bonusPerLevel = ValtelioConfig.COMMON.krakenArrowVelocityBonusPerLevel.get();
                        // Negative per-level bonuses are clamped to 0, so the multiplier never
                        // drops below 1; a bonus of 0.15 at level 2 gives 1.3.
                        double multiplier = 1.0 + Math.max(0.0, bonusPerLevel) * level;
                        if (multiplier != 1.0) {
                            arrow.m_20256_(arrow.m_20184_().m_82490_(multiplier));
                        }
                        // Inertia is a second plain multiplier applied after the velocity bonus.
                        // It is skipped when it is 0 or less, or within 0.0001 of 1, where scaling
                        // would change nothing.
                        double inertia = ValtelioConfig.COMMON.krakenArrowWaterInertia.get();
                        if (inertia > 0) {
                            if (Math.abs(inertia - 1.0) > 0.0001) {
                                arrow.m_20256_(arrow.m_20184_().m_82490_(inertia));
                            }
                        }
                    }
                }
                // Only in the level keyed Level.f_46429_, devil's share on either hand speeds the
                // arrow the same way, capped at level 3: a bonus of 0.1 at level 3 gives 1.3. It
                // stacks with the kraken multiplier, so two multipliers of 1.3 give 1.69.
                if (player.m_9236_().m_46472_() == Level.f_46429_) {
                    int devilsShare = getDevilsShareHandLevel(player);
                    if (devilsShare > 0) {
                        double bonusPerLevel = ValtelioConfig.COMMON.devilsShareNetherArrowVelocityBonusPerLevel.get();
                        double multiplier = 1.0 + Math.max(0.0, bonusPerLevel) * devilsShare;
                        if (multiplier != 1.0) {
                            arrow.m_20256_(arrow.m_20184_().m_82490_(multiplier));
                        }
                    }
                }
                applyRumAccuracyPenalty(arrow, player);
            }
            if (owner instanceof AbstractSkeleton skeleton) {
                // hasBuzzedAccuracyPenalty needs both f_19604_ and an unexpired buzzed end tick,
                // so skeletons buzzed by a player's hit shoot with inaccuracy 10.
                if (hasBuzzedAccuracyPenalty(skeleton)) {
                    applyBuzzedSkeletonInaccuracy(arrow, skeleton);
                }
            }
        }
    }

    /**
     * Handles a pearl landing. A charged pearl is canceled outright when the player has
     * enderference. Ender ward armor then cuts the pearl's damage for any pearl, charged or not,
     * and only charged pearls go on to grant f_19596_ and queue the void angler notice.
     */
    @SubscribeEvent
    public static void onEnderPearlTeleport(EntityTeleportEvent.EnderPearl event) {
        if (event.isCanceled()) {
            return;
        }
        CompoundTag data = event.getPearlEntity().getPersistentData();
        boolean charged = data.m_128471_("valtelioEnderPearlCharged");
        if (charged && hasEnderference(event.getPlayer())) {
            event.setCanceled(true);
            return;
        }
        if (getArmorModifierLevel(event.getPlayer(), ModModifiers.ENDER_WARD_ID) > 0) {
            float reduction = ValtelioConfig.COMMON.enderArmorDamageReduction.get().floatValue();
            if (reduction > 0.0f) {
                event.setAttackDamage(Math.max(0.0f, event.getAttackDamage() - reduction));
            }
        }
        if (!charged) {
            return;
        }
        // A positive duration stored on the pearl wins; otherwise the config value is used, with
        // negatives treated as 0, and a final 0 grants nothing.
        int duration = data.m_128451_("valtelioEnderPearlHasteTicks");
        if (duration <= 0) {
            duration = Math.max(0, ValtelioConfig.COMMON.enderPearlHasteDurationTicks.get());
        }
        if (duration <= 0) {
            return;
        }
        int level = data.m_128451_("valtelioEnderPearlSpeedLevel");
        // Levels 1 and 2 both map to amplifier 0, and level 4 maps to amplifier 2; the level comes
        // from the pearl's persistent data.
        int amplifier = Math.max(0, level - 2);
        event.getPlayer().m_7292_(new MobEffectInstance(MobEffects.f_19596_, duration, amplifier, true, true, true));
        ServerPlayer serverPlayer = event.getPlayer();
        if (serverPlayer != null && serverPlayer.f_8924_ != null) {
            // Posted to the server's own task queue rather than through schedule, naming the next
            // tick; as the note on schedule says, that queue runs a task at its first idle moment,
            // whatever tick the task names.
            int runAt = serverPlayer.f_8924_.m_129921_() + 1;
            serverPlayer.f_8924_.m_6937_(new TickTask(
                    runAt,
                    () -> VoidAnglerEntity.onPlayerTeleported(serverPlayer)));
        }
    }

    /**
     * Adds an armor-only plunder roll to a player's kill. It is skipped on a level with f_46443_
     * set, when the mob came from a spawner and plunderIgnoreSpawnerMobs is on, and when the held
     * item has plunder itself. The chance scales by getArmorChanceMultiplier of the armor level
     * times plunderArmorOnlyMultiplier, and the drop goes into the event's list at the mob's
     * position.
     */
    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        Entity source = event.getSource().m_7639_();
        if (!(source instanceof Player player)) {
            return;
        }
        if (player.m_9236_().f_46443_) {
            return;
        }
        if (ValtelioConfig.COMMON.plunderIgnoreSpawnerMobs.get()
                && event.getEntity().getPersistentData().m_128471_("valtelioSpawnerSpawn")) {
            return;
        }
        try {
            if (PlunderUtil.getPlunderLevel(player.m_21205_()) > 0) {
                return;
            }
            int armorLevel = PlunderUtil.getArmorPlunderLevel(player);
            if (armorLevel <= 0) {
                return;
            }
            float multiplier = PlunderUtil.getArmorChanceMultiplier(armorLevel)
                    * ValtelioConfig.COMMON.plunderArmorOnlyMultiplier.get().floatValue();
            ItemStack drop = PlunderUtil.rollPlunderDrop(player.m_217043_(), armorLevel, false, multiplier);
            if (drop.m_41619_()) {
                return;
            }
            ItemEntity entity = new ItemEntity(
                    player.m_9236_(),
                    event.getEntity().m_20185_(),
                    event.getEntity().m_20186_(),
                    event.getEntity().m_20189_(),
                    drop);
            event.getDrops().add(entity);
            PlunderUtil.applyPlunderHaste(player, drop);
            PlunderUtil.maybeAwardPlunderGoldBlock(player, drop);
            PlunderUtil.playPlunderSound(player);
        } catch (NoClassDefFoundError err) {
            if ("com/valtelio/util/PlunderUtil".equals(err.getMessage())) {
                LOGGER.error("PlunderUtil failed to load. This usually means you're running an outdated/corrupt Valtelio jar, or you have multiple valtelio-*.jar files in your instance mods folder. Skipping plunder drops to prevent a crash.", err);
                return;
            }
            throw err;
        }
    }

    /**
     * Replaces whatever warped crates an enderman marked as a crate bearer would drop with exactly
     * one crate, rebuilt from the stack saved on the enderman or made fresh.
     */
    @SubscribeEvent
    public static void onWarpedCrateBearerDrops(LivingDropsEvent event) {
        if (event.getEntity().m_9236_().f_46443_) {
            return;
        }
        if (!(event.getEntity() instanceof EnderMan enderman)) {
            return;
        }
        CompoundTag data = enderman.getPersistentData();
        if (!data.m_128471_("valtelioWarpedCrateBearer")) {
            return;
        }

        // Every warped crate item is removed from the normal drops first, so the crate added below
        // is not doubled; if the restored stack is empty, the method returns with the crates still
        // removed.
        event.getDrops().removeIf(drop -> drop.m_32055_().m_150930_(ModItems.WARPED_CRATE.get()));

        ItemStack crateStack;
        // Without a saved stack, a plain new crate is dropped instead.
        if (data.m_128425_("valtelioWarpedCrateStack", Tag.TAG_COMPOUND)) {
            crateStack = ItemStack.m_41712_(data.m_128469_("valtelioWarpedCrateStack"));
        } else {
            crateStack = new ItemStack(ModItems.WARPED_CRATE.get());
        }
        if (crateStack.m_41619_()) {
            return;
        }
        CompoundTag tag = crateStack.m_41784_();
        // The dropped crate is marked WarpedPandoraApplied and its curse flag is set to false, so
        // isCursedWarpedCrate no longer counts it and carrying it does not draw endermen.
        tag.m_128379_("WarpedPandoraApplied", true);
        tag.m_128379_("WarpedCrateCursed", false);

        ItemEntity entity = new ItemEntity(
                enderman.m_9236_(),
                enderman.m_20185_(),
                enderman.m_20186_(),
                enderman.m_20189_(),
                crateStack);
        event.getDrops().add(entity);
    }

    /**
     * Rolls an armor-only plunder drop when a player on a level with f_46443_ false breaks a block
     * in Tags.Blocks.ORES. It is skipped if the event is already canceled, the held tool has
     * plunder, or the tool has Enchantments.f_44985_. Unlike the mob path, the drop is added
     * straight to the level at the block's centre.
     */
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        if (player == null || player.m_9236_().f_46443_) {
            return;
        }
        if (event.isCanceled()) {
            return;
        }
        BlockState state = event.getState();
        if (!state.m_204336_(Tags.Blocks.ORES)) {
            return;
        }
        ItemStack tool = player.m_21205_();
        if (PlunderUtil.getPlunderLevel(tool) > 0) {
            return;
        }
        if (EnchantmentHelper.m_44843_(
                Enchantments.f_44985_, tool) > 0) {
            return;
        }
        int armorLevel = PlunderUtil.getArmorPlunderLevel(player);
        if (armorLevel <= 0) {
            return;
        }
        float multiplier = PlunderUtil.getArmorChanceMultiplier(armorLevel)
                * ValtelioConfig.COMMON.plunderArmorOnlyMultiplier.get().floatValue();
        // The true argument marks a block roll, where onLivingDrops passes false.
        ItemStack drop = PlunderUtil.rollPlunderDrop(player.m_217043_(), armorLevel, true, multiplier);
        if (drop.m_41619_()) {
            return;
        }
        BlockPos pos = event.getPos();
        ItemEntity entity = new ItemEntity(
                player.m_9236_(),
                pos.m_123341_() + 0.5,
                pos.m_123342_() + 0.5,
                pos.m_123343_() + 0.5,
                drop);
        player.m_9236_().m_7967_(entity);
        PlunderUtil.applyPlunderHaste(player, drop);
        PlunderUtil.maybeAwardPlunderGoldBlock(player, drop);
        PlunderUtil.playPlunderSound(player);
    }

    /**
     * A locked chest cannot be broken until its block entity reports it unlocked; a missing or
     * different block entity lets the break go ahead.
     */
    @SubscribeEvent
    public static void onLockedChestBreak(BlockEvent.BreakEvent event) {
        if (!event.getState().m_60713_(ModBlocks.LOCKED_VALTELIO_CHEST.get())) {
            return;
        }
        BlockEntity blockEntity = event.getLevel().m_7702_(event.getPos());
        if (!(blockEntity instanceof LockedValtelioChestBlockEntity chest)) {
            return;
        }
        if (!chest.isUnlocked()) {
            event.setCanceled(true);
        }
    }

    /**
     * Stops endermen from placing the warped crate block; other entities and other blocks are not
     * affected.
     */
    @SubscribeEvent
    public static void onEndermanPlaceWarpedCrate(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getEntity() instanceof EnderMan)) {
            return;
        }
        if (!event.getPlacedBlock().m_60713_(ModBlocks.WARPED_CRATE_BLOCK.get())) {
            return;
        }
        event.setCanceled(true);
    }

    /**
     * Runs each player's per-tick effects after the tick, only on a level with f_46443_ false, in
     * a fixed order. The early return for players without full armor only skips the armor effect;
     * aura nausea and rum tracking run in both branches.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Player player = event.player;
        if (player.m_9236_().f_46443_) {
            return;
        }
        if (!TotallyNormalCookieItem.playerHasTotallyNormalCookie(player)) {
            TotallyNormalCookieItem.dismissShoulderRewardParrots(player);
        }
        applyWarpedCrateEndermanAggro(player);
        applySunkenRumBuff(player);
        applySeaLegsMovement(player);
        applyKrakenMight(player);
        applyValtelioFluidNausea(player);
        if (!hasFullValtelioArmor(player)) {
            applyValtelioAura(player);
            trackRum(player);
            return;
        }
        MobEffectInstance existing = player.m_21124_(MobEffects.f_19608_);
        // The armor effect is reapplied at 220 ticks whenever 210 or fewer remain, so it is
        // refreshed about every 10 ticks and never runs out while the set is worn.
        if (existing == null || existing.m_19557_() <= 210) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19608_, 220, 0, true, false, true));
        }
        applyValtelioAura(player);
        trackRum(player);
    }

    /**
     * Queues removal of an experience orb 120 ticks after the current server tick through the
     * server's own task queue; the orb is discarded only if m_6084_ is still true for it.
     */
    private static void scheduleWarpedCrateXpDespawn(ServerLevel level, ExperienceOrb orb) {
        int despawnAt = level.m_7654_().m_129921_() + WARPED_CRATE_XP_LIFETIME_TICKS;
        level.m_7654_().m_6937_(new TickTask(
                despawnAt,
                () -> {
                    if (orb.m_6084_()) {
                        orb.m_146870_();
                    }
                }
        ));
    }

    /**
     * Keeps the sunken rum swim bonus in step with the effect. Without SUNKEN_RUM_BUZZ the
     * modifier is removed; with it, air is reset to the m_6062_ maximum whenever m_20072_ is true,
     * and the swim bonus is kept only while m_20069_ is true.
     */
    private static void applySunkenRumBuff(Player player) {
        if (!player.m_21023_(ModEffects.SUNKEN_RUM_BUZZ.get())) {
            applySunkenRumSwimSpeed(player, false);
            return;
        }
        if (player.m_20072_()) {
            player.m_20301_(player.m_6062_());
        }

        applySunkenRumSwimSpeed(player, player.m_20069_());
    }

    /**
     * Gives sea legs holders who are wet a short movement effect: f_19593_ in water, or f_19596_
     * out of water in rain. Levels map to amplifier min(level − 1, 1), so level 1 gives 0 and
     * levels 2 and 3 give 1. Kraken holders in water get nothing here.
     */
    private static void applySeaLegsMovement(Player player) {
        int level = getSeaLegsLevel(player);
        if (level <= 0) {
            return;
        }
        boolean inWater = player.m_20069_();
        boolean wet = player.m_20070_();
        if (!wet) {
            return;
        }
        int amplifier = Math.min(level - 1, 1);
        if (inWater) {
            if (getKrakenLevel(player) > 0) {
                return;
            }
            MobEffectInstance grace = player.m_21124_(MobEffects.f_19593_);
            // Reapplies for 60 ticks only when the effect is missing, has 50 or fewer ticks left,
            // or is weaker, so the effect is refreshed about every 10 ticks, and a stronger effect
            // with more than 50 ticks left is left alone.
            if (grace == null || grace.m_19557_() <= 50 || grace.m_19564_() < amplifier) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19593_, 60, amplifier, true, false, true));
            }
        } else {
            if (player.m_9236_().m_46758_(player.m_20183_())) {
                MobEffectInstance speed = player.m_21124_(MobEffects.f_19596_);
                if (speed == null || speed.m_19557_() <= 50 || speed.m_19564_() < amplifier) {
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 60, amplifier, true, false, true));
                }
            }
        }
    }

    /**
     * Swim speed and breath are updated every tick, even at level 0, so they can remove what they
     * added. The buzz roll runs only on ticks that are a multiple of krakenCheckIntervalTicks (at
     * least 1), and only when the player is submerged or in rain.
     */
    private static void applyKrakenMight(Player player) {
        int level = getKrakenLevel(player);
        boolean inWater = player.m_20069_();
        applyKrakenSwimSpeed(player, level, inWater);
        applyKrakenBreath(player, level);
        if (level <= 0) {
            return;
        }
        int interval = Math.max(1, ValtelioConfig.COMMON.krakenCheckIntervalTicks.get());
        if (player.f_19797_ % interval != 0) {
            return;
        }
        boolean submerged = player.m_5842_();
        boolean raining = player.m_9236_().m_46758_(player.m_20183_());
        if (!submerged && !raining) {
            return;
        }
        double baseChance = submerged
                ? ValtelioConfig.COMMON.krakenBuzzChanceWater.get()
                : ValtelioConfig.COMMON.krakenBuzzChanceRain.get();
        // The chance scales with level and is capped at 1: a water chance of 0.05 at level 3 gives
        // 0.15.
        double chance = Math.min(1.0, baseChance * Math.max(1, level));
        if (chance <= 0) {
            return;
        }
        if (player.m_217043_().m_188500_() < chance) {
            applySunkenShotBuzz(player);
        }
    }

    /**
     * Grants bonus air once per dive. When air is full on a submerged tick, it is set above the
     * maximum by krakenAirBonusTicksPerLevel × level, and a flag stops this repeating until the
     * player is no longer submerged or loses the modifier. With a maximum of 300, 100 per level
     * and level 2, air becomes 500.
     */
    private static void applyKrakenBreath(Player player, int level) {
        if (level <= 0 || !player.m_5842_()) {
            player.getPersistentData().m_128473_("valtelioKrakenBreathApplied");
            return;
        }
        int bonusPerLevel = ValtelioConfig.COMMON.krakenAirBonusTicksPerLevel.get();
        if (bonusPerLevel <= 0) {
            player.getPersistentData().m_128473_("valtelioKrakenBreathApplied");
            return;
        }
        if (player.getPersistentData().m_128471_("valtelioKrakenBreathApplied")) {
            return;
        }
        int maxAir = player.m_6062_();
        // Only a full air supply takes the bonus. No flag is set here, so a later submerged tick
        // with full air can still apply it.
        if (player.m_20146_() < maxAir) {
            return;
        }
        int bonus = bonusPerLevel * level;
        if (bonus <= 0) {
            return;
        }
        player.m_20301_(maxAir + bonus);
        player.getPersistentData().m_128379_("valtelioKrakenBreathApplied", true);
    }

    /**
     * Keeps one MULTIPLY_TOTAL swim speed modifier of perLevel × level while in water, for example
     * 0.1 × 3 = 0.3. It is removed out of water, at level 0, or when the config value is 0 or
     * less. An existing modifier within 0.0001 of the target amount is kept, so the attribute is
     * not rebuilt every tick.
     */
    private static void applyKrakenSwimSpeed(Player player, int level, boolean inWater) {
        AttributeInstance swimSpeed = player.m_21051_(ForgeMod.SWIM_SPEED.get());
        if (swimSpeed == null) {
            return;
        }
        AttributeModifier existing = swimSpeed.m_22111_(KRAKEN_SWIM_SPEED_UUID);
        if (level <= 0 || !inWater) {
            if (existing != null) {
                swimSpeed.m_22120_(KRAKEN_SWIM_SPEED_UUID);
            }
            return;
        }
        double perLevel = ValtelioConfig.COMMON.krakenSwimSpeedPerLevel.get();
        if (perLevel <= 0.0) {
            if (existing != null) {
                swimSpeed.m_22120_(KRAKEN_SWIM_SPEED_UUID);
            }
            return;
        }
        double amount = perLevel * level;
        if (existing != null && Math.abs(existing.m_22218_() - amount) < 0.0001) {
            return;
        }
        if (existing != null) {
            swimSpeed.m_22120_(KRAKEN_SWIM_SPEED_UUID);
        }
        swimSpeed.m_22118_(new AttributeModifier(KRAKEN_SWIM_SPEED_UUID, "valtelio_kraken_swim_speed", amount, AttributeModifier.Operation.MULTIPLY_TOTAL));
    }

    /**
     * Works like applyKrakenSwimSpeed, but with a fixed amount of one krakenSwimSpeedPerLevel step
     * and its own UUID, so a player with both the kraken modifier and SUNKEN_RUM_BUZZ carries both
     * modifiers at once.
     */
    private static void applySunkenRumSwimSpeed(Player player, boolean inWater) {
        AttributeInstance swimSpeed = player.m_21051_(ForgeMod.SWIM_SPEED.get());
        if (swimSpeed == null) {
            return;
        }
        AttributeModifier existing = swimSpeed.m_22111_(SUNKEN_RUM_SWIM_SPEED_UUID);
        if (!inWater) {
            if (existing != null) {
                swimSpeed.m_22120_(SUNKEN_RUM_SWIM_SPEED_UUID);
            }
            return;
        }
        double perLevel = ValtelioConfig.COMMON.krakenSwimSpeedPerLevel.get();
        if (perLevel <= 0.0) {
            if (existing != null) {
                swimSpeed.m_22120_(SUNKEN_RUM_SWIM_SPEED_UUID);
            }
            return;
        }
        double amount = perLevel;
        if (existing != null && Math.abs(existing.m_22218_() - amount) < 0.0001) {
            return;
        }
        if (existing != null) {
            swimSpeed.m_22120_(SUNKEN_RUM_SWIM_SPEED_UUID);
        }
        swimSpeed.m_22118_(new AttributeModifier(SUNKEN_RUM_SWIM_SPEED_UUID, "valtelio_sunken_rum_swim_speed", amount,
                AttributeModifier.Operation.MULTIPLY_TOTAL));
    }

    /**
     * Sums levels from the main hand, offhand and every armor-type slot, then caps at 3: level 2
     * on a tool plus level 2 on boots gives 3.
     */
    private static int getSeaLegsLevel(Player player) {
        int total = 0;
        total += getModifierLevel(player.m_21205_(), ModModifiers.SEA_LEGS_ID);
        total += getModifierLevel(player.m_21206_(), ModModifiers.SEA_LEGS_ID);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.m_20743_() == EquipmentSlot.Type.ARMOR) {
                total += getModifierLevel(player.m_6844_(slot), ModModifiers.SEA_LEGS_ID);
            }
        }
        return Math.min(3, total);
    }

    /**
     * Same summing and cap of 3 as getSeaLegsLevel, for the kraken modifier.
     */
    private static int getKrakenLevel(Player player) {
        int total = 0;
        total += getModifierLevel(player.m_21205_(), ModModifiers.KRAKENS_MIGHT_ID);
        total += getModifierLevel(player.m_21206_(), ModModifiers.KRAKENS_MIGHT_ID);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.m_20743_() == EquipmentSlot.Type.ARMOR) {
                total += getModifierLevel(player.m_6844_(slot), ModModifiers.KRAKENS_MIGHT_ID);
            }
        }
        return Math.min(3, total);
    }

    /**
     * Counts the two hands only, with no armor slots, capped at 3.
     */
    private static int getDevilsShareHandLevel(Player player) {
        int total = 0;
        total += getModifierLevel(player.m_21205_(), ModModifiers.DEVILS_SHARE_ID);
        total += getModifierLevel(player.m_21206_(), ModModifiers.DEVILS_SHARE_ID);
        return Math.min(3, total);
    }

    /**
     * Sums hands and armor for the overproof modifier and caps at 3; it takes a LivingEntity, so
     * mobs with modifiable gear count too.
     */
    private static int getOverproofLevel(LivingEntity entity) {
        int total = 0;
        total += getModifierLevel(entity.m_21205_(), ModModifiers.OVERPROOF_ID);
        total += getModifierLevel(entity.m_21206_(), ModModifiers.OVERPROOF_ID);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.m_20743_() == EquipmentSlot.Type.ARMOR) {
                total += getModifierLevel(entity.m_6844_(slot), ModModifiers.OVERPROOF_ID);
            }
        }
        return Math.min(3, total);
    }

    /**
     * Steps rum up by one level as SUNKEN_RUM_BUZZ, lasting half the base rum duration and at
     * least 1 tick: 1200 gives 600. The current rum effect is read before clearRumEffects so its
     * amplifier can carry over. At or above rumMaxAmplifier, the rum is instead replaced by a
     * 1-tick effect at rumOverdrinkAmplifier plus f_19604_ for rumOverdrinkConfusionTicks.
     */
    private static void applySunkenShotBuzz(Player player) {
        MobEffectInstance current = ModEffects.getActiveRumEffect(player);
        int baseDuration = Math.max(1, ValtelioConfig.COMMON.rumBaseDurationTicks.get() / 2);

        clearRumTags(player);

        int maxNormalAmplifier = ValtelioConfig.COMMON.rumMaxAmplifier.get();
        int overdrinkAmplifier = ValtelioConfig.COMMON.rumOverdrinkAmplifier.get();
        if (current != null && current.m_19564_() >= maxNormalAmplifier) {
            ModEffects.clearRumEffects(player);
            player.m_7292_(new MobEffectInstance(ModEffects.SUNKEN_RUM_BUZZ.get(), 1, overdrinkAmplifier,
                    false, true, true));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19604_,
                    ValtelioConfig.COMMON.rumOverdrinkConfusionTicks.get(), 0));
            return;
        }

        // With no rum the new amplifier is 0; otherwise it is one above the current amplifier, so
        // 2 becomes 3.
        int amplifier = current == null ? 0 : current.m_19564_() + 1;
        ModEffects.clearRumEffects(player);
        player.m_7292_(new MobEffectInstance(ModEffects.SUNKEN_RUM_BUZZ.get(), baseDuration, amplifier,
                false, true, true));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, ValtelioConfig.COMMON.rumConfusionTicks.get(), 0));
    }

    /**
     * Shortens rum drinking while a rum chugger item is held or worn as a helmet. Any shot rum
     * finishes in 1 tick; other rums take the duration divided by 1.5, rounded up, at least 1. A
     * 32-tick drink becomes 22; a 1-tick drink stays 1 and is not set again.
     */
    @SubscribeEvent
    public static void onUseItemStart(LivingEntityUseItemEvent.Start event) {
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }
        ItemStack stack = event.getItem();
        if (!(stack.m_41720_() instanceof RumGlassItem)) {
            return;
        }
        int chugger = getRumChuggerLevel(player);
        if (chugger <= 0) {
            return;
        }
        if (isShotRum(stack)) {
            event.setDuration(1);
            return;
        }
        int duration = event.getDuration();
        int reduced = Math.max(1, (int) Math.ceil(duration / 1.5));
        if (reduced < duration) {
            event.setDuration(reduced);
        }
    }

    /**
     * Counts each finished rum glass toward advancements, for server players only.
     */
    @SubscribeEvent
    public static void onUseItemFinish(LivingEntityUseItemEvent.Finish event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        ItemStack stack = event.getItem();
        if (!(stack.m_41720_() instanceof RumGlassItem)) {
            return;
        }
        ValtelioAdvancements.recordRumDrunk(player);
    }

    /**
     * Runs at LOWEST priority, after other handlers may have canceled the catch or changed its
     * drops, and does nothing for a canceled or empty catch. With the valtelio rod in either hand
     * and a successful fishingRodDrownedChance roll, it spawns a drowned at the hook that is aimed
     * at the player and pulled toward them.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onItemFished(ItemFishedEvent event) {
        if (event.isCanceled() || event.getDrops().isEmpty()) {
            return;
        }
        Player player = event.getEntity();
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }
        if (!isHoldingDeepRod(player)) {
            return;
        }
        double chance = ValtelioConfig.COMMON.fishingRodDrownedChance.get();
        if (chance <= 0.0 || serverLevel.m_213780_().m_188500_() >= chance) {
            return;
        }
        var hook = event.getHookEntity();
        if (hook != null) {
            // No drowned spawns when the hook's block or the one below it holds fluid in
            // FluidTags.f_13132_; with no hook entity this check is skipped and the player's
            // position is used.
            var hookBlockPos = hook.m_20183_();
            if (hook.m_9236_().m_6425_(hookBlockPos).m_205070_(FluidTags.f_13132_)
                    || hook.m_9236_().m_6425_(hookBlockPos.m_7495_()).m_205070_(FluidTags.f_13132_)) {
                return;
            }
        }
        Vec3 hookPos = hook == null ? player.m_20182_() : hook.m_20182_();

        Drowned drowned = EntityType.f_20562_.m_20615_(serverLevel);
        if (drowned == null) {
            return;
        }
        // The drowned takes the player's m_146908_ value and 0 as its angles and is set up as a
        // TRIGGERED spawn; it is added to the level before m_6710_ is called with the player and
        // the pull is applied.
        drowned.m_7678_(hookPos.f_82479_, hookPos.f_82480_, hookPos.f_82481_, player.m_146908_(), 0.0f);
        drowned.m_6518_(serverLevel, serverLevel.m_6436_(drowned.m_20183_()),
                MobSpawnType.TRIGGERED, null, null);
        serverLevel.m_7967_(drowned);
        drowned.m_6710_(player);
        pullEntityTowardPlayer(drowned, player);
    }

    /**
     * Takes the highest level among main hand, offhand and helmet rather than a sum; the caller
     * only tests whether it is above 0.
     */
    private static int getRumChuggerLevel(Player player) {
        int main = getModifierLevel(player.m_21205_(), ModModifiers.RUM_CHUGGER_ID);
        int offhand = getModifierLevel(player.m_21206_(), ModModifiers.RUM_CHUGGER_ID);
        int helmet = getModifierLevel(player.m_6844_(EquipmentSlot.HEAD), ModModifiers.RUM_CHUGGER_ID);
        return Math.max(Math.max(main, offhand), helmet);
    }

    /**
     * These five shot items are the ones that finish drinking in 1 tick under rum chugger.
     */
    private static boolean isShotRum(ItemStack stack) {
        return stack.m_150930_(ModItems.VALTELIO_SHOT.get())
                || stack.m_150930_(ModItems.SPICED_VALTELIO_SHOT.get())
                || stack.m_150930_(ModItems.DEMONSHARED_VALTELIO_SHOT.get())
                || stack.m_150930_(ModItems.SUNKEN_VALTELIO_SHOT.get())
                || stack.m_150930_(ModItems.ENDER_VALTELIO_SHOT.get());
    }

    private static boolean isHoldingDeepRod(Player player) {
        return player.m_21205_().m_150930_(ModItems.VALTELIO_FISHING_ROD.get())
                || player.m_21206_().m_150930_(ModItems.VALTELIO_FISHING_ROD.get());
    }

    /**
     * True only when each of the four armor slots holds its matching valtelio piece; a mixed set
     * gives false.
     */
    private static boolean hasFullValtelioArmor(Player player) {
        return isValtelioArmor(player.m_6844_(EquipmentSlot.HEAD), ModItems.VALTELIO_HELMET.get())
                && isValtelioArmor(player.m_6844_(EquipmentSlot.CHEST), ModItems.VALTELIO_CHESTPLATE.get())
                && isValtelioArmor(player.m_6844_(EquipmentSlot.LEGS), ModItems.VALTELIO_LEGGINGS.get())
                && isValtelioArmor(player.m_6844_(EquipmentSlot.FEET), ModItems.VALTELIO_BOOTS.get());
    }

    private static boolean isValtelioArmor(ItemStack stack, Item expected) {
        return stack != null && stack.m_150930_(expected);
    }

    /**
     * Tracks a rum session across ticks. While a rum effect is active, it records the amplifier,
     * clears the ender return point unless ENDER_RUM_BUZZ or the overdrink pending flag keeps it,
     * and emits embers for demonshared rum. On the first tick without rum, it clears rum tags,
     * tries the ender return teleport and turns the recorded level into a hangover; because the
     * map entry is removed, the hangover happens once per session.
     */
    private static void trackRum(Player player) {
        MobEffectInstance rum = ModEffects.getActiveRumEffect(player);
        UUID id = player.m_20148_();
        if (rum != null) {
            LAST_RUM_LEVEL.put(id, rum.m_19564_());
            if (!player.m_21023_(ModEffects.ENDER_RUM_BUZZ.get())
                    && !player.getPersistentData().m_128471_("valtelioEnderRumOverdrinkPending")) {
                clearEnderRumReturn(player);
            }
            if (isDemonsharedRum(player)) {
                if (player.f_19797_ % getDemonsharedParticleInterval() == 0) {
                    spawnDemonsharedEmbers(player);
                }
            }
            return;
        }

        clearRumTags(player);
        tryTeleportEnderRum(player);
        player.getPersistentData().m_128473_("valtelioEnderRumOverdrinkPending");
        Integer lastLevel = LAST_RUM_LEVEL.remove(id);
        if (lastLevel != null) {
            // An amplifier of 0 gives a hangover at 0, levels 1 to 3 give 1, and 4 or more give 4.
            int hangoverAmplifier = lastLevel >= 4 ? 4 : Math.min(lastLevel, 1);
            int hangoverDuration = ValtelioConfig.COMMON.hangoverDurationTicks.get();
            player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, hangoverDuration, hangoverAmplifier));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, ValtelioConfig.COMMON.hangoverConfusionTicks.get(), 0));
        }
    }

    /**
     * Every auraCheckIntervalTicks ticks, a player within one block of a
     * DEMONSHARED_VALTELIO_BLOCK gets f_19604_ for auraNauseaDurationTicks. It is only reapplied
     * when missing or down to 40 ticks, so standing nearby keeps it going without resetting it on
     * each check.
     */
    private static void applyValtelioAura(Player player) {
        if (player.f_19797_ % ValtelioConfig.COMMON.auraCheckIntervalTicks.get() != 0) {
            return;
        }
        if (!isNearValtelioBlock(player)) {
            return;
        }
        MobEffectInstance existing = player.m_21124_(MobEffects.f_19604_);
        if (existing == null || existing.m_19557_() <= 40) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19604_,
                    ValtelioConfig.COMMON.auraNauseaDurationTicks.get(), 0, true, false, true));
        }
    }

    /**
     * Same refresh rule as applyValtelioAura, triggered by standing in any valtelio fluid instead
     * of near the block.
     */
    private static void applyValtelioFluidNausea(Player player) {
        if (player.f_19797_ % ValtelioConfig.COMMON.auraCheckIntervalTicks.get() != 0) {
            return;
        }
        if (!isInValtelioFluid(player)) {
            return;
        }
        MobEffectInstance existing = player.m_21124_(MobEffects.f_19604_);
        if (existing == null || existing.m_19557_() <= 40) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19604_,
                    ValtelioConfig.COMMON.auraNauseaDurationTicks.get(), 0, true, false, true));
        }
    }

    private static boolean isInValtelioFluid(Player player) {
        // A fluid counts only where its height at the player is above 0.
        return player.isInFluidType((fluidType, height) -> height > 0 && isValtelioFluidType(fluidType));
    }

    /**
     * The eleven valtelio fluid types that cause nausea; fluids not in this list never trigger it.
     */
    private static boolean isValtelioFluidType(FluidType fluidType) {
        return fluidType == ModFluids.VALTELIO_FLUID_TYPE.get()
                || fluidType == ModFluids.DEMONSHARED_VALTELIO_FLUID_TYPE.get()
                || fluidType == ModFluids.SPICED_VALTELIO_FLUID_TYPE.get()
                || fluidType == ModFluids.SUNKEN_VALTELIO_FLUID_TYPE.get()
                || fluidType == ModFluids.ENDER_VALTELIO_FLUID_TYPE.get()
                || fluidType == ModFluids.VALTELIO_STEEL_FLUID_TYPE.get()
                || fluidType == ModFluids.DEMONSHARED_VALTELIO_STEEL_FLUID_TYPE.get()
                || fluidType == ModFluids.SPICED_VALTELIO_STEEL_FLUID_TYPE.get()
                || fluidType == ModFluids.SUNKEN_VALTELIO_STEEL_FLUID_TYPE.get()
                || fluidType == ModFluids.ENDER_VALTELIO_STEEL_FLUID_TYPE.get()
                || fluidType == ModFluids.UNREFINED_VALTELIO_FLUID_TYPE.get();
    }

    /**
     * Checks the 27 blocks of the 3 × 3 × 3 cube centred on the player's block position, stopping
     * at the first match.
     */
    private static boolean isNearValtelioBlock(Player player) {
        BlockPos origin = player.m_20183_();
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                for (int dz = -1; dz <= 1; dz++) {
                    BlockPos check = origin.m_7918_(dx, dy, dz);
                    if (player.m_9236_().m_8055_(check).m_60713_(ModBlocks.DEMONSHARED_VALTELIO_BLOCK.get())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static boolean isDemonsharedRum(Player player) {
        return player.m_21023_(ModEffects.DEMONSHARED_RUM_BUZZ.get());
    }

    /**
     * Removes the spiced and demonshared rum tags that RumGlassItem defines, from the player's
     * persistent data.
     */
    private static void clearRumTags(Player player) {
        player.getPersistentData().m_128473_(RumGlassItem.SPICED_RUM_TAG);
        player.getPersistentData().m_128473_(RumGlassItem.DEMONSHARED_RUM_TAG);
    }

    private static void clearEnderRumReturn(Player player) {
        player.getPersistentData().m_128473_("valtelioEnderRumReturn");
        player.getPersistentData().m_128473_("valtelioEnderRumOverdrinkPending");
    }

    /**
     * Sends a server player back to the point stored under valtelioEnderRumReturn once rum wears
     * off. While the player has enderference, it returns before touching the data, so the tag
     * stays and the teleport is tried again on each later tick without rum. Otherwise the tag and
     * the pending flag are removed before the empty check, so an empty return point is used up
     * without a teleport.
     */
    private static void tryTeleportEnderRum(Player player) {
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return;
        }
        CompoundTag data = player.getPersistentData();
        if (!data.m_128441_("valtelioEnderRumReturn")) {
            return;
        }
        if (hasEnderference(serverPlayer)) {
            return;
        }
        CompoundTag returnTag = data.m_128469_("valtelioEnderRumReturn");
        data.m_128473_("valtelioEnderRumReturn");
        data.m_128473_("valtelioEnderRumOverdrinkPending");
        if (returnTag.m_128456_()) {
            return;
        }
        // An unparsable dimension string gives null and the player's current level is used; a
        // parsable id with no matching server level also falls back to it.
        ResourceLocation dimId =
                ResourceLocation.m_135820_(returnTag.m_128461_("dimension"));
        ServerLevel targetLevel = dimId == null
                ? serverPlayer.m_284548_()
                : serverPlayer.f_8924_.m_129880_(
                ResourceKey.m_135785_(
                        Registries.f_256858_,
                        dimId));
        if (targetLevel == null) {
            targetLevel = serverPlayer.m_284548_();
        }

        double x = returnTag.m_128459_("x");
        double y = returnTag.m_128459_("y");
        double z = returnTag.m_128459_("z");
        // Yaw and pitch are restored only when the tag has them; otherwise the player keeps the
        // current angles.
        float yaw = returnTag.m_128441_("yaw") ? returnTag.m_128457_("yaw") : serverPlayer.m_146908_();
        float pitch = returnTag.m_128441_("pitch") ? returnTag.m_128457_("pitch") : serverPlayer.m_146909_();

        // Sound and particles play at the departure point in the current level before the move,
        // and again at the destination in the target level after it.
        serverPlayer.m_9236_().m_5594_(null, serverPlayer.m_20183_(), SoundEvents.f_11857_,
                SoundSource.PLAYERS, 1.0f, 1.0f);
        ((ServerLevel) serverPlayer.m_9236_()).m_8767_(ParticleTypes.f_123760_,
                serverPlayer.m_20185_(), serverPlayer.m_20186_() + 0.5, serverPlayer.m_20189_(),
                24, 0.25, 0.45, 0.25, 0.1);

        serverPlayer.m_8999_(targetLevel, x, y, z, yaw, pitch);
        targetLevel.m_5594_(null, BlockPos.m_274561_(x, y, z), SoundEvents.f_11857_,
                SoundSource.PLAYERS, 1.0f, 1.0f);
        targetLevel.m_8767_(ParticleTypes.f_123760_, x, y + 0.5, z, 24, 0.25, 0.45, 0.25, 0.1);
    }

    /**
     * Reads a modifier level from a tconstruct tool stack; null stacks and items that are not
     * IModifiable give 0.
     */
    private static int getModifierLevel(ItemStack stack, ModifierId id) {
        if (stack == null || !(stack.m_41720_() instanceof IModifiable)) {
            return 0;
        }
        ToolStack toolStack = ToolStack.from(stack);
        return toolStack.getModifiers().getLevel(id);
    }

    /**
     * Sums the level over all armor-type slots with no cap, so 2 on the helmet and 1 on the boots
     * give 3.
     */
    private static int getArmorModifierLevel(LivingEntity entity, ModifierId id) {
        int total = 0;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.m_20743_() != EquipmentSlot.Type.ARMOR) {
                continue;
            }
            total += getModifierLevel(entity.m_6844_(slot), id);
        }
        return total;
    }

    /**
     * On a successful roll, moves the attacker, not the defender, to the spot
     * TeleportUtil.findVisibleSafeDestination finds from both entities and the radius, with 16 as
     * its last argument, and returns true so the caller can cut the damage. It returns false on a
     * non-server level, for an attacker with enderference, without ender ward, on a failed roll,
     * or when no destination is found.
     */
    private static boolean applyEnderWardTeleport(LivingEntity defender, LivingEntity attacker) {
        if (!(defender.m_9236_() instanceof ServerLevel serverLevel)) {
            return false;
        }
        if (hasEnderference(attacker)) {
            return false;
        }
        int level = getArmorModifierLevel(defender, ModModifiers.ENDER_WARD_ID);
        if (level <= 0) {
            return false;
        }
        double perLevel = ValtelioConfig.COMMON.enderArmorTeleportChancePerLevel.get();
        if (perLevel <= 0.0) {
            return false;
        }
        // The chance is per level and capped at 1: 0.1 per level at level 3 gives 0.3. The radius
        // is at least 1 block.
        double chance = Math.min(1.0, perLevel * level);
        if (defender.m_217043_().m_188500_() >= chance) {
            return false;
        }
        double radius = Math.max(1.0, ValtelioConfig.COMMON.enderArmorTeleportDistance.get());
        Vec3 destination = TeleportUtil.findVisibleSafeDestination(serverLevel, defender, attacker, radius, 16);
        if (destination == null) {
            return false;
        }
        TeleportUtil.teleportEntity(serverLevel, attacker, destination);
        return true;
    }

    /**
     * A missing registry entry counts as no enderference.
     */
    private static boolean hasEnderference(LivingEntity entity) {
        MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(ENDERFERENCE_EFFECT_ID);
        return effect != null && entity.m_21023_(effect);
    }

    /**
     * Gives the target f_19604_ for 80 ticks and f_19597_ for 40. On a level with f_46443_ false,
     * it also moves the stored accuracy end tick to 80 ticks past now, only ever forward: a hit at
     * 1000 sets 1080, a hit at 1020 then sets 1100, and an earlier end tick never replaces a later
     * one.
     */
    private static void applyBuzzedEffects(LivingEntity target) {
        int nauseaDuration = 80;
        applyOrRefreshEffect(target, MobEffects.f_19604_, nauseaDuration);
        applyOrRefreshEffect(target, MobEffects.f_19597_, 40);
        if (!target.m_9236_().f_46443_) {
            long endTick = target.m_9236_().m_46467_() + nauseaDuration;
            long current = target.getPersistentData().m_128454_("valtelioBuzzedAccuracyEndTick");
            if (endTick > current) {
                target.getPersistentData().m_128356_("valtelioBuzzedAccuracyEndTick", endTick);
            }
        }
    }

    /**
     * Both conditions must hold: the effect is still present and the stored end tick is later than
     * the current m_46467_ value.
     */
    private static boolean hasBuzzedAccuracyPenalty(LivingEntity target) {
        if (!target.m_21023_(MobEffects.f_19604_)) {
            return false;
        }
        long until = target.getPersistentData().m_128454_("valtelioBuzzedAccuracyEndTick");
        return until > target.m_9236_().m_46467_();
    }

    /**
     * Scales the configured inaccuracy by the rum amplifier plus one: 2.0 at amplifier 1 gives
     * 4.0. Arrows tagged valtelioExtraRummificationsShot are exempt.
     */
    private static void applyRumAccuracyPenalty(AbstractArrow arrow, Player player) {
        MobEffectInstance rum = ModEffects.getActiveRumEffect(player);
        if (rum == null) {
            return;
        }
        if (isExtraRummificationsShot(arrow)) {
            return;
        }
        double inaccuracy = ValtelioConfig.COMMON.rumArrowInaccuracy.get();
        if (inaccuracy <= 0.0) {
            return;
        }
        int amplifier = rum.m_19564_() + 1;
        applyArrowInaccuracy(arrow, player, inaccuracy * amplifier);
    }

    private static boolean isExtraRummificationsShot(AbstractArrow arrow) {
        return arrow.getPersistentData().m_128471_("valtelioExtraRummificationsShot");
    }

    private static void applyBuzzedSkeletonInaccuracy(AbstractArrow arrow, LivingEntity shooter) {
        applyArrowInaccuracy(arrow, shooter, 10.0);
    }

    /**
     * Turns the arrow without changing its speed. The direction is normalised, each axis gets a
     * random offset from m_216328_ with spread 0.0075 × inaccuracy (0.075 for inaccuracy 10), and
     * the result is normalised again and scaled back to the original speed. Near-zero motion is
     * left alone because it has no direction to normalise.
     */
    private static void applyArrowInaccuracy(AbstractArrow arrow, LivingEntity shooter, double inaccuracy) {
        if (inaccuracy <= 0.0) {
            return;
        }
        Vec3 motion = arrow.m_20184_();
        double speed = motion.m_82553_();
        if (speed <= 0.0001) {
            return;
        }
        double spread = 0.0075 * inaccuracy;
        var random = shooter.m_217043_();
        Vec3 adjusted = motion.m_82541_()
                .m_82520_(random.m_216328_(0.0, spread), random.m_216328_(0.0, spread), random.m_216328_(0.0, spread));
        if (adjusted.m_82556_() > 0.0) {
            arrow.m_20256_(adjusted.m_82541_().m_82490_(speed));
        }
    }

    /**
     * A rum effect on the attacker multiplies the chance, with negative multipliers treated as 0:
     * 0.3 × 2 gives 0.6. A chance of 1 or more applies without a roll.
     */
    private static boolean shouldApplyDevilsShare(LivingEntity attacker) {
        double chance = ValtelioConfig.COMMON.devilsShareApplyChance.get();
        if (chance <= 0.0) {
            return false;
        }
        if (ModEffects.getActiveRumEffect(attacker) != null) {
            double multiplier = ValtelioConfig.COMMON.devilsShareApplyRumMultiplier.get();
            chance *= Math.max(0.0, multiplier);
        }
        if (chance >= 1.0) {
            return true;
        }
        return attacker.m_217043_().m_188500_() < chance;
    }

    /**
     * Merges a new devil's share with any existing one: the duration is the longer of the two and
     * the amplifier the higher, capped so it stays below devilsShareMaxStacks. With max stacks 3,
     * modifier level 4 gives amplifier 2, and an existing amplifier of 2 stays 2. The attacker's
     * UUID is stored on the target under valtelioDevilsShareOwner.
     */
    private static void applyDevilsShare(LivingEntity target, LivingEntity attacker, int modifierLevel) {
        MobEffectInstance existing = target.m_21124_(ModEffects.DEVILS_SHARE.get());
        int duration = Math.max(1, ValtelioConfig.COMMON.devilsShareDurationTicks.get());
        int maxStacks = Math.max(1, ValtelioConfig.COMMON.devilsShareMaxStacks.get());
        int amplifier = Math.max(0, modifierLevel - 1);
        amplifier = Math.min(amplifier, maxStacks - 1);
        if (existing != null) {
            duration = Math.max(duration, existing.m_19557_());
            amplifier = Math.min(Math.max(amplifier, existing.m_19564_()), maxStacks - 1);
        }
        if (attacker != null) {
            target.getPersistentData().m_128362_("valtelioDevilsShareOwner", attacker.m_20148_());
        }
        target.m_7292_(new MobEffectInstance(ModEffects.DEVILS_SHARE.get(), duration, amplifier, false, true, true));
    }

    /**
     * Gives a living target with overproof gear a burst of absorption when hit in melee, then
     * starts a cooldown. A stronger existing f_19617_, or one at the same amplifier with more time
     * left, makes it return before the cooldown is set, so the next hit can try again.
     */
    private static void applyOverproof(LivingEntity target, LivingHurtEvent event) {
        if (event.isCanceled() || event.getAmount() <= 0.0f) {
            return;
        }
        if (!isOverproofTrigger(event.getSource())) {
            return;
        }
        if (target.m_9236_().f_46443_) {
            return;
        }
        int level = getOverproofLevel(target);
        if (level <= 0) {
            return;
        }
        long gameTime = target.m_9236_().m_46467_();
        long nextReady = target.getPersistentData().m_128454_("valtelioOverproofCooldownTick");
        if (gameTime < nextReady) {
            return;
        }
        int duration = Math.max(1, ValtelioConfig.COMMON.overproofDurationTicks.get());
        int amplifier = Math.max(0, level - 1);
        MobEffectInstance existing = target.m_21124_(MobEffects.f_19617_);
        if (existing != null) {
            if (existing.m_19564_() > amplifier) {
                return;
            }
            if (existing.m_19564_() == amplifier && existing.m_19557_() > duration) {
                return;
            }
        }
        // Absorption is set to the larger of the target's value before the effect and 3 per level,
        // after the effect is applied: level 2 with 2 before gives 6, while 8 before stays 8.
        // Together, the two comparisons overwrite any value other than that target.
        float preAbsorption = target.m_6103_();
        target.m_7292_(new MobEffectInstance(MobEffects.f_19617_, duration, amplifier, true, false, true));
        float desiredAbsorption = Math.max(preAbsorption, 3.0f * level);
        if (target.m_6103_() > desiredAbsorption || target.m_6103_() < desiredAbsorption) {
            target.m_7911_(desiredAbsorption);
        }
        int baseCooldown = Math.max(1, ValtelioConfig.COMMON.overproofCooldownTicks.get());
        // While m_6060_ is true, the cooldown uses overproofBurningCooldownMultiplier, with
        // negatives treated as 0, and is at least 1 tick: 200 × 0.5 gives 100. The next ready tick
        // is stored on the target.
        double multiplier = target.m_6060_() ? ValtelioConfig.COMMON.overproofBurningCooldownMultiplier.get() : 1.0;
        int cooldown = Math.max(1, (int) Math.round(baseCooldown * Math.max(0.0, multiplier)));
        target.getPersistentData().m_128356_("valtelioOverproofCooldownTick", gameTime + cooldown);
    }

    /**
     * Only direct hits count: the direct entity must be the living attacker itself, so arrows and
     * other projectiles never trigger overproof.
     */
    private static boolean isOverproofTrigger(DamageSource source) {
        if (source == null) {
            return false;
        }
        Entity attacker = source.m_7639_();
        Entity direct = source.m_7640_();
        return attacker instanceof LivingEntity && direct == attacker;
    }

    /**
     * Turns the effect amplifier into a level counted from 1, or 0 when the effect is absent.
     */
    private static int getDevilsShareEffectLevel(LivingEntity target) {
        MobEffectInstance effect = target.m_21124_(ModEffects.DEVILS_SHARE.get());
        if (effect == null) {
            return 0;
        }
        return effect.m_19564_() + 1;
    }

    /**
     * The bonus is per level, and a config value of 0 or less gives none: 1.5 at level 2 gives 3.
     */
    private static float getDevilsShareBonusDamage(int level) {
        float perLevel = ValtelioConfig.COMMON.devilsShareBonusDamagePerLevel.get().floatValue();
        if (perLevel <= 0.0f) {
            return 0.0f;
        }
        return perLevel * level;
    }

    /**
     * Reapplies at amplifier 0 and full duration only when the effect is missing or has less time
     * left, so repeated hits keep it topped up.
     */
    private static void applyOrRefreshEffect(LivingEntity target, MobEffect effect, int duration) {
        MobEffectInstance existing = target.m_21124_(effect);
        if (existing == null || existing.m_19557_() < duration) {
            target.m_7292_(new MobEffectInstance(effect, duration, 0));
        }
    }

    /**
     * Adds a push of length 0.4 toward the owner to the entity's current motion and sets its
     * f_19812_ flag; an entity within 0.01 blocks of the owner is left alone.
     */
    private static void pullEntityTowardPlayer(Entity entity, Player owner) {
        Vec3 delta = owner.m_20182_().m_82546_(entity.m_20182_());
        if (delta.m_82556_() <= 0.0001) {
            return;
        }
        Vec3 pull = delta.m_82541_().m_82490_(0.4);
        entity.m_20256_(entity.m_20184_().m_82549_(pull));
        entity.f_19812_ = true;
    }

    /**
     * Looks for any warped crate, cursed or not, in both hands and in the inventory lists f_35974_
     * and f_35976_.
     */
    private static boolean hasWarpedCrate(Player player) {
        if (player.m_21205_().m_150930_(ModItems.WARPED_CRATE.get())
                || player.m_21206_().m_150930_(ModItems.WARPED_CRATE.get())) {
            return true;
        }
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (stack.m_150930_(ModItems.WARPED_CRATE.get())) {
                return true;
            }
        }
        for (ItemStack stack : player.m_150109_().f_35976_) {
            if (stack.m_150930_(ModItems.WARPED_CRATE.get())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same search as hasWarpedCrate, but counts only crates whose tag has WarpedCrateCursed set.
     */
    private static boolean hasCursedWarpedCrate(Player player) {
        ItemStack main = player.m_21205_();
        if (isCursedWarpedCrate(main)) {
            return true;
        }
        ItemStack offhand = player.m_21206_();
        if (isCursedWarpedCrate(offhand)) {
            return true;
        }
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (isCursedWarpedCrate(stack)) {
                return true;
            }
        }
        for (ItemStack stack : player.m_150109_().f_35976_) {
            if (isCursedWarpedCrate(stack)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A crate with no tag is never cursed.
     */
    private static boolean isCursedWarpedCrate(ItemStack stack) {
        if (!stack.m_150930_(ModItems.WARPED_CRATE.get())) {
            return false;
        }
        if (!stack.m_41782_()) {
            return false;
        }
        return stack.m_41783_().m_128471_("WarpedCrateCursed");
    }

    /**
     * Makes every live enderman within warpedCrateAggroRange of a player carrying a cursed crate
     * target that player, passing the player's UUID to m_6925_ and 400 to m_7870_.
     */
    private static void applyWarpedCrateEndermanAggro(Player player) {
        if (!hasCursedWarpedCrate(player)) {
            return;
        }
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // The mask 0x13 lets a tick through only when bits 0, 1 and 4 of the tick count are clear,
        // which is 4 ticks out of every 32: counts 0, 4, 8 and 12 pass, and 16 does not.
        if ((player.f_19797_ & 0x13) != 0) {
            // Only scan on a subset of ticks
            return;
        }
        double range = ValtelioConfig.COMMON.warpedCrateAggroRange.get();
        if (range <= 0) {
            return;
        }
        AABB area = player.m_20191_().m_82400_(range);
        for (EnderMan enderman : level.m_45976_(EnderMan.class, area)) {
            if (!enderman.m_6084_()) {
                continue;
            }
            enderman.m_6710_(player);
            enderman.m_6925_(player.m_20148_());
            enderman.m_7870_(400);
        }
    }

    /**
     * Emits one particle near the player from the server level. Each horizontal random double is
     * centred on 0.5 and scaled by 0.6, so a roll of 0.9 moves x by 0.24; y gets 0.6 plus 0.6
     * times its roll.
     */
    private static void spawnDemonsharedEmbers(Player player) {
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }
        var random = player.m_217043_();
        double x = player.m_20185_() + (random.m_188500_() - 0.5) * 0.6;
        double y = player.m_20186_() + 0.6 + random.m_188500_() * 0.6;
        double z = player.m_20189_() + (random.m_188500_() - 0.5) * 0.6;
        serverLevel.m_8767_(ParticleTypes.f_123744_, x, y, z, 1, 0.0, 0.02, 0.0, 0.005);
    }

        /**
         * Kept at 1 or more so the modulo in trackRum never divides by zero.
         */
        private static int getDemonsharedParticleInterval() {
            return Math.max(1, ValtelioConfig.COMMON.demonsharedEmberIntervalTicks.get());
        }

        /**
         * Forgets the player's recorded rum level and rum tags at logout, so the next session gets
         * no hangover from the level recorded before logout.
         */
        @SubscribeEvent
        public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
            LAST_RUM_LEVEL.remove(event.getEntity().m_20148_());
            clearRumTags(event.getEntity());
        }

        /**
         * When a server player dies, despawns every warped crate bearer enderman in the player's
         * level whose stored owner UUID matches that player; bearers in other levels are not
         * searched.
         */
        @SubscribeEvent
        public static void onPlayerDeath(LivingDeathEvent event) {
            if (!(event.getEntity() instanceof ServerPlayer player)) {
                return;
            }
            if (player.m_9236_().f_46443_) {
                return;
            }
            ServerLevel level = player.m_284548_();
            UUID ownerId = player.m_20148_();
            for (EnderMan enderman : level.m_143280_(
                    EntityType.f_20566_, entity -> isWarpedCrateBearer(entity, ownerId))) {
                despawnWarpedCrateBearer(level, enderman);
            }
        }

        /**
         * Keeps a player holding any warped crate, in hand or inventory, from leaving the level
         * keyed Level.f_46430_ for another dimension. The blocked-exit message shows at most once
         * every 40 ticks, tracked in persistent data.
         */
        @SubscribeEvent
        public static void onEntityTravelToDimension(EntityTravelToDimensionEvent event) {
            if (!(event.getEntity() instanceof Player player)) {
                return;
            }
            if (player.m_9236_().f_46443_) {
                return;
            }
            if (player.m_9236_().m_46472_() != Level.f_46430_) {
                return;
            }
            if (event.getDimension() == Level.f_46430_) {
                return;
            }
            if (!hasWarpedCrate(player)) {
                return;
            }
            event.setCanceled(true);
            long now = player.m_9236_().m_46467_();
            long nextMessage = player.getPersistentData().m_128454_("valtelioWarpedCrateExitBlockedTick");
            if (now >= nextMessage) {
                player.m_5661_(WarpedCrateItem.formatWarpedMessage(
                        Component.m_237115_("message.valtelio.warped_crate.block_exit")), true);
                player.getPersistentData().m_128356_("valtelioWarpedCrateExitBlockedTick", now + 40L);
            }
        }

        /**
         * Requires both the bearer flag and a stored owner UUID equal to the given one.
         */
        private static boolean isWarpedCrateBearer(EnderMan enderman, UUID ownerId) {
            CompoundTag data = enderman.getPersistentData();
            if (!data.m_128471_("valtelioWarpedCrateBearer")) {
                return false;
            }
            if (!data.m_128403_("valtelioWarpedCrateOwner")) {
                return false;
            }
            return ownerId.equals(data.m_128342_("valtelioWarpedCrateOwner"));
        }

        /**
         * Plays a sound and particles at the enderman, empties its main hand and sets that slot's
         * drop chance to 0 before m_146870_ is called.
         */
        private static void despawnWarpedCrateBearer(ServerLevel level, EnderMan enderman) {
            level.m_5594_(null, enderman.m_20183_(), SoundEvents.f_11852_, SoundSource.HOSTILE, 1.0F, 1.0F);
            level.m_8767_(ParticleTypes.f_123760_,
                    enderman.m_20185_(), enderman.m_20186_() + 1.0, enderman.m_20189_(),
                    24, 0.4, 0.6, 0.4, 0.2);
            enderman.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
            enderman.m_21409_(EquipmentSlot.MAINHAND, 0.0f);
            enderman.m_146870_();
        }

        /**
         * Adds two offers for the f_35594_ profession: at trade level 3, 24 of f_42616_ for one
         * SPICED_VALTELIO_RECIPE; at level 4, a CRATE_SEEKER enchanted book. Each offer has 1 use,
         * and the price multiplier is 0.05.
         */
        @SubscribeEvent
        public static void onVillagerTrades(VillagerTradesEvent event) {
            if (event.getType() != VillagerProfession.f_35594_) {
                return;
            }
            event.getTrades().get(3).add((trader, random) -> new MerchantOffer(
                    new ItemStack(Items.f_42616_, 24), new ItemStack(ModItems.SPICED_VALTELIO_RECIPE.get(), 1), 1, 10, 0.05f));
            event.getTrades().get(4).add((trader, random) -> {
                // The book level comes out as 1 or 2. Level 1 costs 18 of f_42616_ and level 2
                // costs 26, each with one f_42517_ as the second cost.
                int level = 1 + random.m_188503_(2);
                ItemStack book = new ItemStack(Items.f_42690_);
                EnchantedBookItem.m_41153_(book, new EnchantmentInstance(
                        ModEnchantments.CRATE_SEEKER.get(), level));
                int emeraldCost = level == 1 ? 18 : 26;
                return new MerchantOffer(new ItemStack(Items.f_42616_, emeraldCost), new ItemStack(Items.f_42517_, 1),
                        book, 1, 12, 0.05f);
            });
        }
    }

/*
 * Registers seven mob effects through one deferred register and treats five of them as the rum
 * buzz group that the helpers below scan. Each helper walks getRumEffects in a fixed order
 * (RUM_BUZZ, SPICED, DEMONSHARED, SUNKEN, then ENDER), so that order decides which buzz wins when
 * an entity has several. The helpers call get() on the RegistryObjects, so they only work after
 * register has attached EFFECTS to the mod event bus and registration has run.
 */
package com.valtelio.registry;

import com.valtelio.content.DevilsShareEffect;
import com.valtelio.content.EnderRumEffect;
import com.valtelio.content.InvertedControlsEffect;
import com.valtelio.content.RumBoostEffect;

import java.util.List;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEffects {
    /**
     * Every effect id below is registered under the "valtelio" namespace and stored in saved data,
     * so renaming one leaves existing effect entries in worlds without a match.
     */
    private static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "valtelio");

    /**
     * The four plain buzzes share RumBoostEffect and differ only in the hex value passed to it.
     */
    public static final RegistryObject<MobEffect> RUM_BUZZ = EFFECTS.register("rum_buzz", () -> new RumBoostEffect(0xf98648));
    public static final RegistryObject<MobEffect> SPICED_RUM_BUZZ = EFFECTS.register("spiced_rum_buzz", () -> new RumBoostEffect(0xffc718));
    public static final RegistryObject<MobEffect> DEMONSHARED_RUM_BUZZ = EFFECTS.register("demonshared_rum_buzz", () -> new RumBoostEffect(0xe31a00));
    public static final RegistryObject<MobEffect> SUNKEN_RUM_BUZZ = EFFECTS.register("sunken_rum_buzz", () -> new RumBoostEffect(0x2f8fd1));
    public static final RegistryObject<MobEffect> ENDER_RUM_BUZZ = EFFECTS.register("ender_rum_buzz", () -> new EnderRumEffect(0x8b3bd4));
    /**
     * DEVILS_SHARE and INVERTED_CONTROLS are left out of getRumEffects, so the rum helpers neither
     * find nor clear them.
     */
    public static final RegistryObject<MobEffect> DEVILS_SHARE = EFFECTS.register("devils_share", () -> new DevilsShareEffect(0xc53439));
    public static final RegistryObject<MobEffect> INVERTED_CONTROLS = EFFECTS.register("inverted_controls", () -> new InvertedControlsEffect(0xb566ff));

    private ModEffects() {
    }

    public static void register(IEventBus modEventBus) {
        EFFECTS.register(modEventBus);
    }

    public static List<MobEffect> getRumEffects() {
        return List.of(RUM_BUZZ.get(), SPICED_RUM_BUZZ.get(), DEMONSHARED_RUM_BUZZ.get(), SUNKEN_RUM_BUZZ.get(), ENDER_RUM_BUZZ.get());
    }

    /**
     * Returns the instance for the first rum effect in list order for which m_21124_ gives
     * non-null. If an entity has both SPICED and ENDER, SPICED's instance comes back. Null means
     * no rum effect matched.
     */
    public static MobEffectInstance getActiveRumEffect(LivingEntity entity) {
        for (MobEffect effect : getRumEffects()) {
            MobEffectInstance instance = entity.m_21124_(effect);
            if (instance != null) {
                return instance;
            }
        }

        return null;
    }

    /**
     * Runs the same ordered scan as getActiveRumEffect, but tests each effect with m_21023_ and
     * returns the effect type instead of the instance.
     */
    public static MobEffect getActiveRumEffectType(LivingEntity entity) {
        for (MobEffect effect : getRumEffects()) {
            if (entity.m_21023_(effect)) {
                return effect;
            }
        }

        return null;
    }

    /**
     * Calls m_21195_ for all five rum effects, whether or not the entity currently has them.
     */
    public static void clearRumEffects(LivingEntity entity) {
        for (MobEffect effect : getRumEffects()) {
            entity.m_21195_(effect);
        }
    }
}

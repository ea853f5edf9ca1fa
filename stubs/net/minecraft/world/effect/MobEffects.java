// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class MobEffects {
    /** MOVEMENT_SLOWDOWN */
    public static final MobEffect f_19597_ = effect("slowness", MobEffectCategory.HARMFUL);
    /** DIG_SPEED */
    public static final MobEffect f_19598_ = effect("haste", MobEffectCategory.BENEFICIAL);
    /** CONFUSION */
    public static final MobEffect f_19604_ = effect("nausea", MobEffectCategory.HARMFUL);
    /** FIRE_RESISTANCE */
    public static final MobEffect f_19607_ = effect("fire_resistance", MobEffectCategory.BENEFICIAL);
    /** WATER_BREATHING */
    public static final MobEffect f_19608_ = effect("water_breathing", MobEffectCategory.BENEFICIAL);
    /** WITHER */
    public static final MobEffect f_19615_ = effect("wither", MobEffectCategory.HARMFUL);
    /** ABSORPTION */
    public static final MobEffect f_19617_ = effect("absorption", MobEffectCategory.BENEFICIAL);
    /** LEVITATION */
    public static final MobEffect f_19620_ = effect("levitation", MobEffectCategory.HARMFUL);
    /** MOVEMENT_SPEED */
    public static final MobEffect f_19596_ = effect("speed", MobEffectCategory.BENEFICIAL);
    /** DOLPHINS_GRACE */
    public static final MobEffect f_19593_ = effect("dolphins_grace", MobEffectCategory.BENEFICIAL);

    private MobEffects() {
    }

    /**
     * Every effect in this stub gets colour 0 and no attribute modifiers, unlike Minecraft, where
     * each effect has its own colour and speed and slowness change movement speed.
     */
    private static MobEffect effect(String id, MobEffectCategory category) {
        return ForgeRegistries.MOB_EFFECTS.register(new ResourceLocation(id), new MobEffect(category, 0));
    }
}

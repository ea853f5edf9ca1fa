package com.valtelio.content;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * Inverted Controls: a harmful status effect with no behaviour of its own in this class.
 */
public class InvertedControlsEffect extends MobEffect {

    /**
     * The category is fixed as harmful, and the color is passed through unchanged.
     */
    public InvertedControlsEffect(int color) {
        super(MobEffectCategory.HARMFUL, color);
    }
}

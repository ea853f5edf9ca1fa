/*
 * A beneficial effect with one MULTIPLY_TOTAL modifier on Attributes.f_22279_, whose amount is
 * computed when applied as the config multiplier times amplifier + 1. m_6584_ returns true in
 * every case, and m_6742_ sets the entity's m_20301_ to m_6062_ whenever m_20072_ is true.
 */
package com.valtelio.content;

import com.valtelio.config.ValtelioConfig;

import java.util.UUID;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class RumBoostEffect extends MobEffect {
    /**
     * The fixed UUID is also the modifier's name, which is how m_7048_ recognises its own
     * modifier.
     */
    private static final UUID SPEED_UUID = UUID.fromString("5d3f7f7a-fbd6-4f3b-8f3b-8d5e75e35c42");

    public RumBoostEffect(int color) {
        super(MobEffectCategory.BENEFICIAL, color);
        // The common config is not loaded yet when effects register, so m_7048_ reads the
        // multiplier each time the effect is applied.
        m_19472_(Attributes.f_22279_, SPEED_UUID.toString(), 0.0D, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    @Override
    public double m_7048_(int amplifier, AttributeModifier modifier) {
        // For example, a multiplier of 0.2 at amplifier 2 gives 0.2 × 3 = 0.6; any other modifier
        // keeps the parent's amount.
        if (SPEED_UUID.equals(modifier.m_22209_())) {
            return ValtelioConfig.COMMON.rumSpeedMultiplier.get() * (amplifier + 1);
        }
        return super.m_7048_(amplifier, modifier);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        if (entity.m_20072_()) {
            entity.m_20301_(entity.m_6062_());
        }
    }
}

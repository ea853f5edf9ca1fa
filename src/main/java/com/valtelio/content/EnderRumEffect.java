/*
 * Rum effect that also grants an attack damage bonus, read from config when the modifier value is
 * computed and scaled by the amplifier.
 */
package com.valtelio.content;

import com.valtelio.config.ValtelioConfig;

import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class EnderRumEffect extends RumBoostEffect {
    private static final UUID DAMAGE_UUID = UUID.fromString("5c1c2b63-1ffb-4df8-9d28-6b0e8d8e3e2c");

    public EnderRumEffect(int color) {
        super(color);
        // The bonus is read from config in m_7048_, as the effect is applied.
        this.m_19472_(Attributes.f_22281_, DAMAGE_UUID.toString(), 0.0D, AttributeModifier.Operation.ADDITION);
    }

    @Override
    public double m_7048_(int amplifier, AttributeModifier modifier) {
        // Only this effect's damage modifier is recomputed, so a bonus of 1.5 at amplifier 2 gives
        // 4.5. Other modifiers fall through to RumBoostEffect.
        if (DAMAGE_UUID.equals(modifier.m_22209_())) {
            return ValtelioConfig.COMMON.enderRumDamageBonus.get() * (amplifier + 1);
        }
        return super.m_7048_(amplifier, modifier);
    }
}

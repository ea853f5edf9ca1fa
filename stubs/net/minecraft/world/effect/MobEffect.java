// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.ForgeRegistries;

public class MobEffect {
    private final Map<Attribute, AttributeModifier> modifiers = new LinkedHashMap<>();

    /**
     * Category and color are dropped here; the game's MobEffect keeps both.
     */
    protected MobEffect(MobEffectCategory category, int color) {
    }

    /** addAttributeModifier */
    public MobEffect m_19472_(Attribute attribute, String uuid, double amount, AttributeModifier.Operation operation) {
        // The modifier is named by its uuid text here; the game names it after the effect's
        // description id.
        modifiers.put(attribute, new AttributeModifier(UUID.fromString(uuid), uuid, amount, operation));
        return this;
    }

    /** isDurationEffectTick */
    public boolean m_6584_(int duration, int amplifier) {
        return false;
    }

    /** applyEffectTick */
    public void m_6742_(LivingEntity entity, int amplifier) {
    }

    /** getAttributeModifierValue: the amount scaled by amplifier + 1. */
    public double m_7048_(int amplifier, AttributeModifier modifier) {
        return modifier.m_22218_() * (amplifier + 1);
    }

    /** addAttributeModifiers: each modifier's amount from m_7048_. */
    public void m_6385_(LivingEntity entity, int amplifier) {
        modifiers.forEach((attribute, modifier) -> {
            AttributeInstance instance = entity.m_21051_(attribute);
            if (instance != null) {
                instance.m_22120_(modifier.m_22209_());
                instance.m_22118_(new AttributeModifier(modifier.m_22209_(), modifier.m_22214_(), m_7048_(amplifier, modifier), modifier.m_22217_()));
            }
        });
    }

    /** removeAttributeModifiers */
    public void m_6386_(LivingEntity entity, int amplifier) {
        modifiers.forEach((attribute, modifier) -> {
            AttributeInstance instance = entity.m_21051_(attribute);
            if (instance != null) {
                instance.m_22120_(modifier.m_22209_());
            }
        });
    }

    @Override
    public String toString() {
        var id = ForgeRegistries.MOB_EFFECTS.getKey(this);
        return id == null ? getClass().getSimpleName() : id.toString();
    }
}

// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

/** The vanilla damage sources, over the host's damage_type registry. */
public class DamageSources {
    public static final DamageSources HOST = new DamageSources();

    /**
     * Builds a new source on every call, while the game creates the sources without entities, such
     * as generic, once and reuses them.
     */
    private DamageSource source(String id, @Nullable Entity direct, @Nullable Entity causing) {
        Registry<DamageType> registry = Registry.of(Registries.f_268580_);
        return new DamageSource(registry.m_246971_(ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(id))), direct, causing);
    }

    /** generic */
    public DamageSource m_269264_() {
        return source("generic", null, null);
    }

    /** mobAttack */
    public DamageSource m_269333_(LivingEntity mob) {
        return source("mob_attack", mob, mob);
    }

    /** playerAttack */
    public DamageSource m_269075_(Player player) {
        return source("player", player, player);
    }

    /** arrow */
    public DamageSource m_269418_(Entity arrow, @Nullable Entity owner) {
        return source("arrow", arrow, owner);
    }

    public DamageSource lava() {
        return source("lava", null, null);
    }

    public DamageSource onFire() {
        return source("on_fire", null, null);
    }

    public DamageSource fall() {
        return source("fall", null, null);
    }

    public DamageSource explosion(@Nullable Entity source) {
        return source("explosion", source, source);
    }
}

// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent f_11677_ = of("item.armor.equip_iron");
    public static final SoundEvent f_11749_ = of("block.chest.open");
    public static final SoundEvent f_11772_ = of("block.brewing_stand.brew");
    public static final SoundEvent f_11850_ = of("entity.enderman.scream");
    public static final SoundEvent f_11852_ = of("entity.enderman.teleport");
    public static final SoundEvent f_11857_ = of("entity.ender_pearl.throw");
    public static final SoundEvent f_11871_ = of("entity.experience_orb.pickup");
    public static final SoundEvent f_11940_ = of("entity.fishing_bobber.splash");
    public static final SoundEvent f_12019_ = of("entity.item.pickup");
    public static final SoundEvent f_12473_ = of("entity.parrot.eat");
    public static final SoundEvent f_215698_ = of("block.sculk_shrieker.shriek");
    public static final SoundEvent f_215699_ = of("entity.warden.sonic_boom");

    private SoundEvents() {
    }

    /**
     * Creates the event without registering it, unlike the game, which registers each one in the
     * sound event registry.
     */
    private static SoundEvent of(String path) {
        return SoundEvent.m_262824_(new ResourceLocation(path));
    }
}

// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.core.particles;

public final class ParticleTypes {
    /** Each named by the vanilla particle it stands for. */
    public static final SimpleParticleType f_123744_ = new SimpleParticleType("falling_lava");
    public static final SimpleParticleType f_123756_ = new SimpleParticleType("lava");
    public static final SimpleParticleType f_123760_ = new SimpleParticleType("portal");
    public static final SimpleParticleType f_123769_ = new SimpleParticleType("splash");
    public static final ParticleType<BlockParticleOption> f_123794_ = new ParticleType<>("block");
    public static final SimpleParticleType f_123795_ = new SimpleParticleType("bubble");
    public static final SimpleParticleType f_123810_ = new SimpleParticleType("reverse_portal");
    public static final SimpleParticleType f_123816_ = new SimpleParticleType("fishing");

    private ParticleTypes() {
    }
}

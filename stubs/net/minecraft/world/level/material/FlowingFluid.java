// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.level.material;

public abstract class FlowingFluid extends Fluid {
    /** getSource */
    public abstract Fluid m_5615_();

    /** getFlowing */
    public abstract Fluid m_5613_();
}

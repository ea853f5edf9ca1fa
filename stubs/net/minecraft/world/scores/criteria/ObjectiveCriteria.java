// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.scores.criteria;

public class ObjectiveCriteria {
    /** DUMMY */
    public static final ObjectiveCriteria f_83588_ = new ObjectiveCriteria();

    public enum RenderType {
        INTEGER, HEARTS
    }
}

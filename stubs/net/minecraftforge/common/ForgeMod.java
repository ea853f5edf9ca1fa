// Stand-in for Forge 47: holds only what the valtelio mod calls.
package net.minecraftforge.common;

import java.util.function.Supplier;

import net.minecraft.world.entity.ai.attributes.Attribute;

public final class ForgeMod {
    private static final Attribute SWIM_SPEED_ATTRIBUTE = new Attribute("forge.swim_speed", 1.0D, 0.0D, 1024.0D);
    public static final Supplier<Attribute> SWIM_SPEED = () -> SWIM_SPEED_ATTRIBUTE;

    private ForgeMod() {
    }
}

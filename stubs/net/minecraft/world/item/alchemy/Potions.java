// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.item.alchemy;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class Potions {
    /** AWKWARD */
    public static final Potion f_43602_ = ForgeRegistries.POTIONS.register(new ResourceLocation("awkward"), new Potion());
    /** FIRE_RESISTANCE */
    public static final Potion f_43610_ = ForgeRegistries.POTIONS.register(new ResourceLocation("fire_resistance"), new Potion());

    private Potions() {
    }
}

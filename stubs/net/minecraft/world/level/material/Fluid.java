// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class Fluid {
    private final FluidState defaultState = new FluidState(this);

    /** defaultFluidState */
    public FluidState m_76145_() {
        return defaultState;
    }

    /** isSource */
    public boolean m_7444_(FluidState state) {
        // Every state counts as a source; in the game each fluid decides, and flowing ones answer
        // false.
        return true;
    }

    /** isSame */
    public boolean m_6212_(Fluid other) {
        return other == this;
    }

    /** is(tag) */
    public boolean m_205067_(TagKey<Fluid> tag) {
        return ForgeRegistries.FLUIDS.isIn(tag, this);
    }

    /** getBucket */
    public Item m_6859_() {
        return Items.f_41852_;
    }

    public abstract FluidType getFluidType();

    @Override
    public String toString() {
        return String.valueOf(ForgeRegistries.FLUIDS.getKey(this));
    }
}

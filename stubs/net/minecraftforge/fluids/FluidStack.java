// Stand-in for Forge 47: holds only what the valtelio mod calls.
package net.minecraftforge.fluids;

import net.minecraft.core.Registry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;

public class FluidStack {
    public static final FluidStack EMPTY = new FluidStack(Fluids.f_76191_, 0);

    private final Fluid fluid;
    private int amount;

    public FluidStack(Fluid fluid, int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    public FluidStack(FluidStack stack, int amount) {
        this(stack.getFluid(), amount);
    }

    public static FluidStack loadFluidStackFromNBT(CompoundTag tag) {
        if (tag == null || !tag.m_128425_("FluidName", 8)) {
            return EMPTY;
        }
        Fluid fluid = ForgeRegistries.FLUIDS.getValue(new ResourceLocation(tag.m_128461_("FluidName")));
        if (fluid == null || fluid == Fluids.f_76191_) {
            return EMPTY;
        }
        // No "Tag" compound is read here, unlike Forge, which restores it on the stack.
        return new FluidStack(fluid, tag.m_128451_("Amount"));
    }

    public CompoundTag writeToNBT(CompoundTag tag) {
        tag.m_128359_("FluidName", String.valueOf(ForgeRegistries.FLUIDS.getKey(getFluid())));
        tag.m_128405_("Amount", amount);
        return tag;
    }

    public Fluid getFluid() {
        return isEmpty() ? Fluids.f_76191_ : fluid;
    }

    public int getAmount() {
        return isEmpty() ? 0 : amount;
    }

    public void setAmount(int amount) {
        if (this == EMPTY) {
            throw new IllegalStateException("Can't modify the empty stack.");
        }
        this.amount = amount;
    }

    public void grow(int amount) {
        setAmount(this.amount + amount);
    }

    public void shrink(int amount) {
        setAmount(this.amount - amount);
    }

    /** The fluid type's translated name, "fluid_type.<namespace>.<path>" of its registry id. */
    public Component getDisplayName() {
        // Builds the key straight from the id; Forge asks the fluid type, which may override the
        // name, and turns '/' in the path into '.'.
        ResourceLocation id = Registry.of(ForgeRegistries.Keys.FLUID_TYPES).getKey(getFluid().getFluidType());
        return Component.m_237115_("fluid_type." + id.m_135827_() + "." + id.m_135815_());
    }

    public boolean isEmpty() {
        return amount <= 0 || fluid == Fluids.f_76191_;
    }

    public FluidStack copy() {
        return new FluidStack(getFluid(), amount);
    }

    @Override
    public String toString() {
        return getAmount() + " " + getFluid();
    }
}

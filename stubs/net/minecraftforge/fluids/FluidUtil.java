// Stand-in for Forge 47: holds only what the valtelio mod calls.
package net.minecraftforge.fluids;

import java.util.Optional;

import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.ItemStack;

public final class FluidUtil {
    private FluidUtil() {
    }

    /** One bucket of the fluid, or nothing when the fluid has no bucket. */
    public static ItemStack getFilledBucket(FluidStack stack) {
        return stack.isEmpty() ? ItemStack.f_41583_ : new ItemStack(stack.getFluid().m_6859_());
    }

    /** A filled bucket holds 1000 of its fluid. */
    public static Optional<FluidStack> getFluidContained(ItemStack container) {
        if (!container.m_41619_() && container.m_41720_() instanceof BucketItem bucket) {
            return Optional.of(new FluidStack(bucket.getFluid(), 1000));
        }
        return Optional.empty();
    }
}

// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.level.material;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * All three share one class whose source and flowing forms are itself; Minecraft's water and lava
 * have distinct flowing fluids.
 */
public final class Fluids {
    /** EMPTY, WATER, LAVA */
    public static final Fluid f_76191_ = register("empty", new VanillaFluid(new FluidType(FluidType.Properties.create())));
    public static final FlowingFluid f_76193_ = register("water", new VanillaFluid(new FluidType(FluidType.Properties.create())));
    public static final FlowingFluid f_76195_ = register("lava", new VanillaFluid(new FluidType(FluidType.Properties.create())));

    private Fluids() {
    }

    private static <F extends Fluid> F register(String id, F fluid) {
        return ForgeRegistries.FLUIDS.register(new ResourceLocation(id), fluid);
    }

    private static final class VanillaFluid extends FlowingFluid {
        private final FluidType type;

        VanillaFluid(FluidType type) {
            this.type = type;
        }

        @Override
        public FluidType getFluidType() {
            return type;
        }

        @Override
        public Fluid m_5615_() {
            return this;
        }

        @Override
        public Fluid m_5613_() {
            return this;
        }
    }
}

// Stand-in for Forge 47: holds only what the valtelio mod calls.
package net.minecraftforge.fluids;

import java.util.function.Consumer;

import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.registries.ForgeRegistries;

public class FluidType {
    private IClientFluidTypeExtensions clientExtensions;

    /**
     * This stub ignores the properties, while Forge's FluidType reads density, viscosity and its
     * other values from them.
     */
    public FluidType(Properties properties) {
    }

    /** The client extensions this type hands out through initializeClient. */
    public IClientFluidTypeExtensions clientExtensions() {
        if (clientExtensions == null) {
            clientExtensions = new IClientFluidTypeExtensions() {
            };
            initializeClient(extensions -> clientExtensions = extensions);
        }
        return clientExtensions;
    }

    public void initializeClient(Consumer<IClientFluidTypeExtensions> consumer) {
    }

    public static final class Properties {
        private Properties() {
        }

        public static Properties create() {
            return new Properties();
        }
    }
}

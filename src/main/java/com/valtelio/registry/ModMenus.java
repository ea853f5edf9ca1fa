/*
 * Registers two menu types, the distillery and the crate, through IForgeMenuType.create. Its
 * factory receives the window id, the player inventory and an extra data buffer. The crate factory
 * ignores that buffer and builds its menu from a fresh container.
 */
package com.valtelio.registry;

import com.valtelio.content.CrateMenu;
import com.valtelio.content.DistilleryMenu;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModMenus {
    private static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "valtelio");

    /**
     * DistilleryMenu::new must match the three-argument factory, so whatever the server writes
     * into the opening buffer reaches DistilleryMenu's constructor.
     */
    public static final RegistryObject<MenuType<DistilleryMenu>> RUM_DISTILLERY =
            MENUS.register("rum_distillery", () -> IForgeMenuType.create(DistilleryMenu::new));
    /**
     * The take-only crate menu. The client builds it over an empty 27-slot container that the
     * server's slot updates fill.
     */
    public static final RegistryObject<MenuType<CrateMenu>> CRATE =
            MENUS.register("crate", () -> IForgeMenuType.create((id, inventory, data) -> new CrateMenu(id, inventory, new SimpleContainer(27))));

    private ModMenus() {
    }

    public static void register(IEventBus modEventBus) {
        MENUS.register(modEventBus);
    }
}

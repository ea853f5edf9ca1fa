// Stand-in for Minecraft 1.20.1: holds only what the valtelio mod calls.
package net.minecraft.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;

/** A kind of menu, and how the client side builds one from the id, inventory and opening data. */
public class MenuType<T extends AbstractContainerMenu> {
    /** GENERIC_9x3 */
    public static final MenuType<ChestMenu> f_39959_ = new MenuType<>((id, inventory, data) -> ChestMenu.m_39237_(id, inventory, new SimpleContainer(27)));

    private final Factory<T> factory;

    public MenuType(Factory<T> factory) {
        this.factory = factory;
    }

    /** The menu the client opens; the data is what the server wrote when it opened the menu. */
    public T create(int id, Inventory inventory, FriendlyByteBuf data) {
        return factory.create(id, inventory, data);
    }

    public interface Factory<T> {
        T create(int id, Inventory inventory, FriendlyByteBuf data);
    }
}

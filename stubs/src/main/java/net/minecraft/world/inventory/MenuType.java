// Stand-in for Minecraft's MenuType: makes a menu of one kind for a player and its host.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public class MenuType<T extends AbstractContainerMenu> {
    private final Factory<T> factory;

    public MenuType(Factory<T> factory) { this.factory = factory; }

    public T create(int containerId, Inventory inventory, Object host) { return factory.create(this, containerId, inventory, host); }

    @FunctionalInterface
    public interface Factory<T extends AbstractContainerMenu> {
        T create(MenuType<T> type, int containerId, Inventory inventory, Object host);
    }
}

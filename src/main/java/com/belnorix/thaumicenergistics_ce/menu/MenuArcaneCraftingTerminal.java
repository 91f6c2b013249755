package com.belnorix.thaumicenergistics_ce.menu;

import appeng.api.storage.ITerminalHost;
import appeng.menu.me.common.MEStorageMenu;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MenuType;

/**
 * The arcane crafting terminal's menu: the network view with its host's upgrade slots.
 */
public class MenuArcaneCraftingTerminal extends MEStorageMenu {
    public MenuArcaneCraftingTerminal(MenuType<?> menuType, int id, Inventory playerInventory, ITerminalHost host) {
        super(menuType, id, playerInventory, host);
    }
}

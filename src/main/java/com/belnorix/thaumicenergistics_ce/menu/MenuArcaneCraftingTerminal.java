package com.belnorix.thaumicenergistics_ce.menu;

import appeng.api.storage.ITerminalHost;
import appeng.menu.me.common.MEStorageMenu;
import appeng.menu.slot.AppEngSlot;

import com.belnorix.thaumicenergistics_ce.item.QuantumTerminalSupport;
import com.belnorix.thaumicenergistics_ce.item.QuantumWirelessTerminalMenuHost;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MenuType;

/**
 * The arcane crafting terminal's menu: the network view with its host's upgrade slots and, with
 * ae2wtlib, a quantum wireless host's singularity slot.
 */
public class MenuArcaneCraftingTerminal extends MEStorageMenu {
    public MenuArcaneCraftingTerminal(MenuType<?> menuType, int id, Inventory playerInventory, ITerminalHost host) {
        super(menuType, id, playerInventory, host);
        // Needs both ae2wtlib support and a quantum host. Wired terminals and other hosts get no
        // extra slot.
        if (QuantumTerminalSupport.enabled() && host instanceof QuantumWirelessTerminalMenuHost<?> quantum) {
            // Reuses the essentia terminal's semantic, so a screen places the singularity slot the
            // same way in both menus.
            addSlot(new AppEngSlot(quantum.singularityInventory(), 0), MenuEssentiaTerminalBase.QUANTUM_SINGULARITY);
        }
    }
}

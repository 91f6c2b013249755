/*
 * The essentia terminal's network menu. It adds the quantum singularity slot only when quantum
 * support is enabled and the host is a quantum wireless host. MenuArcaneCraftingTerminal reuses
 * the slot semantic defined here.
 */
package com.belnorix.thaumicenergistics_ce.menu;

import appeng.api.storage.ITerminalHost;
import appeng.menu.SlotSemantic;
import appeng.menu.SlotSemantics;
import appeng.menu.me.common.MEStorageMenu;
import appeng.menu.slot.AppEngSlot;

import com.belnorix.thaumicenergistics_ce.item.QuantumTerminalSupport;
import com.belnorix.thaumicenergistics_ce.item.QuantumWirelessTerminalMenuHost;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MenuType;

/**
 * The essentia terminal's menu; with ae2wtlib, a quantum wireless host adds its singularity slot.
 */
public class MenuEssentiaTerminalBase extends MEStorageMenu {
    /**
     * Shared with MenuArcaneCraftingTerminal so that both menus place the singularity slot under
     * one semantic; false marks it as not a player-side slot.
     */
    public static final SlotSemantic QUANTUM_SINGULARITY = SlotSemantics.register("TCE_QUANTUM_SINGULARITY", false);

    public MenuEssentiaTerminalBase(MenuType<?> menuType, int id, Inventory playerInventory, ITerminalHost host) {
        super(menuType, id, playerInventory, host);
        if (QuantumTerminalSupport.enabled() && host instanceof QuantumWirelessTerminalMenuHost<?> quantum) {
            // Slot 0 of the host's singularity inventory. Both checks above must pass first, since
            // other hosts have no such inventory.
            addSlot(new AppEngSlot(quantum.singularityInventory(), 0), QUANTUM_SINGULARITY);
        }
    }
}

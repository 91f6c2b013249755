/*
 * Gives the wireless essentia terminal item a menu host by binding the quantum wireless host to
 * that item type. It adds no behaviour and passes every argument straight to the superclass.
 */
package com.belnorix.thaumicenergistics_ce.item;

import appeng.menu.ISubMenu;
import appeng.menu.locator.ItemMenuHostLocator;

import java.util.function.BiConsumer;

import net.minecraft.world.entity.player.Player;

/**
 * Menu host of the wireless essentia terminal.
 */
public class WirelessEssentiaTerminalMenuHost extends QuantumWirelessTerminalMenuHost<ItemWirelessEssentiaTerminal> {
    public WirelessEssentiaTerminalMenuHost(ItemWirelessEssentiaTerminal item, Player player, ItemMenuHostLocator locator,
            BiConsumer<Player, ISubMenu> returnToMainMenu) {
        super(item, player, locator, returnToMainMenu);
    }
}

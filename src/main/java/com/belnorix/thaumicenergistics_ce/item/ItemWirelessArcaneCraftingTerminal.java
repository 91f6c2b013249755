package com.belnorix.thaumicenergistics_ce.item;

import com.belnorix.thaumicenergistics_ce.registry.TECEMenuTypes;

import java.util.function.DoubleSupplier;

import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;

/**
 * Wireless arcane crafting terminal: the wireless essentia terminal's host and upgrades, opening
 * the arcane terminal menu.
 */
public class ItemWirelessArcaneCraftingTerminal extends ItemWirelessEssentiaTerminal {
    /**
     * Power capacity is read through the supplier, the same value as the essentia terminal.
     */
    public ItemWirelessArcaneCraftingTerminal(DoubleSupplier powerCapacity, Item.Properties properties) {
        super(powerCapacity, properties);
    }

    /**
     * Only the menu differs. Host, power and upgrades come from the essentia terminal.
     */
    @Override
    public MenuType<?> getMenuType() {
        return TECEMenuTypes.ARCANE_CRAFTING_TERMINAL.get();
    }
}

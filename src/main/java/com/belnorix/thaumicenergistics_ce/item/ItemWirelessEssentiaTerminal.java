/*
 * Wireless essentia terminal item whose menu host, upgrade inventory and tooltip all go through
 * the quantum-bridge helpers: the host is a WirelessEssentiaTerminalMenuHost, upgrades come from
 * QuantumTerminalSupport.upgrades and tooltip lines pass through
 * QuantumTerminalSupport.connectionTooltip.
 */
package com.belnorix.thaumicenergistics_ce.item;

import appeng.api.upgrades.IUpgradeInventory;
import appeng.helpers.WirelessTerminalMenuHost;
import appeng.items.tools.powered.WirelessTerminalItem;
import appeng.menu.locator.ItemMenuHostLocator;

import com.belnorix.thaumicenergistics_ce.registry.TECEMenuTypes;

import java.util.ArrayList;
import java.util.List;
import java.util.function.DoubleSupplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.phys.BlockHitResult;

import org.jspecify.annotations.Nullable;

public class ItemWirelessEssentiaTerminal extends WirelessTerminalItem {
    public static final double POWER_CAPACITY = 200000.0;

    public ItemWirelessEssentiaTerminal(DoubleSupplier powerCapacity, Item.Properties properties) {
        super(powerCapacity, properties);
    }

    @Override
    protected boolean checkPreconditions(ItemStack item) {
        return true;
    }

    @Override
    public IUpgradeInventory getUpgrades(ItemStack item) {
        // Slot count follows QuantumTerminalSupport.upgrades; the change callback does nothing.
        return QuantumTerminalSupport.upgrades(item, (changedStack, upgrades) -> {});
    }

    @Override
    public MenuType<?> getMenuType() {
        return TECEMenuTypes.WIRELESS_ESSENTIA_TERMINAL.get();
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.@Nullable TooltipContext context, List<Component> tooltip,
            TooltipFlag flag) {
        // The base lines are collected in a scratch list first so each one passes through the
        // connection filter, which may swap AE2's link line, before reaching the real tooltip.
        var original = new ArrayList<Component>();
        super.appendHoverText(stack, context, original, flag);
        original.forEach(QuantumTerminalSupport.connectionTooltip(stack, tooltip::add));
    }

    @Override
    public @Nullable WirelessTerminalMenuHost<?> getMenuHost(Player player, ItemMenuHostLocator locator,
            @Nullable BlockHitResult hitResult) {
        // When a sub-menu returns to the main menu, the terminal is reopened from the player's
        // inventory at the same locator.
        return new WirelessEssentiaTerminalMenuHost(this, player, locator, (p, subMenu) -> {
            openFromInventory(p, locator, true);
        });
    }
}

/*
 * Menu host for wireless terminals that can reach a grid through a quantum network bridge instead
 * of a wireless access point. With the card installed and a valid singularity in the host's
 * one-slot inventory, it looks up a powered bridge on the singularity's frequency and keeps that
 * bridge's grid node in quantumNode. Link status, the actionable node, idle drain and inventory
 * all prefer that node and fall back to the base access-point behaviour while it is null. Each
 * link-status check re-validates an existing node, while a new node is only found in
 * updateConnectedAccessPoint.
 */
package com.belnorix.thaumicenergistics_ce.item;

import appeng.api.config.Actionable;
import appeng.api.config.PowerMultiplier;
import appeng.api.features.Locatables;
import appeng.api.ids.AEComponents;
import appeng.api.inventories.InternalInventory;
import appeng.api.networking.IGridNode;
import appeng.api.storage.ILinkStatus;
import appeng.api.storage.MEStorage;
import appeng.api.storage.SupplierStorage;
import appeng.helpers.WirelessTerminalMenuHost;
import appeng.items.contents.StackDependentSupplier;
import appeng.items.tools.powered.WirelessTerminalItem;
import appeng.me.storage.NullInventory;
import appeng.menu.ISubMenu;
import appeng.menu.locator.ItemMenuHostLocator;
import appeng.util.inv.AppEngInternalInventory;
import appeng.util.inv.InternalInventoryHost;
import appeng.util.inv.SupplierInternalInventory;
import appeng.util.inv.filter.IAEItemFilter;

import com.belnorix.thaumicenergistics_ce.registry.TECEDataComponents;

import java.util.function.BiConsumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;

import org.jspecify.annotations.Nullable;

public class QuantumWirelessTerminalMenuHost<T extends WirelessTerminalItem> extends WirelessTerminalMenuHost<T> {
    private @Nullable IGridNode quantumNode;
    /**
     * Resolved on every access, so it follows link changes: an empty inventory while disconnected
     * or without a node, otherwise the storage of whichever grid getActionableNode reports.
     */
    private final MEStorage quantumStorage = new SupplierStorage(() -> {
        if (!getLinkStatus().connected()) {
            return NullInventory.of();
        }
        IGridNode node = getActionableNode();
        return node == null ? NullInventory.of() : node.getGrid().getStorageService().getInventory();
    });
    private final InternalInventory singularityInventory;

    public QuantumWirelessTerminalMenuHost(T item, Player player, ItemMenuHostLocator locator,
            BiConsumer<Player, ISubMenu> returnToMainMenu) {
        super(item, player, locator, returnToMainMenu);
        // The one-slot singularity inventory is rebuilt from the held stack's component and writes
        // each change straight back to that component; its filter admits only stacks passing
        // validSingularity.
        singularityInventory = new SupplierInternalInventory(new StackDependentSupplier(this::getItemStack, stack -> {
            var inventory = new AppEngInternalInventory(new InternalInventoryHost() {
                @Override
                public void saveChangedInventory(AppEngInternalInventory inv) {
                    stack.set(TECEDataComponents.QUANTUM_SINGULARITY.get(), inv.toItemContainerContents());
                }

                @Override
                public boolean isClientSide() {
                    return player.level().isClientSide();
                }
            }, 1, 1);
            inventory.fromItemContainerContents(stack.getOrDefault(TECEDataComponents.QUANTUM_SINGULARITY.get(),
                    ItemContainerContents.EMPTY));
            inventory.setFilter(new IAEItemFilter() {
                @Override
                public boolean allowInsert(InternalInventory inv, int slot, ItemStack singularity) {
                    return QuantumTerminalSupport.validSingularity(singularity);
                }
            });
            return inventory;
        }));
    }

    public InternalInventory singularityInventory() {
        return singularityInventory;
    }

    public boolean quantumConnected() {
        refreshQuantumConnection();
        return quantumNode != null;
    }

    /**
     * Only re-checks a node found earlier, dropping it if the bridge is gone, unpowered, or the
     * card or singularity was removed; with no node it does nothing.
     */
    private void refreshQuantumConnection() {
        if (quantumNode == null) {
            return;
        }

        quantumNode = null;
        updateQuantumConnection();
    }

    @Override
    protected void updateConnectedAccessPoint() {
        // The quantum bridge is tried first; the base access-point search runs only when no bridge
        // was found.
        quantumNode = null;
        updateQuantumConnection();
        if (quantumNode == null) {
            super.updateConnectedAccessPoint();
        }
    }

    private void updateQuantumConnection() {
        // Lookups happen on the server only, so on the client quantumNode stays null and the base
        // behaviour applies.
        if (!QuantumTerminalSupport.enabled() || getPlayer().level().isClientSide()
                || !getUpgrades().isInstalled(QuantumTerminalSupport.card())) {
            return;
        }

        var singularity = QuantumTerminalSupport.singularity(getItemStack());
        if (!QuantumTerminalSupport.validSingularity(singularity)) {
            return;
        }

        long frequency = singularity.get(AEComponents.ENTANGLED_SINGULARITY_ID);
        // The paired bridge may be registered under either sign of the frequency
        var bridge = Locatables.quantumNetworkBridges().get(getPlayer().level(), frequency);
        if (bridge == null) {
            bridge = Locatables.quantumNetworkBridges().get(getPlayer().level(), -frequency);
        }
        if (bridge == null) {
            return;
        }

        var node = bridge.getActionableNode();
        // A bridge on an unpowered grid counts as no connection, leaving the access-point fallback
        // in charge.
        if (node == null || !node.getGrid().getEnergyService().isNetworkPowered()) {
            return;
        }

        quantumNode = node;
    }

    @Override
    public @Nullable IGridNode getActionableNode() {
        // getLinkStatus refreshes the quantum node first, so the node chosen below reflects that
        // check.
        if (!getLinkStatus().connected()) {
            return null;
        }
        return quantumNode != null ? quantumNode : super.getActionableNode();
    }

    @Override
    public MEStorage getInventory() {
        // quantumStorage is set by a field initializer, which runs after the superclass
        // constructor, so a call made during that constructor sees null and gets the base
        // inventory.
        return quantumStorage == null ? super.getInventory() : quantumStorage;
    }

    @Override
    public ILinkStatus getLinkStatus() {
        refreshQuantumConnection();
        if (quantumNode == null) {
            return super.getLinkStatus();
        }
        // With a bridge, the link depends only on whether the terminal can pay its idle power; the
        // simulated call also tops the battery up from the grid in consumeIdlePower.
        return consumeIdlePower(Actionable.SIMULATE)
                ? ILinkStatus.ofConnected()
                : ILinkStatus.ofDisconnected(Component.translatable("gui.ae2.OutOfPower"));
    }

    @Override
    protected double getPowerDrainPerTick() {
        // A fixed drain replaces the base rate while a bridge node is held.
        return quantumNode == null ? super.getPowerDrainPerTick() : 22.5;
    }

    @Override
    public boolean consumeIdlePower(Actionable mode) {
        if (quantumNode != null && mode == Actionable.SIMULATE) {
            var energy = quantumNode.getGrid().getEnergyService();
            // Recharge the terminal only from grid power stored above half capacity
            double safe = Math.max(0.0, energy.getStoredPower() - energy.getMaxStoredPower() / 2.0);
            double missing = getItem().getAEMaxPower(getItemStack()) - getItem().getAECurrentPower(getItemStack());
            // Example: a grid holding 900,000 of 1,000,000 has 400,000 safe; a terminal at 150,000
            // of 200,000 misses 50,000, so 50,000 is moved. At or below half capacity safe is 0
            // and nothing moves.
            if (safe > 0.0 && missing > 0.0) {
                double drained = energy.extractAEPower(Math.min(safe, missing), Actionable.MODULATE,
                        PowerMultiplier.ONE);
                // Only the amount the grid actually gave up is injected into the terminal.
                getItem().injectAEPower(getItemStack(), drained, Actionable.MODULATE);
            }
        }
        // The base check then runs against the possibly refilled battery.
        return super.consumeIdlePower(mode);
    }
}

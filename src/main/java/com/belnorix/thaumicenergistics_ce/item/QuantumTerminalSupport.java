/*
 * Helpers that let wireless terminals reach a grid through ae2wtlib's quantum bridge card when
 * that mod is loaded. They resolve the card item by registry id, register it as an upgrade for the
 * two terminals, size the terminals' upgrade inventories, read the entangled singularity kept in a
 * custom data component, and rewrite the tooltip's link line when a quantum link is possible.
 */
package com.belnorix.thaumicenergistics_ce.item;

import appeng.api.ids.AEComponents;
import appeng.api.upgrades.IUpgradeInventory;
import appeng.api.upgrades.IUpgradeableItem;
import appeng.api.upgrades.ItemUpgradesChanged;
import appeng.api.upgrades.UpgradeInventories;
import appeng.api.upgrades.Upgrades;
import appeng.core.definitions.AEItems;
import appeng.core.localization.GuiText;
import appeng.core.localization.Tooltips;

import com.belnorix.thaumicenergistics_ce.registry.TECEDataComponents;
import com.belnorix.thaumicenergistics_ce.registry.TECEItems;

import java.util.function.Consumer;

import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;
import net.neoforged.fml.ModList;

public final class QuantumTerminalSupport {
    private QuantumTerminalSupport() {
    }

    public static boolean enabled() {
        return ModList.get().isLoaded("ae2wtlib");
    }

    public static Item card() {
        // Resolved by registry id at call time, so this code refers to no ae2wtlib class directly.
        return BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("ae2wtlib", "quantum_bridge_card"));
    }

    public static void registerUpgrades() {
        // Registration is skipped when ae2wtlib is absent or its card does not resolve to a real
        // item.
        if (!enabled() || card() == null || card() == Items.AIR) {
            return;
        }

        // Each terminal accepts at most one card.
        Upgrades.add(card(), TECEItems.WIRELESS_ESSENTIA_TERMINAL.get(), 1);
        Upgrades.add(card(), TECEItems.WIRELESS_ARCANE_CRAFTING_TERMINAL.get(), 1);
    }

    public static IUpgradeInventory upgrades(ItemStack stack, ItemUpgradesChanged changed) {
        // One extra slot is reserved for the quantum card when ae2wtlib is loaded: 3 slots instead
        // of 2.
        return UpgradeInventories.forItem(stack, enabled() ? 3 : 2, changed);
    }

    public static ItemStack singularity(ItemStack stack) {
        // Copies the single stored stack out of the component; a stack without the component
        // yields ItemStack.EMPTY.
        var items = NonNullList.withSize(1, ItemStack.EMPTY);
        stack.getOrDefault(TECEDataComponents.QUANTUM_SINGULARITY.get(), ItemContainerContents.EMPTY).copyInto(items);
        return items.getFirst();
    }

    public static boolean validSingularity(ItemStack stack) {
        // A singularity counts only when it carries an entangled id, which is the frequency later
        // used to look up a bridge.
        return stack.is(AEItems.QUANTUM_ENTANGLED_SINGULARITY.asItem())
                && stack.has(AEComponents.ENTANGLED_SINGULARITY_ID);
    }

    public static Consumer<Component> connectionTooltip(ItemStack stack, Consumer<Component> original) {
        // Evaluated once when the filter is built: ae2wtlib loaded, a valid singularity stored and
        // the card installed in the stack's upgrades.
        boolean quantum = enabled()
                && validSingularity(singularity(stack))
                && stack.getItem() instanceof IUpgradeableItem upgradeable
                && upgradeable.getUpgrades(stack).isInstalled(card());
        // Replaces AE2's linked/unlinked line with a "connected" line when a quantum link is available
        return line -> {
            boolean linked = line.getString().equals(GuiText.Linked.text().getString());
            boolean unlinked = line.getString().equals(GuiText.Unlinked.text().getString());
            // Parsed as linked || (unlinked && quantum): a Linked line is always replaced, an
            // Unlinked line only when the quantum link is available, and other lines pass through
            // unchanged.
            if (linked || unlinked && quantum) {
                original.accept(Component.translatable("item.thaumicenergistics_ce.wireless_terminal.connected")
                        .setStyle(Tooltips.GREEN));
            } else {
                original.accept(line);
            }
        };
    }
}

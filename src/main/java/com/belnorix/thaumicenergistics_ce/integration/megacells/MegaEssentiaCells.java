/*
 * When the megacells mod is loaded, registers an advanced casing plus a storage component and an
 * essentia cell for each of five size tiers, with idle drain growing by tier. `register` must run
 * first: it fills the lists and the casing field that `display` and `registerUpgrades` later read.
 */
package com.belnorix.thaumicenergistics_ce.integration.megacells;

import appeng.api.upgrades.Upgrades;
import appeng.core.definitions.AEItems;

import com.belnorix.thaumicenergistics_ce.item.ItemEssentiaCell;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class MegaEssentiaCells {
    public static final String MOD_ID = "megacells";

    private static final DeferredRegister.Items REGISTRY =
            DeferredRegister.createItems("thaumicenergistics_ce");
    private static final List<DeferredItem<Item>> COMPONENTS = new ArrayList<>();
    private static final List<DeferredItem<ItemEssentiaCell>> CELLS = new ArrayList<>();
    /**
     * Stays null when megacells is absent, so `display` uses it to tell whether anything was
     * registered.
     */
    private static DeferredItem<Item> casing;

    private MegaEssentiaCells() {}

    public static void register(IEventBus bus) {
        if (!ModList.get().isLoaded(MOD_ID)) {
            return;
        }
        casing = REGISTRY.registerSimpleItem(
                "advanced_storage_casing",
                new Item.Properties().rarity(Rarity.RARE));

        // Each tier adds 0.5 to the idle drain, starting at 3.0
        int[] tiers = {1, 4, 16, 64, 256};
        for (int i = 0; i < tiers.length; i++) {
            int megabytes = tiers[i];
            // For example, index 4 (256m) gives 3.0 + 4 × 0.5 = 5.0.
            double drain = 3.0 + i * 0.5;
            // The component and the cell for a tier are added in the same pass, so both lists keep
            // tier order.
            COMPONENTS.add(REGISTRY.registerSimpleItem("storage_component_" + megabytes + "m"));
            CELLS.add(REGISTRY.registerItem(
                    "essentia_cell_" + megabytes + "m",
                    properties -> ItemEssentiaCell.createMega(properties, megabytes, drain),
                    new Item.Properties().rarity(Rarity.RARE)));
        }
        // The register is attached to the bus only after every entry is queued, and never when
        // megacells is absent.
        REGISTRY.register(bus);
    }

    public static void display(CreativeModeTab.Output output) {
        if (casing == null) {
            return;
        }
        output.accept(casing.get());
        COMPONENTS.forEach(item -> output.accept(item.get()));
        CELLS.forEach(item -> output.accept(item.get()));
    }

    public static void registerUpgrades() {
        // Empty if `register` returned early, so no upgrades are added; `get()` needs registration
        // to have completed.
        for (DeferredItem<ItemEssentiaCell> item : CELLS) {
            // Each card is capped at one per cell, and all three use the same essentia cell
            // translation key.
            Upgrades.add(AEItems.INVERTER_CARD, item.get(), 1,
                    "item.thaumicenergistics_ce.essentia_cell");
            Upgrades.add(AEItems.EQUAL_DISTRIBUTION_CARD, item.get(), 1,
                    "item.thaumicenergistics_ce.essentia_cell");
            Upgrades.add(AEItems.VOID_CARD, item.get(), 1,
                    "item.thaumicenergistics_ce.essentia_cell");
        }
    }
}

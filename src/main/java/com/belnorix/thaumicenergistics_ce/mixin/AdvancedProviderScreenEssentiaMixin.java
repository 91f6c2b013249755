/*
 * Ensures each named provider screen has an upgrades panel and that the panel's essentia-upgrade
 * entry follows the synced support flag. Before the base init, a panel over the menu's UPGRADE
 * slots is added when none is registered as "upgrades". If that panel implements
 * EssentiaUpgradeTooltip, it receives a supplier reading essentiaSupportEnabled from the menu, so
 * the filter follows later syncs without re-initialising.
 */
package com.belnorix.thaumicenergistics_ce.mixin;

import appeng.client.gui.AEBaseScreen;
import appeng.client.gui.style.ScreenStyle;
import appeng.client.gui.widgets.UpgradesPanel;
import appeng.menu.AEBaseMenu;
import appeng.menu.SlotSemantics;

import com.belnorix.thaumicenergistics_ce.client.gui.EssentiaUpgradeTooltip;
import com.belnorix.thaumicenergistics_ce.integration.ae2.patternprovider.EssentiaProviderMenuState;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

@Pseudo
@Mixin(targets = {
        "net.pedroksl.advanced_ae.client.gui.AdvPatternProviderScreen",
        "net.pedroksl.advanced_ae.client.gui.SmallAdvPatternProviderScreen",
        "com.moakiee.ae2lt.client.provider.PigmeePatternProviderScreen"
}, priority = 500, remap = false)
public abstract class AdvancedProviderScreenEssentiaMixin extends AEBaseScreen<AEBaseMenu> {
    protected AdvancedProviderScreenEssentiaMixin(AEBaseMenu menu, Inventory inv, Component title, ScreenStyle style) {
        super(menu, inv, title, style);
    }

    @Override
    protected void init() {
        var panels = ((WidgetContainerAccessor) widgets).tce$compositeWidgets();
        if (!panels.containsKey("upgrades")) {
            // List::of gives the panel an empty list of extra tooltip lines.
            widgets.add("upgrades", new UpgradesPanel(menu.getSlots(SlotSemantics.UPGRADE), List::of));
        }
        if (panels.get("upgrades") instanceof EssentiaUpgradeTooltip tooltip) {
            // The cast requires the menu to implement EssentiaProviderMenuState.
            tooltip.filterEssentiaUpgrade(() -> ((EssentiaProviderMenuState) menu).essentiaSupportEnabled());
        }
        // Runs last so the panel is already registered when the base screen sets up its widgets.
        super.init();
    }
}

/*
 * Gives the pattern provider screen's upgrades panel an essentia filter driven by the menu's
 * synced support flag. After construction it makes sure an "upgrades" panel exists and binds the
 * filter. The binding is retried before each render so that a panel swapped in later is also
 * bound, and tce$filteredPanel remembers the instance already bound.
 */
package com.belnorix.thaumicenergistics_ce.mixin;

import appeng.api.upgrades.Upgrades;
import appeng.client.gui.AEBaseScreen;
import appeng.client.gui.ICompositeWidget;
import appeng.client.gui.implementations.PatternProviderScreen;
import appeng.client.gui.style.ScreenStyle;
import appeng.client.gui.widgets.UpgradesPanel;
import appeng.core.localization.GuiText;
import appeng.helpers.patternprovider.PatternProviderLogicHost;
import appeng.menu.SlotSemantics;
import appeng.menu.implementations.PatternProviderMenu;

import com.belnorix.thaumicenergistics_ce.client.gui.EssentiaUpgradeTooltip;
import com.belnorix.thaumicenergistics_ce.integration.ae2.patternprovider.EssentiaProviderMenuState;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = PatternProviderScreen.class, priority = 500, remap = false)
public abstract class PatternProviderScreenEssentiaMixin extends AEBaseScreen<PatternProviderMenu> {

    @Unique
    private Object tce$filteredPanel;

    protected PatternProviderScreenEssentiaMixin(PatternProviderMenu menu, Inventory playerInventory, Component title,
            ScreenStyle style) {
        super(menu, playerInventory, title, style);
    }

    @Inject(
            method = "<init>",
            at = @At("TAIL")
    )
    private void tce$panel(PatternProviderMenu menu, Inventory playerInventory, Component title, ScreenStyle style,
            CallbackInfo ignored) {
        // An existing panel is kept. A new one, listing the compatible upgrades for the host's
        // terminal icon item, is added only when nothing is registered under "upgrades".
        if (!((WidgetContainerAccessor) widgets).tce$compositeWidgets().containsKey("upgrades")) {
            widgets.add("upgrades", new UpgradesPanel(
                    menu.getSlots(SlotSemantics.UPGRADE),
                    () -> {
                        List<Component> lines = new ArrayList<>();
                        lines.add(GuiText.CompatibleUpgrades.text());
                        if (menu.getTarget() instanceof PatternProviderLogicHost host) {
                            lines.addAll(Upgrades.getTooltipLinesForMachine(
                                    host.getTerminalIcon().getItem()));
                        }
                        return lines;
                    }
            ));
        }
        tce$bindTooltip();
    }

    @Inject(method = "updateBeforeRender", at = @At("TAIL"))
    private void tce$refreshTooltip(CallbackInfo ignored) {
        tce$bindTooltip();
    }

    @Unique
    private void tce$bindTooltip() {
        ICompositeWidget panel = ((WidgetContainerAccessor) widgets).tce$compositeWidgets().get("upgrades");
        // Returns early when this panel is already bound, or when it is missing or lacks
        // EssentiaUpgradeTooltip, so each panel instance is bound once.
        if (panel == tce$filteredPanel || !(panel instanceof EssentiaUpgradeTooltip tooltip)) {
            return;
        }
        // Passes a supplier rather than a value, so the filter follows the flag as the server
        // re-syncs it.
        tooltip.filterEssentiaUpgrade(() -> ((EssentiaProviderMenuState) menu).essentiaSupportEnabled());
        tce$filteredPanel = panel;
    }
}

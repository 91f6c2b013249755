/*
 * Adds or removes the essentia access card line in a provider's compatible-upgrades tooltip,
 * depending on whether support is enabled.
 */
package com.belnorix.thaumicenergistics_ce.integration.ae2.patternprovider;

import appeng.core.localization.GuiText;

import com.belnorix.thaumicenergistics_ce.registry.TECEItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public final class ProviderUpgradeTooltip {
    private ProviderUpgradeTooltip() {}

    /**
     * Works on a copy and compares lines by their plain string, so styled text still counts as a
     * duplicate. If the list was empty, the card line goes in after the header.
     */
    public static List<Component> apply(List<? extends Component> original, boolean enabled) {
        var result = new ArrayList<Component>(original);
        var upgrade = GuiText.CompatibleUpgrade.text(
                TECEItems.ESSENTIA_ACCESS_CARD.get().getDefaultInstance().getHoverName(),
                1);
        if (enabled) {
            if (result.stream().noneMatch(line -> line.getString().equals(upgrade.getString()))) {
                if (result.isEmpty()) result.add(GuiText.CompatibleUpgrades.text());
                result.add(upgrade);
            }
            return result;
        }
        result.removeIf(line -> line.getString().equals(upgrade.getString()));
        // When removing the card line leaves only the compatible-upgrades header, the header is
        // cleared too, so no header is shown without entries under it.
        if (result.size() == 1 && result.getFirst().getString().equals(GuiText.CompatibleUpgrades.text().getString())) {
            result.clear();
        }
        return result;
    }
}

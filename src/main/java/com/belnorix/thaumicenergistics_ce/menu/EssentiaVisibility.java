package com.belnorix.thaumicenergistics_ce.menu;

import appeng.menu.me.common.MEStorageMenu;

import com.belnorix.thaumicenergistics_ce.config.ThEConfig;
import com.belnorix.thaumicenergistics_ce.registry.TECEItems;

/**
 * Whether a terminal menu may show and move essentia.
 */
public final class EssentiaVisibility {
    private EssentiaVisibility() {
    }

    /**
     * Essentia terminals always; arcane terminals with arcane access on and the card installed;
     * every other terminal unless essentia is restricted.
     */
    public static boolean allowed(MEStorageMenu menu) {
        // Essentia terminal menus ignore both config options.
        if (menu instanceof MenuEssentiaTerminalBase) return true;
        // Arcane terminals need the config option and an installed card. The restriction option
        // does not apply to them.
        if (menu instanceof MenuArcaneCraftingTerminal arcane) {
            return ThEConfig.ARCANE_ESSENTIA_ACCESS.get()
                    && arcane.getHost().getUpgrades().isInstalled(TECEItems.ESSENTIA_ACCESS_CARD.get());
        }
        // Other terminals check no card; only the restriction option decides.
        return !ThEConfig.RESTRICT_ESSENTIA_VISIBILITY.get();
    }
}

package com.belnorix.thaumicenergistics_ce.client.gui;

import java.util.function.BooleanSupplier;

/**
 * An upgrades panel whose tooltip can hide the essentia card line.
 */
public interface EssentiaUpgradeTooltip {
    /** The card line shows only while the supplier is true. */
    void filterEssentiaUpgrade(BooleanSupplier enabled);
}

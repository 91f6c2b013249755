/*
 * Lets a provider take an on/off check for essentia returns, register a listener for essentia
 * changes, and fire that listener.
 */
package com.belnorix.thaumicenergistics_ce.integration.ae2.patternprovider;

import java.util.function.BooleanSupplier;

public interface EssentiaReturnGate {
    void setEssentiaGate(BooleanSupplier gate);

    void setEssentiaChangeListener(Runnable listener);

    void notifyEssentiaChange();
}

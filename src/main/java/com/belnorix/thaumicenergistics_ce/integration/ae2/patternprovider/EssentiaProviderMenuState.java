/*
 * Lets a provider menu read whether essentia support is turned on.
 */
package com.belnorix.thaumicenergistics_ce.integration.ae2.patternprovider;

public interface EssentiaProviderMenuState {
    boolean essentiaSupportEnabled();
}

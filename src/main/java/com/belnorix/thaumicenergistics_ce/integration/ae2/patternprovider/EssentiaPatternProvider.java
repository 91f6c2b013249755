/*
 * Exposes the pieces of a pattern provider that essentia support needs: the card slot inventory,
 * the essentia buffer, the two on/off checks, and the storage that takes returned essentia.
 */
package com.belnorix.thaumicenergistics_ce.integration.ae2.patternprovider;

import appeng.api.inventories.InternalInventory;
import appeng.helpers.externalstorage.GenericStackInv;

import com.leclowndu93150.thaumaturge.api.essentia.IEssentiaStorage;

public interface EssentiaPatternProvider {
    InternalInventory essentiaCardInventory();

    GenericStackInv essentiaBuffer();

    boolean essentiaEnabled();

    boolean essentiaSupportEnabled();

    IEssentiaStorage essentiaReturnStorage();
}

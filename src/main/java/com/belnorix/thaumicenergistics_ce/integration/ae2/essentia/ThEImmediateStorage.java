package com.belnorix.thaumicenergistics_ce.integration.ae2.essentia;

import com.leclowndu93150.thaumaturge.api.aspect.IAspect;

import net.minecraft.core.Holder;

/**
 * Previews how much of an aspect a storage would accept or give up, without changing it.
 */
public interface ThEImmediateStorage {

    /**
     * Returns the amount that would be accepted, leaving the storage as it was.
     */
    int previewInsert(Holder<IAspect> aspect, int amount);

    /**
     * Returns the amount that could be taken out, leaving the storage as it was.
     */
    int previewExtract(Holder<IAspect> aspect, int amount);
}

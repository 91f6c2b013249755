// Stand-in for Thaumaturge's IEssentiaStorage: essentia points of several aspects, moved
// directly or inside a transaction.
package com.leclowndu93150.thaumaturge.api.essentia;

import com.leclowndu93150.thaumaturge.api.aspect.AspectList;
import com.leclowndu93150.thaumaturge.api.aspect.IAspect;
import com.leclowndu93150.thaumaturge.api.transaction.TransactionContext;
import net.minecraft.core.Holder;

public interface IEssentiaStorage {
    int insert(Holder<IAspect> aspect, int amount, boolean simulate);

    int extract(Holder<IAspect> aspect, int amount, boolean simulate);

    int insert(Holder<IAspect> aspect, int amount, TransactionContext transaction);

    int extract(Holder<IAspect> aspect, int amount, TransactionContext transaction);

    AspectList contents();

    default int amount(Holder<IAspect> aspect) { return contents().amount(aspect); }
}

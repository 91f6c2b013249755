// Stand-in for Thaumaturge's item essentia container: the aspects an item holds.
package com.leclowndu93150.thaumaturge.api.essentia;

import com.leclowndu93150.thaumaturge.api.aspect.AspectList;

public interface IEssentiaContainer {
    AspectList getAspects();
}

package com.belnorix.thaumicenergistics_ce.recipe.arcane;

import com.leclowndu93150.thaumaturge.api.aspect.AspectList;

/**
 * An arcane recipe's cost: the crystals it consumes and its base vis.
 */
public record ThEArcanePattern(AspectList crystals, int baseVis) {
}

/*
 * Wraps a pattern provider's crafting target so that essentia keys go to an essentia storage found
 * next to the target block on the given face. All other keys go to the wrapped target. If the
 * wrapped target is null, those calls return 0 or false.
 */
package com.belnorix.thaumicenergistics_ce.integration.ae2.patternprovider;

import appeng.api.config.Actionable;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEKey;
import appeng.helpers.patternprovider.PatternProviderTarget;

import com.belnorix.thaumicenergistics_ce.integration.ae2.AEssentiaKey;
import com.belnorix.thaumicenergistics_ce.integration.ae2.EssentiaMEStorage;
import com.belnorix.thaumicenergistics_ce.part.EssentiaNeighbour;
import com.leclowndu93150.thaumaturge.api.essentia.IEssentiaStorage;

import it.unimi.dsi.fastutil.objects.Object2LongMap;

import java.util.Set;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

/**
 * Decorates a native crafting target so essentia inputs can be delivered
 * to an adjacent essentia storage.
 */
public record EssentiaProviderTarget(@Nullable PatternProviderTarget original, Level level, BlockPos target,
                                     Direction face, IActionSource source,
                                     BooleanSupplier enabled) implements PatternProviderTarget {

    @Override
    public long insert(AEKey what, long amount, Actionable mode) {
        // Non-essentia keys never reach the essentia path and always go to the original target.
        if (!(what instanceof AEssentiaKey)) {
            return original == null ? 0 : original.insert(what, amount, mode);
        }
        // When essentia is disabled, essentia is refused outright instead of falling back to the
        // original target.
        if (!enabled.getAsBoolean()) return 0;
        IEssentiaStorage storage = EssentiaNeighbour.find(level, target, face);
        // With no neighbouring essentia storage, the original target gets a chance to take the
        // essentia.
        if (storage == null)
            return original == null ? 0 : original.insert(what, amount, mode);
        // Adapts the neighbour to ME storage semantics, so the requested mode (simulate or
        // modulate) applies to the real storage.
        return new EssentiaMEStorage(storage).insert(what, amount, mode, source);
    }

    @Override
    public boolean containsPatternInput(Set<AEKey> inputs) {
        // The blocking check reports true if either the original target or the essentia neighbour
        // already holds any pattern input.
        if (original != null && original.containsPatternInput(inputs)) return true;
        if (!enabled.getAsBoolean()) return false;
        IEssentiaStorage storage = EssentiaNeighbour.find(level, target, face);
        if (storage == null) return false;
        for (Object2LongMap.Entry<AEKey> stored : new EssentiaMEStorage(storage).getAvailableStacks()) {
            // Stored keys are compared after dropSecondary(), so they match the pattern inputs
            // even when secondary key data differs.
            if (inputs.contains(stored.getKey().dropSecondary())) return true;
        }
        return false;
    }
}

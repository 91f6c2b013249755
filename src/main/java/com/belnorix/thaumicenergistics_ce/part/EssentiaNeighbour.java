/*
 * Looks up the essentia storage capability of the block at pos, as seen from side, through
 * NeoForge's level capability lookup; null means that block exposes none on that side.
 */
package com.belnorix.thaumicenergistics_ce.part;

import com.leclowndu93150.thaumaturge.api.essentia.EssentiaCapabilities;
import com.leclowndu93150.thaumaturge.api.essentia.IEssentiaStorage;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

/**
 * Finds the essentia storage a neighbouring block offers on one side.
 */
public final class EssentiaNeighbour {
	private EssentiaNeighbour() {}

	public static @Nullable IEssentiaStorage find(Level level, BlockPos pos, Direction side) {
		return level.getCapability(EssentiaCapabilities.STORAGE, pos, side);
	}
}

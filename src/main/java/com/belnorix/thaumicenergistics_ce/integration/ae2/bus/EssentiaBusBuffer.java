/*
 * Holds essentia that a bus has taken from its source but not yet delivered. It uses a single
 * config-inventory slot limited to essentia keys that may exceed normal stack size. Transfers
 * store into the slot, and returnToNetwork inserts it back into AE2, giving back energy when a
 * per-point refund rate is recorded. The slot and rate are saved under SAVE_KEY, so held essentia
 * survives a reload.
 */
package com.belnorix.thaumicenergistics_ce.integration.ae2.bus;

import appeng.api.config.Actionable;
import appeng.api.networking.energy.IEnergyService;
import appeng.api.networking.energy.IEnergySource;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.GenericStack;
import appeng.api.storage.MEStorage;
import appeng.util.ConfigInventory;

import com.belnorix.thaumicenergistics_ce.integration.ae2.AEssentiaKey;
import com.belnorix.thaumicenergistics_ce.integration.ae2.AEssentiaKeyType;
import com.belnorix.thaumicenergistics_ce.util.ThELog;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

public final class EssentiaBusBuffer {
	public static final String SAVE_KEY = "tceEssentiaRecovery";

	private final ConfigInventory inventory;
	private boolean reportedFailure;
	/**
	 * Energy returned per point sent back to the network; reset to zero whenever the slot empties.
	 */
	private double refundPerPoint;

	public EssentiaBusBuffer(Runnable changed) {
		this.inventory = ConfigInventory.storage(1)
			.supportedType(AEssentiaKeyType.INSTANCE)
			.allowOverstacking(true)
			.changeListener(changed)
			.build();
	}

	public GenericStack held() {
		return inventory.getStack(0);
	}

	public boolean isEmpty() {
		return held() == null;
	}

	public void clear() {
		inventory.setStack(0, null);
		refundPerPoint = 0;
	}

	public void store(AEssentiaKey key, long amount) {
		store(key, amount, 0);
	}

	public void store(AEssentiaKey key, long amount, double refundPerPoint) {
		if (amount <= 0) return;
		GenericStack held = held();
		// Only one aspect may be held, so storing a different one while the slot is occupied
		// throws and callers check isEmpty first. The rate from the latest call replaces any
		// earlier one.
		if (held != null && !held.what().equals(key)) {
			throw new IllegalStateException("Essentia recovery must finish before another aspect is withdrawn");
		}
		this.refundPerPoint = refundPerPoint;
		inventory.setStack(0, new GenericStack(key, amount + (held == null ? 0 : held.amount())));
	}

	public void remove(long amount) {
		GenericStack held = held();
		if (held == null || amount <= 0) return;
		// Removal is capped at the held amount: holding 10 and removing 15 leaves 0 and clears the
		// slot.
		long remaining = held.amount() - Math.min(amount, held.amount());
		inventory.setStack(0, remaining == 0 ? null : new GenericStack(held.what(), remaining));
		if (remaining == 0) refundPerPoint = 0;
	}

	public long returnToNetwork(MEStorage network, IActionSource source) {
		return returnToNetwork(network, source, Long.MAX_VALUE);
	}

	public long returnToNetwork(MEStorage network, IActionSource source, long maximum) {
		return returnToNetwork(network, source, maximum, null);
	}

	public long returnToNetwork(MEStorage network, IActionSource source,
	                            long maximum, IEnergySource energy) {
		GenericStack held = held();
		if (held == null) return 0;
		long inserted;
		try {
			inserted = network.insert(held.what(), Math.min(maximum, held.amount()),
				Actionable.MODULATE, source);
			// A success re-arms the warning, so each run of failures is logged once.
			reportedFailure = false;
		} catch (RuntimeException failure) {
			if (!reportedFailure) {
				ThELog.LOG.warn("[essentia-bus] recovery insertion failed; keeping {} points of {} in the bus",
					held.amount(), held.what(), failure);
				reportedFailure = true;
			}
			// Nothing is removed on failure, so the points stay held for a later attempt.
			return 0;
		}
		// Refund the energy paid for the points that made it back into the network.
		double refund = inserted * refundPerPoint;
		remove(inserted);
		// Power goes back only when the energy source is an IEnergyService; for example, 5 points
		// inserted at 2.0 per point inject 10.
		if (refund > 0 && energy instanceof IEnergyService service) {
			service.injectPower(refund, Actionable.MODULATE);
		}
		return inserted;
	}

	public void write(CompoundTag output, HolderLookup.Provider registries) {
		inventory.writeToChildTag(output, SAVE_KEY, registries);
		if (refundPerPoint > 0 && !isEmpty()) {
			output.putDouble(SAVE_KEY + "Refund", refundPerPoint);
		}
	}

	public void read(CompoundTag input, HolderLookup.Provider registries) {
		inventory.readFromChildTag(input, SAVE_KEY, registries);
		double saved = input.getDouble(SAVE_KEY + "Refund");
		// A saved rate is dropped if the slot is empty or the value isn't finite, and negative
		// values become zero.
		refundPerPoint = isEmpty() || !Double.isFinite(saved) ? 0 : Math.max(0, saved);
	}
}

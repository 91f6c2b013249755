/*
 * Lets AE2 read and move essentia in an essentia store by translating AE keys into aspect holders.
 * Insert and extract accept only essentia keys that resolve to an aspect, narrow the amount to
 * int, and pass simulate mode on as a boolean. Listing turns each stored aspect back into a key.
 */
package com.belnorix.thaumicenergistics_ce.integration.ae2;

import appeng.api.config.Actionable;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.KeyCounter;
import appeng.api.storage.MEStorage;

import com.leclowndu93150.thaumaturge.api.aspect.AspectInstance;
import com.leclowndu93150.thaumaturge.api.aspect.IAspect;
import com.leclowndu93150.thaumaturge.api.essentia.IEssentiaStorage;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;

/**
 * Adapter exposing an {@link IEssentiaStorage} through AE2's {@link MEStorage}.
 */
public record EssentiaMEStorage(IEssentiaStorage storage) implements MEStorage {

	@Override
	public long insert(AEKey what, long amount, Actionable mode, IActionSource source) {
		if (!(what instanceof AEssentiaKey key) || amount <= 0) return 0;
		Holder<IAspect> aspect = key.resolveAspect();
		if (aspect == null) return 0;
		// Requests above the int range are capped, so a request of 5,000,000,000 reaches the store
		// as 2,147,483,647.
		return storage.insert(aspect, (int) Math.min(Integer.MAX_VALUE, amount), mode == Actionable.SIMULATE);
	}

	@Override
	public long extract(AEKey what, long amount, Actionable mode, IActionSource source) {
		if (!(what instanceof AEssentiaKey key) || amount <= 0) return 0;
		Holder<IAspect> aspect = key.resolveAspect();
		if (aspect == null) return 0;
		return storage.extract(aspect, (int) Math.min(Integer.MAX_VALUE, amount), mode == Actionable.SIMULATE);
	}

	@Override
	public void getAvailableStacks(KeyCounter out) {
		for (AspectInstance entry : storage.contents().sortedByAmount()) {
			AEssentiaKey key = AEssentiaKey.of(entry.aspect());
			// Aspects with no key or with a non-positive amount are skipped, so AE2 never receives
			// empty stacks.
			if (key != null && entry.amount() > 0) {
				out.add(key, entry.amount());
			}
		}
	}

	@Override
	public Component getDescription() {
		return Component.translatable("gui.thaumicenergistics_ce.essentia_storage");
	}
}

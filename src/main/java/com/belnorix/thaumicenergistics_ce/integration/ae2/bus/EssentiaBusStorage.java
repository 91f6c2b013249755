/*
 * Wraps a storage bus's mounted storage so that essentia passes through only while that bus has
 * the access card and the config allows it. Every other key type goes straight to the delegate.
 * When essentia is blocked, insert, extract and the preference check refuse it, and listing
 * filters it out.
 */
package com.belnorix.thaumicenergistics_ce.integration.ae2.bus;

import appeng.api.config.Actionable;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.KeyCounter;
import appeng.api.storage.MEStorage;
import appeng.parts.storagebus.StorageBusPart;

import com.belnorix.thaumicenergistics_ce.integration.ae2.AEssentiaKey;

import it.unimi.dsi.fastutil.objects.Object2LongMap;

import net.minecraft.network.chat.Component;

public record EssentiaBusStorage(MEStorage delegate, StorageBusPart bus) implements MEStorage {
	private boolean allowed(AEKey key) {
		return !(key instanceof AEssentiaKey) || EssentiaBusAccess.enabled(bus);
	}

	@Override
	public long insert(AEKey what, long amount, Actionable mode, IActionSource source) {
		return allowed(what) ? delegate.insert(what, amount, mode, source) : 0;
	}

	@Override
	public long extract(AEKey what, long amount, Actionable mode, IActionSource source) {
		return allowed(what) ? delegate.extract(what, amount, mode, source) : 0;
	}

	@Override
	public void getAvailableStacks(KeyCounter out) {
		if (EssentiaBusAccess.enabled(bus)) {
			delegate.getAvailableStacks(out);
			return;
		}
		// When blocked, contents are read into a scratch counter and copied without essentia keys,
		// so the network never lists essentia it cannot reach.
		KeyCounter contents = new KeyCounter();
		delegate.getAvailableStacks(contents);
		for (Object2LongMap.Entry<AEKey> entry : contents) {
			if (!(entry.getKey() instanceof AEssentiaKey)) {
				out.add(entry.getKey(), entry.getLongValue());
			}
		}
	}

	@Override
	public boolean isPreferredStorageFor(AEKey what, IActionSource source) {
		return allowed(what) && delegate.isPreferredStorageFor(what, source);
	}

	@Override
	public Component getDescription() {
		return delegate.getDescription();
	}
}

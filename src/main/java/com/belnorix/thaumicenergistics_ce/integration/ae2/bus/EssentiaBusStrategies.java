/*
 * Connects essentia to AE2's bus behaviours by registering import, export and external-storage
 * strategies for the essentia key type. Each strategy finds the adjacent essentia store through
 * EssentiaNeighbour and first checks that the bus may handle essentia. Import and export hand the
 * real moves to EssentiaBusTransfer together with the bus's recovery buffer. The mounted storage
 * wraps the store in EssentiaMEStorage on every call.
 */
package com.belnorix.thaumicenergistics_ce.integration.ae2.bus;

import appeng.api.behaviors.ExternalStorageStrategy;
import appeng.api.behaviors.StackExportStrategy;
import appeng.api.behaviors.StackImportStrategy;
import appeng.api.behaviors.StackTransferContext;
import appeng.api.config.Actionable;
import appeng.api.networking.security.IActionHost;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.KeyCounter;
import appeng.api.storage.MEStorage;

import com.belnorix.thaumicenergistics_ce.integration.ae2.AEssentiaKeyType;
import com.belnorix.thaumicenergistics_ce.integration.ae2.EssentiaMEStorage;
import com.belnorix.thaumicenergistics_ce.part.EssentiaNeighbour;
import com.leclowndu93150.thaumaturge.api.essentia.IEssentiaStorage;

import it.unimi.dsi.fastutil.objects.Object2LongMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

public final class EssentiaBusStrategies {
	private EssentiaBusStrategies() {}

	public static void register() {
		StackImportStrategy.register(AEssentiaKeyType.INSTANCE, (level, pos, side) -> context -> {
			// The machine comes from the action source; when there is none, null is passed, and
			// enabled rejects null because it is not a bus.
			if (!EssentiaBusAccess.enabled(context.getActionSource().machine().orElse(null))) return false;
			IEssentiaStorage storage = EssentiaNeighbour.find(level, pos, side);
			IActionHost machine = context.getActionSource().machine().orElse(null);
			// The machine must also own a recovery buffer, where moved essentia waits until the
			// network accepts it.
			return storage != null && machine instanceof EssentiaBusHost host
				&& EssentiaBusTransfer.importFrom(context, storage, host.tce$recoveryBuffer());
		});
		StackExportStrategy.register(AEssentiaKeyType.INSTANCE, Export::new);
		// A storage is built only if an essentia store exists at mount time. MountedStorage still
		// re-checks the bus and the store on each call.
		ExternalStorageStrategy.register(AEssentiaKeyType.INSTANCE,
			(level, pos, side) -> (extractableOnly, changed) -> EssentiaNeighbour.find(level, pos, side) == null
				? null : new MountedStorage(level, pos, side, extractableOnly, changed));
	}

	private record Export(ServerLevel level, BlockPos target, Direction face) implements StackExportStrategy {
		@Override
		public long transfer(StackTransferContext context, AEKey what, long maxAmount) {
			if (!EssentiaBusAccess.enabled(context.getActionSource().machine().orElse(null))) return 0;
			IEssentiaStorage storage = EssentiaNeighbour.find(level, target, face);
			IActionHost machine = context.getActionSource().machine().orElse(null);
			return storage == null || !(machine instanceof EssentiaBusHost host)
				? 0 : EssentiaBusTransfer.exportTo(context, storage, what, maxAmount, host.tce$recoveryBuffer());
		}

		/**
		 * Inserts straight into the target store without energy cost or buffer. Permission comes
		 * from the bus found facing the target, not from a transfer context.
		 */
		public long push(AEKey what, long maxAmount, Actionable mode) {
			if (!EssentiaBusAccess.enabled(EssentiaBusAccess.facingBus(level, target, face))) return 0;
			IEssentiaStorage storage = EssentiaNeighbour.find(level, target, face);
			return storage == null ? 0 : new EssentiaMEStorage(storage).insert(what, maxAmount, mode, IActionSource.empty());
		}
	}

	private record MountedStorage(ServerLevel level, BlockPos target, Direction face,
	                              boolean extractableOnly, Runnable changed) implements MEStorage {
		/**
		 * Resolved on every call, so removing the card, switching off the config or losing the
		 * store takes effect at once. In each of those cases the result is null.
		 */
		private EssentiaMEStorage activeStorage() {
			if (!EssentiaBusAccess.enabled(EssentiaBusAccess.facingBus(level, target, face))) return null;
			IEssentiaStorage storage = EssentiaNeighbour.find(level, target, face);
			return storage == null ? null : new EssentiaMEStorage(storage);
		}

		@Override
		public void getAvailableStacks(KeyCounter out) {
			EssentiaMEStorage storage = activeStorage();
			if (storage == null) return;
			KeyCounter contents = new KeyCounter();
			storage.getAvailableStacks(contents);
			for (Object2LongMap.Entry<AEKey> entry : contents) {
				// In extractable-only mode an aspect is listed only if a simulated extraction of
				// one point succeeds.
				if (extractableOnly && storage.extract(entry.getKey(), 1, Actionable.SIMULATE,
					IActionSource.empty()) <= 0) continue;
				out.add(entry.getKey(), entry.getLongValue());
			}
		}

		@Override
		public long insert(AEKey what, long amount, Actionable mode, IActionSource source) {
			EssentiaMEStorage storage = activeStorage();
			long moved = storage == null ? 0 : storage.insert(what, amount, mode, source);
			notifyChange(moved, mode);
			return moved;
		}

		@Override
		public long extract(AEKey what, long amount, Actionable mode, IActionSource source) {
			EssentiaMEStorage storage = activeStorage();
			long moved = storage == null ? 0 : storage.extract(what, amount, mode, source);
			notifyChange(moved, mode);
			return moved;
		}

		private void notifyChange(long moved, Actionable mode) {
			// The change callback runs only for real moves of at least one point, never for
			// simulations.
			if (moved > 0 && mode == Actionable.MODULATE) changed.run();
		}

		@Override
		public Component getDescription() {
			return Component.translatable("gui.thaumicenergistics_ce.essentia_storage");
		}
	}

}

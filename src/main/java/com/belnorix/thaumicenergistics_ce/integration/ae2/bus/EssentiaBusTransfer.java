/*
 * Performs essentia moves for import and export buses, charging AE2 energy per point. Each move
 * shrinks the amount to what energy, the sending side and the receiving side accept in simulation,
 * pays for that amount, makes the real move, and refunds energy for any shortfall. Moved essentia
 * passes through the bus's recovery buffer, so anything refused or stranded by a failure is held
 * there and sent back to the network.
 */
package com.belnorix.thaumicenergistics_ce.integration.ae2.bus;

import appeng.api.behaviors.StackTransferContext;
import appeng.api.config.Actionable;
import appeng.api.config.PowerMultiplier;
import appeng.api.networking.energy.IEnergyService;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEKey;
import appeng.api.storage.MEStorage;

import com.belnorix.thaumicenergistics_ce.config.ThEConfig;
import com.belnorix.thaumicenergistics_ce.integration.ae2.AEssentiaKey;
import com.belnorix.thaumicenergistics_ce.integration.ae2.AEssentiaKeyType;
import com.belnorix.thaumicenergistics_ce.integration.ae2.EssentiaMEStorage;
import com.belnorix.thaumicenergistics_ce.util.ThELog;
import com.leclowndu93150.thaumaturge.api.aspect.AspectInstance;
import com.leclowndu93150.thaumaturge.api.aspect.IAspect;
import com.leclowndu93150.thaumaturge.api.essentia.IEssentiaStorage;

import net.minecraft.core.Holder;

public final class EssentiaBusTransfer {
	private EssentiaBusTransfer() {}

	public static boolean importFrom(StackTransferContext context, IEssentiaStorage storage,
	                                 EssentiaBusBuffer buffer) {
		// No import starts while earlier essentia sits in the buffer, because the buffer holds one
		// aspect at a time.
		if (!buffer.isEmpty() || !context.isKeyTypeEnabled(AEssentiaKeyType.INSTANCE)) {
			return false;
		}
		double cost = ThEConfig.BUS_POWER.get();
		EssentiaMEStorage external = new EssentiaMEStorage(storage);
		MEStorage network = context.getInternalStorage().getInventory();
		IActionSource source = context.getActionSource();
		boolean moved = false;
		// The loop stops once operations run out or essentia is left stranded in the buffer.
		for (AspectInstance entry : storage.contents().sortedByAmount()) {
			if (!context.hasOperationsLeft() || !buffer.isEmpty()) break;
			AEssentiaKey key = AEssentiaKey.of(entry.aspect());
			// An aspect passes only when its filter match differs from the inverted flag: listed
			// keys pass a normal filter, and unlisted keys pass an inverted one.
			if (key == null || context.isInFilter(key) == context.isInverted()) continue;
			// With 3 operations left and 50 stored, wanted is min(50, 3 × 8) = 24.
			long wanted = Math.min(entry.amount(),
				context.getOperationsRemaining() * (long) EssentiaBusAccess.AMOUNT_PER_OPERATION);
			// The amount is narrowed in this order: what energy covers, what the source yields,
			// then what the network accepts. Power is drawn only after that.
			wanted = affordable(context, wanted, cost);
			wanted = external.extract(key, wanted, Actionable.SIMULATE, source);
			wanted = network.insert(key, wanted, Actionable.SIMULATE, source);
			int paid = reserveEnergy(context, wanted, cost);
			if (paid <= 0) continue;
			// A failed extraction is treated like a partial one: whatever already
			// left the source goes into the bus recovery slot below.
			long before = storage.amount(entry.aspect());
			long taken;
			try {
				taken = external.extract(key, paid, Actionable.MODULATE, source);
			} catch (RuntimeException failure) {
				// After a throw, the drop in the source's stored amount counts as taken, clamped
				// to the range 0 to paid.
				taken = Math.clamp(before - storage.amount(entry.aspect()), 0L, paid);
				ThELog.LOG.warn("[essentia-bus] source extraction failed; recovering {} committed points of {}",
					taken, key, failure);
			}
			refundEnergy(context, paid - taken, cost);
			if (taken <= 0) continue;
			buffer.store(key, taken);
			// Operations are charged rounded up, so 9 points use 2.
			context.reduceOperationsRemaining(operationsFor(taken));
			moved = true;
			// The buffer goes back to the network at once; if that fails, the non-empty check ends
			// the loop.
			buffer.returnToNetwork(network, source);
		}
		return moved;
	}

	public static long exportTo(StackTransferContext context, IEssentiaStorage storage,
	                            AEKey key, long amount, EssentiaBusBuffer buffer) {
		if (!(key instanceof AEssentiaKey essentia) || !buffer.isEmpty()) return 0;
		double cost = ThEConfig.BUS_POWER.get();
		EssentiaMEStorage external = new EssentiaMEStorage(storage);
		MEStorage network = context.getInternalStorage().getInventory();
		IActionSource source = context.getActionSource();
		long wanted = affordable(context, amount, cost);
		wanted = network.extract(key, wanted, Actionable.SIMULATE, source);
		wanted = external.insert(key, wanted, Actionable.SIMULATE, source);
		int paid = reserveEnergy(context, wanted, cost);
		if (paid <= 0) return 0;
		long taken = network.extract(key, paid, Actionable.MODULATE, source);
		refundEnergy(context, paid - taken, cost);
		// Records the per-point cost, converted through the config multiplier, so points returned
		// to the network refund their power.
		buffer.store(essentia, taken, PowerMultiplier.CONFIG.multiply(cost));
		Holder<IAspect> aspect = essentia.resolveAspect();
		long before = storage.amount(aspect);
		long inserted;
		try {
			inserted = external.insert(key, taken, Actionable.MODULATE, source);
		} catch (RuntimeException failure) {
			// Count only what actually arrived in the target; the rest stays in the buffer.
			inserted = Math.clamp(storage.amount(aspect) - before, 0L, taken);
			ThELog.LOG.warn("[essentia-bus] target insertion failed after accepting {} points of {}",
				inserted, key, failure);
		}
		buffer.remove(inserted);
		if (!buffer.isEmpty()) {
			// Send what the target did not accept back to the network, refunding its power.
			buffer.returnToNetwork(network, source, Long.MAX_VALUE, context.getEnergySource());
		}
		return inserted;
	}

	/**
	 * Ceiling division: 1 to 8 points give 1 operation, 17 points give 3, and zero or less gives
	 * 0.
	 */
	public static long operationsFor(long amount) {
		return amount <= 0 ? 0 : (amount + EssentiaBusAccess.AMOUNT_PER_OPERATION - 1)
			/ EssentiaBusAccess.AMOUNT_PER_OPERATION;
	}

	private static long affordable(StackTransferContext context, long amount, double cost) {
		amount = Math.max(0, Math.min(amount, Integer.MAX_VALUE));
		if (cost == 0 || amount == 0) return amount;
		double offered = context.getEnergySource().extractAEPower(
			amount * cost, Actionable.SIMULATE, PowerMultiplier.CONFIG);
		// The epsilon keeps float error from losing a point: an offer of 47.9999999 at cost 2
		// yields 24, not 23.
		return Math.min(amount, (long) Math.floor(offered / cost + 1.0e-6));
	}

	private static int reserveEnergy(StackTransferContext context, long amount, double cost) {
		if (amount <= 0) return 0;
		if (cost == 0) return (int) amount;
		double paid = context.getEnergySource().extractAEPower(
			amount * cost, Actionable.MODULATE, PowerMultiplier.CONFIG);
		int points = (int) Math.min(amount, Math.floor(paid / cost + 1.0e-6));
		// Power drawn beyond the whole points bought is returned; for example, 7 drawn at cost 2
		// buys 3 points and refunds 1.
		refundPower(context, Math.max(0, paid - points * cost));
		return points;
	}

	private static void refundEnergy(StackTransferContext context, long points, double cost) {
		if (points > 0) refundPower(context, points * cost);
	}

	private static void refundPower(StackTransferContext context, double amount) {
		// Refunds happen only when the energy source is an IEnergyService, and they use the same
		// config multiplier as extraction.
		if (amount > 0 && context.getEnergySource() instanceof IEnergyService energy) {
			energy.injectPower(PowerMultiplier.CONFIG.multiply(amount), Actionable.MODULATE);
		}
	}

}

/*
 * Decides whether an AE2 import, export or storage bus may handle essentia. The part must be one
 * of those three bus kinds, the essentia access card must be installed, and the config switch must
 * be on. facingBus finds the bus part that faces a given block, which lets code that has only a
 * position apply the same check.
 */
package com.belnorix.thaumicenergistics_ce.integration.ae2.bus;

import appeng.api.parts.IPart;
import appeng.api.parts.IPartHost;
import appeng.core.definitions.AEParts;
import appeng.parts.automation.ExportBusPart;
import appeng.parts.automation.ImportBusPart;
import appeng.parts.automation.UpgradeablePart;
import appeng.parts.storagebus.StorageBusPart;

import com.belnorix.thaumicenergistics_ce.config.ThEConfig;
import com.belnorix.thaumicenergistics_ce.registry.TECEItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public final class EssentiaBusAccess {
	public static final int SLOT_COUNT = 6;
	/**
	 * Essentia points one bus operation may move; transfers multiply the remaining operations by
	 * this.
	 */
	public static final int AMOUNT_PER_OPERATION = 8;

	private EssentiaBusAccess() {}

	public static boolean isBus(ItemLike item) {
		Item value = item.asItem();
		return value == AEParts.IMPORT_BUS.asItem()
			|| value == AEParts.EXPORT_BUS.asItem()
			|| value == AEParts.STORAGE_BUS.asItem();
	}

	public static boolean hasCard(Object host) {
		return (host instanceof ImportBusPart
			|| host instanceof ExportBusPart
			|| host instanceof StorageBusPart)
			&& ((UpgradeablePart) host).getUpgrades().isInstalled(TECEItems.ESSENTIA_ACCESS_CARD.get());
	}

	public static boolean enabled(Object host) {
		return ThEConfig.BUS_ACCESS.get() && hasCard(host);
	}

	/**
	 * Steps from target along face, then asks that part host for its part on the opposite side,
	 * which is the side facing back at target. Returns null if that position is unloaded, holds no
	 * part host, or has no import, export or storage bus there.
	 */
	public static UpgradeablePart facingBus(ServerLevel level, BlockPos target, Direction face) {
		BlockPos hostPosition = target.relative(face);
		if (!level.isLoaded(hostPosition)
			|| !(level.getBlockEntity(hostPosition) instanceof IPartHost host)) {
			return null;
		}
		IPart part = host.getPart(face.getOpposite());
		return part instanceof UpgradeablePart bus && isBus(bus.getPartItem()) ? bus : null;
	}
}

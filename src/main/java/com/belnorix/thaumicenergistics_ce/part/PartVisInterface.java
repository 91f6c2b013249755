package com.belnorix.thaumicenergistics_ce.part;

import appeng.api.parts.IPartItem;
import appeng.parts.AEBasePart;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * AE2 part that passes vis in or out of the network; a vis connection card binds to one in output
 * mode. Using it with an empty hand switches its mode, which is saved with the part.
 */
public class PartVisInterface extends AEBasePart {
	private boolean output;

	public PartVisInterface(IPartItem<?> partItem) {
		super(partItem);
	}

	public boolean isOutput() {
		return output;
	}

	public void setOutput(boolean output) {
		this.output = output;
	}

	/**
	 * Follows the grid node, so it is false while the part is unpowered or disconnected.
	 */
	public boolean isActive() {
		return getMainNode().isActive();
	}

	@Override
	public boolean onUseWithoutItem(Player player, Vec3 pos) {
		// The mode flips on the server only. Both sides return true, so the use counts as handled.
		if (!player.level().isClientSide()) {
			setOutput(!output);
		}
		return true;
	}

	@Override
	public void writeToNBT(CompoundTag data, HolderLookup.Provider registries) {
		super.writeToNBT(data, registries);
		// Saved under "output". A missing key reads as false, which is input mode.
		data.putBoolean("output", output);
	}

	@Override
	public void readFromNBT(CompoundTag data, HolderLookup.Provider registries) {
		super.readFromNBT(data, registries);
		output = data.getBoolean("output");
	}
}

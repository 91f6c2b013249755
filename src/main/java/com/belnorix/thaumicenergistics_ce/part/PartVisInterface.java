package com.belnorix.thaumicenergistics_ce.part;

import appeng.api.parts.IPartItem;
import appeng.parts.AEBasePart;

/**
 * AE2 part that passes vis in or out of the network; a vis connection card binds to one in output
 * mode.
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

	public boolean isActive() {
		return getMainNode().isActive();
	}
}

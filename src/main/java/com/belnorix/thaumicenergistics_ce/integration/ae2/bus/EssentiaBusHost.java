/*
 * Gives transfer code access to the recovery buffer a bus owns.
 */
package com.belnorix.thaumicenergistics_ce.integration.ae2.bus;

public interface EssentiaBusHost {
	EssentiaBusBuffer tce$recoveryBuffer();
}

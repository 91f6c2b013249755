// Stand-in for AE2's IEnergyService: a grid's stored power.
package appeng.api.networking.energy;

import appeng.api.config.Actionable;

public interface IEnergyService extends IEnergySource {
    double injectPower(double amount, Actionable mode);

    double getStoredPower();

    double getMaxStoredPower();

    boolean isNetworkPowered();
}

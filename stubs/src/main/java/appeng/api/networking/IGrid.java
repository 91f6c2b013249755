// Stand-in for AE2's IGrid: a network and its services.
package appeng.api.networking;

import appeng.api.networking.energy.IEnergyService;
import appeng.api.networking.storage.IStorageService;
import appeng.api.networking.ticking.ITickManager;

public interface IGrid {
    IStorageService getStorageService();

    IEnergyService getEnergyService();

    ITickManager getTickManager();
}

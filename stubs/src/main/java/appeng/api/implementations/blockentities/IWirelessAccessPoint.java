// Stand-in for AE2's IWirelessAccessPoint: a block a wireless terminal links to within its range.
package appeng.api.implementations.blockentities;

import appeng.api.networking.security.IActionHost;
import appeng.api.util.DimensionalBlockPos;

public interface IWirelessAccessPoint extends IActionHost {
    DimensionalBlockPos getLocation();

    double getRange();

    boolean isActive();
}

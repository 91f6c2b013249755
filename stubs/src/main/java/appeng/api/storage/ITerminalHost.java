// Stand-in for AE2's ITerminalHost: what a terminal menu shows and upgrades.
package appeng.api.storage;

import appeng.api.upgrades.IUpgradeableObject;

public interface ITerminalHost extends IUpgradeableObject {
    MEStorage getInventory();
}

// Stand-in for AE2's IUpgradeableObject.
package appeng.api.upgrades;

public interface IUpgradeableObject {
    default IUpgradeInventory getUpgrades() { return UpgradeInventories.empty(); }
}

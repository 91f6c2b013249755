// Stand-in for AE2's IUpgradeableItem.
package appeng.api.upgrades;

import net.minecraft.world.item.ItemStack;

public interface IUpgradeableItem {
    IUpgradeInventory getUpgrades(ItemStack stack);
}

// Stand-in for AE2's ItemUpgradesChanged.
package appeng.api.upgrades;

import net.minecraft.world.item.ItemStack;

@FunctionalInterface
public interface ItemUpgradesChanged {
    void onUpgradesChanged(ItemStack stack, IUpgradeInventory upgrades);
}

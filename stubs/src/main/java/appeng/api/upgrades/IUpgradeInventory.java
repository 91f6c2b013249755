// Stand-in for AE2's IUpgradeInventory: the upgrade card slots of a machine or item.
package appeng.api.upgrades;

import appeng.api.inventories.InternalInventory;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.ItemLike;

public interface IUpgradeInventory extends InternalInventory {
    ItemLike getUpgradableItem();

    int getInstalledUpgrades(ItemLike card);

    default boolean isInstalled(ItemLike card) { return getInstalledUpgrades(card) > 0; }

    void sendChangeNotification(int slot);

    void writeToNBT(CompoundTag data, String name, HolderLookup.Provider registries);

    void readFromNBT(CompoundTag data, String name, HolderLookup.Provider registries);
}

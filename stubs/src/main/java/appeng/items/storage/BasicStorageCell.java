// Stand-in for AE2's BasicStorageCell: a storage cell item of one key type, with its capacity,
// idle drain and upgrade slots.
package appeng.items.storage;

import appeng.api.stacks.AEKeyType;
import appeng.api.upgrades.IUpgradeInventory;
import appeng.api.upgrades.IUpgradeableItem;
import appeng.api.upgrades.UpgradeInventories;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class BasicStorageCell extends Item implements IUpgradeableItem {
    private final double idleDrain;
    private final int kilobytes;

    /**
     * Drops bytesPerType, totalTypes and keyType, which AE2 keeps.
     */
    public BasicStorageCell(Item.Properties properties, double idleDrain, int kilobytes, int bytesPerType, int totalTypes, AEKeyType keyType) {
        super(properties.stacksTo(1));
        this.idleDrain = idleDrain;
        this.kilobytes = kilobytes;
    }

    public double getIdleDrain() { return idleDrain; }

    public int getBytes(ItemStack stack) { return kilobytes * 1024; }

    @Override
    public IUpgradeInventory getUpgrades(ItemStack stack) { return UpgradeInventories.forItem(stack, 4, (s, upgrades) -> {}); }
}

// Stand-in for AE2's UpgradeablePart: a part with upgrade slots, saved with the part.
package appeng.parts.automation;

import appeng.api.parts.IPartItem;
import appeng.api.upgrades.IUpgradeInventory;
import appeng.api.upgrades.IUpgradeableObject;
import appeng.api.upgrades.UpgradeInventories;
import appeng.parts.AEBasePart;
import java.util.List;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/**
 * Unlike AE2's class, this has no config manager or redstone-mode setting; only the upgrade slots
 * are kept and saved.
 */
public abstract class UpgradeablePart extends AEBasePart implements IUpgradeableObject {
    private final IUpgradeInventory upgrades;

    public UpgradeablePart(IPartItem<?> partItem) {
        super(partItem);
        this.upgrades = UpgradeInventories.forMachine(partItem, getUpgradeSlots(), this::upgradesChanged);
    }

    protected int getUpgradeSlots() { return 4; }

    protected void upgradesChanged() {}

    @Override
    public IUpgradeInventory getUpgrades() { return upgrades; }

    @Override
    public void writeToNBT(CompoundTag data, HolderLookup.Provider registries) {
        super.writeToNBT(data, registries);
        upgrades.writeToNBT(data, "upgrades", registries);
    }

    @Override
    public void readFromNBT(CompoundTag data, HolderLookup.Provider registries) {
        super.readFromNBT(data, registries);
        upgrades.readFromNBT(data, "upgrades", registries);
    }

    @Override
    public void addAdditionalDrops(List<ItemStack> drops, boolean wrenched) {
        super.addAdditionalDrops(drops, wrenched);
        for (int slot = 0; slot < upgrades.size(); slot++) {
            if (!upgrades.getStackInSlot(slot).isEmpty()) drops.add(upgrades.getStackInSlot(slot).copy());
        }
    }

    @Override
    public void clearContent() {
        super.clearContent();
        upgrades.clear();
    }
}

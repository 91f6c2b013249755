// Stand-in for AE2's StorageBusPart: mounts the neighbour's storage of every key type that has an
// external storage strategy into its grid.
package appeng.parts.storagebus;

import appeng.api.behaviors.ExternalStorageStrategy;
import appeng.api.parts.IPartItem;
import appeng.api.storage.IStorageMounts;
import appeng.api.storage.IStorageProvider;
import appeng.helpers.IConfigInvHost;
import appeng.parts.automation.UpgradeablePart;
import appeng.util.ConfigInventory;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;

public class StorageBusPart extends UpgradeablePart implements IStorageProvider, IConfigInvHost {
    private final ConfigInventory config = ConfigInventory.storage(63).build();
    /**
     * Never set or saved, so mounts always get 0, unlike AE2's settable priority.
     */
    private int priority;

    public StorageBusPart(IPartItem<?> partItem) { super(partItem); }

    @Override
    public ConfigInventory getConfig() { return config; }

    @Override
    protected int getUpgradeSlots() { return 5; }

    @Override
    protected void upgradesChanged() {}

    @Override
    public void writeToNBT(CompoundTag data, HolderLookup.Provider registries) {
        super.writeToNBT(data, registries);
        config.writeToChildTag(data, "config", registries);
    }

    @Override
    public void readFromNBT(CompoundTag data, HolderLookup.Provider registries) {
        super.readFromNBT(data, registries);
        config.readFromChildTag(data, "config", registries);
    }

    @Override
    public final void mountInventories(IStorageMounts mounts) {
        if (!(getLevel() instanceof ServerLevel level)) return;
        var target = getBlockEntity().getBlockPos().relative(getSide());
        for (ExternalStorageStrategy.Factory factory : ExternalStorageStrategy.FACTORIES.values()) {
            var storage = factory.create(level, target, getSide().getOpposite()).createWrapper(false, () -> {});
            // The config slots do not filter what is mounted, unlike AE2's partitioning.
            if (storage != null) mounts.mount(storage, priority);
        }
    }
}

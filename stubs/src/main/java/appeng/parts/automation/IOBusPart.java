// Stand-in for AE2's IOBusPart: an import or export bus. Each grid tick it does its bus work with
// a budget of operations (more with speed cards), a config filter (inverted by the inverter card)
// and the key types it has selected, which are saved with it.
package appeng.parts.automation;

import appeng.api.behaviors.StackTransferContext;
import appeng.api.networking.IGrid;
import appeng.api.networking.IGridNode;
import appeng.api.networking.security.IActionSource;
import appeng.api.networking.ticking.IGridTickable;
import appeng.api.networking.ticking.TickRateModulation;
import appeng.api.networking.ticking.TickingRequest;
import appeng.api.parts.IPartItem;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.AEKeyTypes;
import appeng.core.definitions.AEItems;
import appeng.helpers.IConfigInvHost;
import appeng.util.ConfigInventory;
import appeng.util.KeyTypeSelection;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;

public abstract class IOBusPart extends UpgradeablePart implements IGridTickable, IConfigInvHost {
    private final ConfigInventory config = ConfigInventory.storage(9).changeListener(this::configChanged).build();
    private final KeyTypeSelection keyTypeSelection = new KeyTypeSelection();

    public IOBusPart(IPartItem<?> partItem) { super(partItem); }

    @Override
    public ConfigInventory getConfig() { return config; }

    public KeyTypeSelection getKeyTypeSelection() { return keyTypeSelection; }

    private void configChanged() {
        getMainNode().ifPresent((grid, node) -> grid.getTickManager().alertDevice(node));
    }

    @Override
    protected int getUpgradeSlots() { return 5; }

    @Override
    protected void upgradesChanged() {
        getMainNode().ifPresent((grid, node) -> grid.getTickManager().alertDevice(node));
    }

    @Override
    public void writeToNBT(CompoundTag data, HolderLookup.Provider registries) {
        super.writeToNBT(data, registries);
        config.writeToChildTag(data, "config", registries);
        var types = new CompoundTag();
        for (var type : AEKeyTypes.getAll()) types.putBoolean(type.toString(), keyTypeSelection.enabled().contains(type));
        data.put("keyTypes", types);
    }

    @Override
    public void readFromNBT(CompoundTag data, HolderLookup.Provider registries) {
        super.readFromNBT(data, registries);
        config.readFromChildTag(data, "config", registries);
        var types = data.getCompound("keyTypes");
        for (var type : AEKeyTypes.getAll()) if (types.contains(type.toString())) keyTypeSelection.setEnabled(type, types.getBoolean(type.toString()));
    }

    protected int getOperationsPerTick() {
        return switch (getUpgrades().getInstalledUpgrades(AEItems.SPEED_CARD)) {
            case 0 -> 1;
            case 1 -> 8;
            case 2 -> 32;
            case 3 -> 64;
            default -> 96;
        };
    }

    @Override
    public TickingRequest getTickingRequest(IGridNode node) { return new TickingRequest(5, 40, false, 5); }

    @Override
    public TickRateModulation tickingRequest(IGridNode node, int ticksSinceLastCall) {
        // Only node activity is checked; AE2's bus also stops or runs by the redstone card's mode.
        if (!getMainNode().isActive()) return TickRateModulation.SLEEP;
        return doBusWork(node.getGrid()) ? TickRateModulation.FASTER : TickRateModulation.SLOWER;
    }

    protected abstract boolean doBusWork(IGrid grid);

    protected ServerLevel targetLevel() { return (ServerLevel) getLevel(); }

    protected BlockPos targetPos() { return getBlockEntity().getBlockPos().relative(getSide()); }

    protected StackTransferContext createTransferContext(IGrid grid) {
        boolean filtered = !config.isEmpty();
        return new StackTransferContext(grid.getStorageService(), grid.getEnergyService(), IActionSource.ofMachine(this),
                getOperationsPerTick(), keyTypeSelection.enabled(), key -> !filtered || isInConfig(key),
                getUpgrades().isInstalled(AEItems.INVERTER_CARD));
    }

    private boolean isInConfig(AEKey key) {
        for (int slot = 0; slot < config.size(); slot++) if (key.equals(config.getKey(slot))) return true;
        return false;
    }
}

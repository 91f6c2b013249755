// Stand-in for AE2's StackTransferContext: one bus tick's budget of operations, its filter and
// the grid it moves into or out of.
package appeng.api.behaviors;

import appeng.api.networking.energy.IEnergySource;
import appeng.api.networking.security.IActionSource;
import appeng.api.networking.storage.IStorageService;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.AEKeyType;
import java.util.Set;
import java.util.function.Predicate;

public class StackTransferContext {
    private final IStorageService internalStorage;
    private final IEnergySource energySource;
    private final IActionSource actionSource;
    private final Set<AEKeyType> enabledTypes;
    private final Predicate<AEKey> filter;
    private final boolean inverted;
    private int operationsRemaining;

    public StackTransferContext(IStorageService internalStorage, IEnergySource energySource, IActionSource actionSource,
            int operations, Set<AEKeyType> enabledTypes, Predicate<AEKey> filter, boolean inverted) {
        this.internalStorage = internalStorage;
        this.energySource = energySource;
        this.actionSource = actionSource;
        this.operationsRemaining = operations;
        this.enabledTypes = enabledTypes;
        this.filter = filter;
        this.inverted = inverted;
    }

    public IStorageService getInternalStorage() { return internalStorage; }

    public IEnergySource getEnergySource() { return energySource; }

    public IActionSource getActionSource() { return actionSource; }

    public int getOperationsRemaining() { return operationsRemaining; }


    public boolean hasOperationsLeft() { return operationsRemaining > 0; }

    public void reduceOperationsRemaining(long operations) {
        operationsRemaining = (int) Math.max(0, operationsRemaining - operations);
    }

    public boolean isKeyTypeEnabled(AEKeyType type) { return enabledTypes.contains(type); }

    public boolean isInFilter(AEKey key) { return filter.test(key); }

    public boolean isInverted() { return inverted; }
}

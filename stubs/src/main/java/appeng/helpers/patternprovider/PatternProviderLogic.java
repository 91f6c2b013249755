// Stand-in for AE2's PatternProviderLogic: pushes a pattern's inputs into the adapter of a
// neighbour and keeps what comes back in its return inventory.
package appeng.helpers.patternprovider;

import appeng.api.config.Actionable;
import appeng.api.crafting.IPatternDetails;
import appeng.api.networking.IGrid;
import appeng.api.networking.IManagedGridNode;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.KeyCounter;
import appeng.util.inv.AppEngInternalInventory;
import appeng.util.inv.InternalInventoryHost;
import appeng.helpers.externalstorage.GenericStackInv;
import java.util.List;
import java.util.function.Function;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class PatternProviderLogic implements InternalInventoryHost {
    private final PatternProviderLogicHost host;
    private final IManagedGridNode mainNode;
    private final IActionSource actionSource;
    private final PatternProviderReturnInventory returnInv;

    /**
     * patternInventorySize is ignored and no pattern inventory exists here, where AE2 builds one
     * of that size.
     */
    public PatternProviderLogic(IManagedGridNode mainNode, PatternProviderLogicHost host, int patternInventorySize) {
        this.host = host;
        this.mainNode = mainNode;
        this.actionSource = IActionSource.ofMachine(mainNode::getNode);
        this.returnInv = new PatternProviderReturnInventory(() -> {
            mainNode.ifPresent((grid, node) -> grid.getTickManager().alertDevice(node));
            host.saveChanges();
        });
    }

    public PatternProviderReturnInventory getReturnInv() { return returnInv; }

    public void writeToNBT(CompoundTag tag, HolderLookup.Provider registries) {
        returnInv.writeToChildTag(tag, "returnInv", registries);
    }

    public void readFromNBT(CompoundTag tag, HolderLookup.Provider registries) {
        returnInv.readFromChildTag(tag, "returnInv", registries);
    }

    /**
     * Only items in the return inventory drop, while AE2 also drops the stored patterns.
     */
    public void addDrops(List<ItemStack> drops) { addItemDrops(returnInv, drops); }

    /** The items of a generic inventory, as stacks to drop. */
    public static void addItemDrops(GenericStackInv inventory, List<ItemStack> drops) {
        for (int slot = 0; slot < inventory.size(); slot++) {
            var stack = inventory.getStack(slot);
            if (stack != null && stack.what() instanceof AEItemKey item) drops.add(item.toStack((int) stack.amount()));
        }
    }

    public void clearContent() { returnInv.clear(); }

    /** Returns what came back into the network this tick. */
    public boolean returnToNetwork() { return returnToNetwork(returnInv); }

    protected boolean returnToNetwork(PatternProviderReturnInventory inventory) { return returnToNetwork(mainNode.getGrid(), inventory, actionSource); }

    /** Moves a return inventory into the grid's network; true when something went back. */
    public static boolean returnToNetwork(IGrid grid, PatternProviderReturnInventory inventory, IActionSource source) {
        return grid != null && inventory.injectIntoNetwork(grid.getStorageService().getInventory(), source, stack -> {});
    }

    /**
     * The pattern details are ignored and the push happens at once, with none of AE2's
     * blocking-mode check.
     */
    public boolean pushPattern(IPatternDetails patternDetails, KeyCounter[] inputHolder) {
        return push(host.getTargets(), this::findAdapter, inputHolder);
    }

    /** Puts every input into the first side's adapter that takes them all. */
    public static boolean push(Iterable<Direction> sides, Function<Direction, PatternProviderTarget> adapters, KeyCounter[] inputHolder) {
        // Sides are tried in the host's order on every push, whereas AE2 rotates its starting side
        // round-robin.
        for (var side : sides) {
            var adapter = adapters.apply(side);
            if (adapter == null || !accepts(adapter, inputHolder)) continue;
            for (var inputs : inputHolder) {
                for (var input : inputs) adapter.insert(input.getKey(), input.getLongValue(), Actionable.MODULATE);
            }
            return true;
        }
        return false;
    }

    private static boolean accepts(PatternProviderTarget adapter, KeyCounter[] inputHolder) {
        for (var inputs : inputHolder) {
            for (var input : inputs) {
                if (adapter.insert(input.getKey(), input.getLongValue(), Actionable.SIMULATE) < input.getLongValue()) return false;
            }
        }
        return true;
    }

    private PatternProviderTarget findAdapter(Direction side) {
        var be = host.getBlockEntity();
        var pos = be.getBlockPos().relative(side);
        return PatternProviderTarget.get(be.getLevel(), pos, be.getLevel().getBlockEntity(pos), side.getOpposite(), actionSource);
    }

    @Override
    public void saveChangedInventory(AppEngInternalInventory inventory) { host.saveChanges(); }

    @Override
    public boolean isClientSide() {
        var be = host.getBlockEntity();
        return be.getLevel() != null && be.getLevel().isClientSide();
    }
}

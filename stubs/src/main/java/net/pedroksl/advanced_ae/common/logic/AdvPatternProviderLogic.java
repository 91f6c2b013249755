// Stand-in for Advanced AE's AdvPatternProviderLogic: like AE2's provider logic, but an adapter is
// looked up with the side the neighbour is reached from.
package net.pedroksl.advanced_ae.common.logic;

import appeng.api.crafting.IPatternDetails;
import appeng.api.networking.IManagedGridNode;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.KeyCounter;
import appeng.helpers.patternprovider.PatternProviderLogic;
import appeng.helpers.patternprovider.PatternProviderReturnInventory;
import appeng.helpers.patternprovider.PatternProviderTarget;
import appeng.util.inv.AppEngInternalInventory;
import appeng.util.inv.InternalInventoryHost;
import java.util.EnumSet;
import java.util.List;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class AdvPatternProviderLogic implements InternalInventoryHost {
    private final AdvPatternProviderLogicHost host;
    private final IManagedGridNode mainNode;
    private final IActionSource actionSource;
    private final PatternProviderReturnInventory returnInv;

    /**
     * patternInventorySize is ignored and no pattern inventory exists; the Advanced AE logic
     * stores patterns in one of that size.
     */
    public AdvPatternProviderLogic(IManagedGridNode mainNode, AdvPatternProviderLogicHost host, int patternInventorySize) {
        this.host = host;
        this.mainNode = mainNode;
        this.actionSource = IActionSource.ofMachine(mainNode::getNode);
        this.returnInv = new PatternProviderReturnInventory(host::saveChanges);
    }

    public PatternProviderReturnInventory getReturnInv() { return returnInv; }

    /**
     * Saves only the return inventory; the Advanced AE logic also saves patterns and settings.
     */
    public void writeToNBT(CompoundTag tag, HolderLookup.Provider registries) { returnInv.writeToChildTag(tag, "returnInv", registries); }

    public void readFromNBT(CompoundTag tag, HolderLookup.Provider registries) { returnInv.readFromChildTag(tag, "returnInv", registries); }

    public void addDrops(List<ItemStack> drops) { PatternProviderLogic.addItemDrops(returnInv, drops); }

    public void clearContent() { returnInv.clear(); }

    public boolean returnToNetwork() { return PatternProviderLogic.returnToNetwork(mainNode.getGrid(), returnInv, actionSource); }

    public boolean pushPattern(IPatternDetails patternDetails, KeyCounter[] inputHolder) {
        return PatternProviderLogic.push(EnumSet.allOf(Direction.class), side -> findAdapter(side, null), inputHolder);
    }

    private PatternProviderTarget findAdapter(Direction side, Direction fromSide) {
        var be = host.getBlockEntity();
        var pos = be.getBlockPos().relative(side);
        return PatternProviderTarget.get(be.getLevel(), pos, be.getLevel().getBlockEntity(pos),
                fromSide == null ? side.getOpposite() : fromSide, actionSource);
    }

    @Override
    public void saveChangedInventory(AppEngInternalInventory inventory) { host.saveChanges(); }

    @Override
    public boolean isClientSide() { return host.getBlockEntity().getLevel().isClientSide(); }
}

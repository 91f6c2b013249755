// Stand-in for AE2 Lightning Tech's overloaded provider logic: returns land in an internal return
// inventory first and overflow into AE2's, both going back into the network; patterns can be
// pushed in batches.
package com.moakiee.ae2lt.logic.provider;

import appeng.api.crafting.IPatternDetails;
import appeng.api.networking.IManagedGridNode;
import appeng.api.stacks.KeyCounter;
import appeng.helpers.patternprovider.PatternProviderLogic;
import appeng.helpers.patternprovider.PatternProviderLogicHost;
import appeng.helpers.patternprovider.PatternProviderReturnInventory;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class OverloadedPatternProviderLogic extends PatternProviderLogic {
    private final PatternProviderReturnInventory internalReturnInv;

    public OverloadedPatternProviderLogic(IManagedGridNode mainNode, PatternProviderLogicHost host, int patternInventorySize) {
        super(mainNode, host, patternInventorySize);
        this.internalReturnInv = new PatternProviderReturnInventory(host::saveChanges);
    }

    public PatternProviderReturnInventory getInternalReturnInv() { return internalReturnInv; }

    @Override
    public PatternProviderReturnInventory getReturnInv() { return super.getReturnInv(); }

    @Override
    public boolean returnToNetwork() { return returnToNetwork(internalReturnInv) | super.returnToNetwork(); }

    @Override
    public boolean pushPattern(IPatternDetails patternDetails, KeyCounter[] inputHolder) { return super.pushPattern(patternDetails, inputHolder); }

    /** Pushes the pattern up to maxCraft times; returns how many were pushed. */
    public long pushBatch(IPatternDetails patternDetails, KeyCounter[] inputHolder, long maxCraft) {
        long pushed = 0;
        while (pushed < maxCraft && pushPattern(patternDetails, inputHolder)) pushed++;
        return pushed;
    }

    @Override
    public void addDrops(List<ItemStack> drops) { super.addDrops(drops); }
}

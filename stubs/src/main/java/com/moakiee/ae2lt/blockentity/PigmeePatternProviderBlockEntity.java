// Stand-in for AE2 Lightning Tech's Pigmee pattern provider: a block with its own return
// inventory that pushes patterns to its neighbours; each grid tick it returns that inventory into
// the network.
package com.moakiee.ae2lt.blockentity;

import appeng.api.crafting.IPatternDetails;
import appeng.api.networking.IGridNode;
import appeng.api.networking.security.IActionHost;
import appeng.api.networking.security.IActionSource;
import appeng.api.networking.ticking.IGridTickable;
import appeng.api.networking.ticking.TickRateModulation;
import appeng.api.networking.ticking.TickingRequest;
import appeng.api.stacks.KeyCounter;
import appeng.blockentity.grid.AENetworkedBlockEntity;
import appeng.helpers.patternprovider.PatternProviderLogic;
import appeng.helpers.patternprovider.PatternProviderReturnInventory;
import appeng.helpers.patternprovider.PatternProviderTarget;
import java.util.EnumSet;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class PigmeePatternProviderBlockEntity extends AENetworkedBlockEntity implements IActionHost, IGridTickable {
    private final PatternProviderReturnInventory returnInventory = new PatternProviderReturnInventory(this::saveChanges);

    public PigmeePatternProviderBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    public PatternProviderReturnInventory getReturnInventory() { return returnInventory; }

    @Override
    public IGridNode getActionableNode() { return getMainNode().getNode(); }

    public boolean pushPattern(IPatternDetails patternDetails, KeyCounter[] inputHolder) {
        return PatternProviderLogic.push(EnumSet.allOf(Direction.class), side -> {
            var pos = getBlockPos().relative(side);
            return PatternProviderTarget.get(level, pos, level.getBlockEntity(pos), side.getOpposite(), IActionSource.ofMachine(this));
        }, inputHolder);
    }

    @Override
    public TickingRequest getTickingRequest(IGridNode node) { return new TickingRequest(5, 120, false, 5); }

    @Override
    public TickRateModulation tickingRequest(IGridNode node, int ticksSinceLastCall) {
        return PatternProviderLogic.returnToNetwork(node.getGrid(), returnInventory, IActionSource.ofMachine(this))
                ? TickRateModulation.URGENT : TickRateModulation.SLOWER;
    }

    /**
     * Writes only the return inventory and skips super, so the grid node data that AE2's networked
     * block entity saves is not written.
     */
    @Override
    public void saveAdditional(CompoundTag data, HolderLookup.Provider registries) { returnInventory.writeToChildTag(data, "returnInv", registries); }

    @Override
    public void loadTag(CompoundTag data, HolderLookup.Provider registries) { returnInventory.readFromChildTag(data, "returnInv", registries); }

    /**
     * Drops nothing, so the return inventory's contents are lost when the block breaks; AE2's own
     * pattern provider adds its patterns and return inventory to the drops.
     */
    @Override
    public void addAdditionalDrops(Level level, BlockPos pos, List<ItemStack> drops) {}

    @Override
    public void clearContent() { returnInventory.clear(); }
}

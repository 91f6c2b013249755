// Stand-in for AE2's WirelessAccessPointBlockEntity: links wireless terminals in range to its grid.
package appeng.blockentity.networking;

import appeng.api.implementations.blockentities.IWirelessAccessPoint;
import appeng.api.networking.IGridNode;
import appeng.api.util.DimensionalBlockPos;
import appeng.blockentity.grid.AENetworkedBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;

public class WirelessAccessPointBlockEntity extends AENetworkedBlockEntity implements IWirelessAccessPoint {
    public WirelessAccessPointBlockEntity(BlockPos pos) { super(null, pos, new Block().defaultBlockState()); }

    @Override
    public DimensionalBlockPos getLocation() { return new DimensionalBlockPos(getLevel(), getBlockPos()); }

    /**
     * Fixed at 16; AE2 computes the range from the installed wireless boosters.
     */
    @Override
    public double getRange() { return 16; }

    @Override
    public boolean isActive() { return getMainNode().isActive(); }

    @Override
    public IGridNode getActionableNode() { return getMainNode().getNode(); }
}

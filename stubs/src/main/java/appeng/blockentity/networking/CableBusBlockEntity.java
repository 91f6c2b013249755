// Stand-in for AE2's cable bus: the block that carries parts on its sides, each joining the grid
// the cable is on.
package appeng.blockentity.networking;

import appeng.api.parts.IPart;
import appeng.api.parts.IPartHost;
import appeng.api.parts.IPartItem;
import appeng.api.parts.SelectedPart;
import appeng.api.util.DimensionalBlockPos;
import appeng.blockentity.grid.AENetworkedBlockEntity;
import appeng.me.Grid;
import appeng.parts.AEBasePart;
import java.util.EnumMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class CableBusBlockEntity extends AENetworkedBlockEntity implements IPartHost {
    private final Map<Direction, IPart> parts = new EnumMap<>(Direction.class);
    private Grid grid;

    public CableBusBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state == null ? new Block().defaultBlockState() : state);
    }

    @Override
    public void connect(Grid grid) {
        this.grid = grid;
        super.connect(grid);
        parts.values().forEach(part -> ((AEBasePart) part).connect(grid));
    }

    public <P extends IPart> P addPart(IPartItem<P> item, Direction side) {
        P part = item.createPart();
        ((AEBasePart) part).setPartHostInfo(side, this, this);
        parts.put(side, part);
        ((AEBasePart) part).connect(grid);
        return part;
    }

    public IPart removePart(Direction side) {
        var part = parts.remove(side);
        if (part != null) ((AEBasePart) part).connect(null);
        return part;
    }

    @Override
    public IPart getPart(Direction side) { return parts.get(side); }

    /** The part on the side of the block face nearest the clicked position. */
    @Override
    public SelectedPart selectPartWorld(Vec3 position) {
        var pos = getBlockPos();
        double x = position.x() - pos.getX() - 0.5, y = position.y() - pos.getY() - 0.5, z = position.z() - pos.getZ() - 0.5;
        Direction best = Direction.UP;
        double bestDot = Double.NEGATIVE_INFINITY;
        for (var side : Direction.values()) {
            double dot = x * side.getStepX() + y * side.getStepY() + z * side.getStepZ();
            if (dot > bestDot) {
                bestDot = dot;
                best = side;
            }
        }
        return new SelectedPart(parts.get(best), best);
    }

    @Override
    public DimensionalBlockPos getLocation() { return new DimensionalBlockPos(getLevel(), getBlockPos()); }

    /**
     * Both do nothing here, unlike AE2, where they save the block and send a client update.
     */
    @Override
    public void markForSave() {}

    @Override
    public void markForUpdate() {}
}

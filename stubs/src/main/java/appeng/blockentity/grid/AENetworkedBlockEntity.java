// Stand-in for AE2's AENetworkedBlockEntity: an AE2 block entity with a grid node; saving and
// loading go through saveAdditional and loadTag, breaking through addAdditionalDrops.
package appeng.blockentity.grid;

import appeng.api.networking.IManagedGridNode;
import appeng.me.ManagedGridNode;
import appeng.util.inv.AppEngInternalInventory;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class AENetworkedBlockEntity extends BlockEntity {
    private final ManagedGridNode mainNode = new ManagedGridNode(this);

    public AENetworkedBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState blockState) {
        super(type, pos, blockState);
    }

    public IManagedGridNode getMainNode() { return mainNode; }

    public void connect(appeng.me.Grid grid) { mainNode.connect(grid); }

    /**
     * Saving and loading do nothing here; AE2's versions also write and read the main grid node's
     * data.
     */
    @Override
    public void saveAdditional(CompoundTag data, HolderLookup.Provider registries) {}

    @Override
    protected final void loadAdditional(CompoundTag data, HolderLookup.Provider registries) { loadTag(data, registries); }

    public void loadTag(CompoundTag data, HolderLookup.Provider registries) {}

    public void addAdditionalDrops(Level level, BlockPos pos, List<ItemStack> drops) {}

    public void clearContent() {}

    public void saveChanges() { setChanged(); }

    public void saveChangedInventory(AppEngInternalInventory inventory) { saveChanges(); }

    public boolean isClientSide() { return level != null && level.isClientSide(); }
}

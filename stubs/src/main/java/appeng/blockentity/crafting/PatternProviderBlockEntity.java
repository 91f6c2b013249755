// Stand-in for AE2's pattern provider block: its logic, saved with the block and dropped when broken;
// each grid tick it returns what came back into the network.
package appeng.blockentity.crafting;

import appeng.api.networking.IGridNode;
import appeng.api.networking.ticking.IGridTickable;
import appeng.api.networking.ticking.TickRateModulation;
import appeng.api.networking.ticking.TickingRequest;
import appeng.api.stacks.AEItemKey;
import appeng.blockentity.grid.AENetworkedBlockEntity;
import appeng.core.definitions.AEBlockEntities;
import appeng.helpers.patternprovider.PatternProviderLogic;
import appeng.helpers.patternprovider.PatternProviderLogicHost;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class PatternProviderBlockEntity extends AENetworkedBlockEntity implements PatternProviderLogicHost, IGridTickable {
    private final PatternProviderLogic logic = createLogic();

    public PatternProviderBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        // A null state becomes the provider block's default state here; AE2 passes the given state
        // straight on.
        super(type, pos, state == null ? AEBlockEntities.PATTERN_PROVIDER_BLOCK.defaultBlockState() : state);
    }

    protected PatternProviderLogic createLogic() { return new PatternProviderLogic(getMainNode(), this, 9); }

    @Override
    public PatternProviderLogic getLogic() { return logic; }

    @Override
    public BlockEntity getBlockEntity() { return this; }

    @Override
    public AEItemKey getTerminalIcon() { return AEItemKey.of(AEBlockEntities.PATTERN_PROVIDER_ITEM); }

    @Override
    public void saveAdditional(CompoundTag data, HolderLookup.Provider registries) { logic.writeToNBT(data, registries); }

    @Override
    public void loadTag(CompoundTag data, HolderLookup.Provider registries) { logic.readFromNBT(data, registries); }

    @Override
    public void addAdditionalDrops(Level level, BlockPos pos, List<ItemStack> drops) { logic.addDrops(drops); }

    @Override
    public void clearContent() { logic.clearContent(); }

    @Override
    public TickingRequest getTickingRequest(IGridNode node) { return new TickingRequest(5, 120, false, 5); }

    @Override
    public TickRateModulation tickingRequest(IGridNode node, int ticksSinceLastCall) {
        return logic.returnToNetwork() ? TickRateModulation.URGENT : TickRateModulation.SLOWER;
    }
}

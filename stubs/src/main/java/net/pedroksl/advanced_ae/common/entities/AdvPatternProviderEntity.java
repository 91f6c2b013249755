// Stand-in for Advanced AE's pattern provider block entity.
package net.pedroksl.advanced_ae.common.entities;

import appeng.api.networking.IGridNode;
import appeng.api.networking.ticking.IGridTickable;
import appeng.api.networking.ticking.TickRateModulation;
import appeng.api.networking.ticking.TickingRequest;
import appeng.api.stacks.AEItemKey;
import appeng.blockentity.grid.AENetworkedBlockEntity;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.pedroksl.advanced_ae.common.logic.AdvPatternProviderLogic;
import net.pedroksl.advanced_ae.common.logic.AdvPatternProviderLogicHost;

public class AdvPatternProviderEntity extends AENetworkedBlockEntity implements AdvPatternProviderLogicHost, IGridTickable {
    private final AdvPatternProviderLogic logic = new AdvPatternProviderLogic(getMainNode(), this, 36);

    public AdvPatternProviderEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    @Override
    public AdvPatternProviderLogic getLogic() { return logic; }

    @Override
    public BlockEntity getBlockEntity() { return this; }

    @Override
    public AEItemKey getTerminalIcon() {
        return AEItemKey.of(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("advanced_ae", "adv_pattern_provider")));
    }

    /**
     * Skips super.saveAdditional, so only the logic's data is written; the Advanced AE entity also
     * calls super.
     */
    @Override
    public void saveAdditional(CompoundTag data, HolderLookup.Provider registries) { logic.writeToNBT(data, registries); }

    /**
     * Skips super.loadTag; the Advanced AE entity calls super before reading the logic.
     */
    @Override
    public void loadTag(CompoundTag data, HolderLookup.Provider registries) { logic.readFromNBT(data, registries); }

    @Override
    public void addAdditionalDrops(Level level, BlockPos pos, List<ItemStack> drops) { logic.addDrops(drops); }

    @Override
    public TickingRequest getTickingRequest(IGridNode node) { return new TickingRequest(5, 120, false, 5); }

    @Override
    public TickRateModulation tickingRequest(IGridNode node, int ticksSinceLastCall) {
        return logic.returnToNetwork() ? TickRateModulation.URGENT : TickRateModulation.SLOWER;
    }
}

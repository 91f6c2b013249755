// Stand-in for AE2's pattern provider part: its logic, pushing only to the side it faces.
package appeng.parts.crafting;

import appeng.api.networking.IGridNode;
import appeng.api.networking.ticking.IGridTickable;
import appeng.api.networking.ticking.TickRateModulation;
import appeng.api.networking.ticking.TickingRequest;
import appeng.api.parts.IPartItem;
import appeng.api.stacks.AEItemKey;
import appeng.helpers.patternprovider.PatternProviderLogic;
import appeng.helpers.patternprovider.PatternProviderLogicHost;
import appeng.parts.AEBasePart;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class PatternProviderPart extends AEBasePart implements PatternProviderLogicHost, IGridTickable {
    private final PatternProviderLogic logic = new PatternProviderLogic(getMainNode(), this, 9);

    public PatternProviderPart(IPartItem<?> partItem) { super(partItem); }

    @Override
    public PatternProviderLogic getLogic() { return logic; }

    @Override
    public AEItemKey getTerminalIcon() { return AEItemKey.of(getPartItem()); }

    @Override
    public void saveChanges() { if (getHost() != null) getHost().markForSave(); }

    @Override
    public Set<Direction> getTargets() { return EnumSet.of(getSide()); }

    /**
     * AE2 also calls the base part's save and load here; this stub reads and writes only the
     * logic's state.
     */
    @Override
    public void writeToNBT(CompoundTag data, HolderLookup.Provider registries) { logic.writeToNBT(data, registries); }

    @Override
    public void readFromNBT(CompoundTag data, HolderLookup.Provider registries) { logic.readFromNBT(data, registries); }

    @Override
    public void addAdditionalDrops(List<ItemStack> drops, boolean wrenched) { logic.addDrops(drops); }

    @Override
    public void clearContent() { logic.clearContent(); }

    @Override
    public TickingRequest getTickingRequest(IGridNode node) { return new TickingRequest(5, 120, false, 5); }

    @Override
    public TickRateModulation tickingRequest(IGridNode node, int ticksSinceLastCall) {
        return logic.returnToNetwork() ? TickRateModulation.URGENT : TickRateModulation.SLOWER;
    }
}

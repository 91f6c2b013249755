// Stand-in for AE2's AEBasePart: a part placed on one side of a part host, with its grid node.
package appeng.parts;

import appeng.api.networking.IGridNode;
import appeng.api.networking.IManagedGridNode;
import appeng.api.networking.security.IActionHost;
import appeng.api.parts.IPart;
import appeng.api.parts.IPartHost;
import appeng.api.parts.IPartItem;
import appeng.me.ManagedGridNode;
import appeng.util.SettingsFrom;
import java.util.List;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

public class AEBasePart implements IPart, IActionHost {
    private final IPartItem<?> partItem;
    private final ManagedGridNode mainNode = new ManagedGridNode(this);
    private IPartHost host;
    private BlockEntity blockEntity;
    private Direction side;

    public AEBasePart(IPartItem<?> partItem) { this.partItem = partItem; }

    @Override
    public IPartItem<?> getPartItem() { return partItem; }

    public void setPartHostInfo(Direction side, IPartHost host, BlockEntity blockEntity) {
        this.side = side;
        this.host = host;
        this.blockEntity = blockEntity;
    }

    public IPartHost getHost() { return host; }

    public BlockEntity getBlockEntity() { return blockEntity; }

    public Direction getSide() { return side; }

    public Level getLevel() { return blockEntity == null ? null : blockEntity.getLevel(); }

    public IManagedGridNode getMainNode() { return mainNode; }

    /** Connects the part's node to a grid (null disconnects). */
    public void connect(appeng.me.Grid grid) { mainNode.connect(grid); }

    @Override
    public IGridNode getActionableNode() { return mainNode.getNode(); }

    /**
     * Writes nothing here; AE2's base part saves its grid node data and custom name, and
     * readFromNBT reads them back.
     */
    public void writeToNBT(CompoundTag data, HolderLookup.Provider registries) {}

    public void readFromNBT(CompoundTag data, HolderLookup.Provider registries) {}

    public void addAdditionalDrops(List<ItemStack> drops, boolean wrenched) {}

    public void clearContent() {}

    public void exportSettings(SettingsFrom mode, DataComponentMap.Builder builder) {}

    public void importSettings(SettingsFrom mode, DataComponentMap input, Player player) {}

    public boolean onUseItemOn(ItemStack heldItem, Player player, InteractionHand hand, Vec3 pos) { return false; }

    public boolean onUseWithoutItem(Player player, Vec3 pos) { return false; }
}

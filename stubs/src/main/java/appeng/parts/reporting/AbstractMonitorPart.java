// Stand-in for AE2's AbstractMonitorPart: shows a configured key and its amount in the network;
// a held item sets it unless locked.
package appeng.parts.reporting;

import appeng.api.networking.IGrid;
import appeng.api.parts.IPartItem;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.AEKey;
import appeng.parts.AEBasePart;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractMonitorPart extends AEBasePart {
    /**
     * Neither the key nor the lock is saved to NBT here, unlike AE2.
     */
    private AEKey configuredItem;
    private long amount;
    private boolean locked;

    public AbstractMonitorPart(IPartItem<?> partItem) { super(partItem); }

    public boolean isLocked() { return locked; }

    public void setLocked(boolean locked) { this.locked = locked; }

    public AEKey getDisplayed() { return configuredItem; }

    public void setConfiguredItem(AEKey key) { configuredItem = key; }

    public long getAmount() { return amount; }

    protected void configureWatchers() { getMainNode().ifPresent((grid, node) -> updateReportingValue(grid)); }

    /**
     * Read only when a key is set; AE2 keeps watchers that refresh the amount.
     */
    protected void updateReportingValue(IGrid grid) {
        amount = configuredItem == null ? 0 : grid.getStorageService().getInventory().getAvailableStacks().get(configuredItem);
    }

    @Override
    public boolean onUseItemOn(ItemStack heldItem, Player player, InteractionHand hand, Vec3 pos) {
        if (locked || heldItem.isEmpty()) return false;
        if (!player.level().isClientSide()) {
            setConfiguredItem(AEItemKey.of(heldItem));
            configureWatchers();
        }
        return true;
    }

    @Override
    public boolean onUseWithoutItem(Player player, Vec3 pos) { return false; }
}

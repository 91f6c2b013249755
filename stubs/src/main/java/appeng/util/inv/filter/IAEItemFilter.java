// Stand-in for AE2's IAEItemFilter.
package appeng.util.inv.filter;

import appeng.api.inventories.InternalInventory;
import net.minecraft.world.item.ItemStack;

public interface IAEItemFilter {
    /**
     * No allowExtract here, unlike AE2's filter.
     */
    default boolean allowInsert(InternalInventory inventory, int slot, ItemStack stack) { return true; }
}

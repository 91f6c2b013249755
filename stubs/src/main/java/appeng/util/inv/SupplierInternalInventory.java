// Stand-in for AE2's SupplierInternalInventory: an inventory resolved on each access.
package appeng.util.inv;

import appeng.api.inventories.InternalInventory;
import java.util.function.Supplier;
import net.minecraft.world.item.ItemStack;

public class SupplierInternalInventory implements InternalInventory {
    private final Supplier<? extends InternalInventory> supplier;

    public SupplierInternalInventory(Supplier<? extends InternalInventory> supplier) { this.supplier = supplier; }

    @Override
    public int size() { return supplier.get().size(); }

    @Override
    public ItemStack getStackInSlot(int slot) { return supplier.get().getStackInSlot(slot); }

    @Override
    public void setItemDirect(int slot, ItemStack stack) { supplier.get().setItemDirect(slot, stack); }

    @Override
    public int getSlotLimit(int slot) { return supplier.get().getSlotLimit(slot); }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) { return supplier.get().isItemValid(slot, stack); }
}

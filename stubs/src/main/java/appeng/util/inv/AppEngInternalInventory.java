// Stand-in for AE2's AppEngInternalInventory: item slots with a filter, saved to NBT or item
// contents, telling their host of each change.
package appeng.util.inv;

import appeng.api.inventories.InternalInventory;
import appeng.util.inv.filter.IAEItemFilter;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;

public class AppEngInternalInventory implements InternalInventory {
    private final InternalInventoryHost host;
    private final NonNullList<ItemStack> stacks;
    private final int maxStack;
    private IAEItemFilter filter;

    public AppEngInternalInventory(InternalInventoryHost host, int size, int maxStack) {
        this.host = host;
        this.stacks = NonNullList.withSize(size, ItemStack.EMPTY);
        this.maxStack = maxStack;
    }

    public void setFilter(IAEItemFilter filter) { this.filter = filter; }

    @Override
    public int size() { return stacks.size(); }

    @Override
    public ItemStack getStackInSlot(int slot) { return stacks.get(slot); }

    @Override
    public void setItemDirect(int slot, ItemStack stack) {
        stacks.set(slot, stack);
        sendChangeNotification(slot);
    }

    protected void setItemDirectQuietly(int slot, ItemStack stack) { stacks.set(slot, stack); }

    public void sendChangeNotification(int slot) {
        if (host != null) {
            host.onChangeInventory(this, slot);
            host.saveChangedInventory(this);
        }
    }

    @Override
    public int getSlotLimit(int slot) { return maxStack; }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) { return filter == null || filter.allowInsert(this, slot, stack); }

    public void writeToNBT(CompoundTag data, String name, HolderLookup.Provider registries) {
        var list = new ListTag();
        for (int slot = 0; slot < stacks.size(); slot++) {
            if (stacks.get(slot).isEmpty()) continue;
            var entry = (CompoundTag) stacks.get(slot).save(registries);
            entry.putInt("Slot", slot);
            list.add(entry);
        }
        data.put(name, list);
    }

    public void readFromNBT(CompoundTag data, String name, HolderLookup.Provider registries) {
        for (int slot = 0; slot < stacks.size(); slot++) stacks.set(slot, ItemStack.EMPTY);
        for (var value : data.getList(name, 10)) {
            var entry = (CompoundTag) value;
            int slot = entry.getInt("Slot");
            if (slot >= 0 && slot < stacks.size()) stacks.set(slot, ItemStack.parseOptional(registries, entry));
        }
    }

    public ItemContainerContents toItemContainerContents() { return ItemContainerContents.fromItems(stacks); }

    public void fromItemContainerContents(ItemContainerContents contents) { contents.copyInto(stacks); }
}

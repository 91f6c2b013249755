// Stand-in for AE2's UpgradeInventories: upgrade slots that take the cards registered for their
// machine, kept on the machine or in the item's components.
package appeng.api.upgrades;

import appeng.api.ids.AEComponents;
import appeng.util.inv.AppEngInternalInventory;
import appeng.util.inv.InternalInventoryHost;
import java.util.function.Consumer;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.ItemLike;

public final class UpgradeInventories {
    private UpgradeInventories() {}

    public static IUpgradeInventory empty() { return forMachine(net.minecraft.world.item.Items.AIR, 0, () -> {}); }

    public static IUpgradeInventory forMachine(ItemLike machine, int slots, Runnable changed) {
        return new Slots(machine, NonNullList.withSize(slots, ItemStack.EMPTY), inventory -> changed.run());
    }

    public static IUpgradeInventory forItem(ItemStack stack, int slots, ItemUpgradesChanged changed) {
        var items = NonNullList.withSize(slots, ItemStack.EMPTY);
        stack.getOrDefault(AEComponents.UPGRADES, ItemContainerContents.EMPTY).copyInto(items);
        return new Slots(stack.getItem(), items, inventory -> {
            stack.set(AEComponents.UPGRADES, inventory.toItemContainerContents());
            changed.onUpgradesChanged(stack, inventory);
        });
    }

    private static final class Slots extends AppEngInternalInventory implements IUpgradeInventory {
        private final ItemLike machine;

        Slots(ItemLike machine, NonNullList<ItemStack> items, Consumer<Slots> changed) {
            super(new InternalInventoryHost() {
                @Override
                public void saveChangedInventory(AppEngInternalInventory inventory) { changed.accept((Slots) inventory); }

                @Override
                public boolean isClientSide() { return false; }
            }, items.size(), 1);
            this.machine = machine;
            for (int slot = 0; slot < items.size(); slot++) super.setItemDirectQuietly(slot, items.get(slot));
        }

        @Override
        public ItemLike getUpgradableItem() { return machine; }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return getInstalledUpgrades(stack.getItem()) < Upgrades.getMaxInstallable(stack.getItem(), machine);
        }

        @Override
        public int getInstalledUpgrades(ItemLike card) {
            int count = 0;
            for (int slot = 0; slot < size(); slot++) if (getStackInSlot(slot).is(card.asItem())) count += getStackInSlot(slot).getCount();
            return count;
        }
    }
}

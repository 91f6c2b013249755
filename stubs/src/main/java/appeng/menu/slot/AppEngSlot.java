// Stand-in for AE2's AppEngSlot: a menu slot over an internal inventory, asking the inventory and
// the menu before it takes a stack.
package appeng.menu.slot;

import appeng.api.inventories.InternalInventory;
import appeng.client.gui.Icon;
import appeng.menu.AEBaseMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class AppEngSlot extends Slot {
    private final InternalInventory inventory;
    private final int invSlot;
    private AEBaseMenu menu;

    public AppEngSlot(InternalInventory inventory, int invSlot) {
        super(null, invSlot, 0, 0);
        this.inventory = inventory;
        this.invSlot = invSlot;
    }

    public InternalInventory getInventory() { return inventory; }

    public void setMenu(AEBaseMenu menu) { this.menu = menu; }

    protected AEBaseMenu getMenu() { return menu; }

    /**
     * Does nothing here; in AE2 the icon is drawn behind an empty slot.
     */
    public void setIcon(Icon icon) {}

    public int getMaxStackSize() { return inventory.getSlotLimit(invSlot); }

    @Override
    public ItemStack getItem() { return inventory.getStackInSlot(invSlot); }

    @Override
    public void set(ItemStack stack) { inventory.setItemDirect(invSlot, stack); }

    @Override
    public boolean mayPlace(ItemStack stack) {
        return inventory.isItemValid(invSlot, stack) && (menu == null || menu.isValidForSlot(this, stack));
    }
}

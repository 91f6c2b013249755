// Stand-in for Minecraft's Slot: one slot of a container shown in a menu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Container container;
    private final int slot;
    public int index;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
    }

    public int getSlotIndex() { return slot; }

    public boolean isActive() { return true; }

    public boolean mayPlace(ItemStack stack) { return true; }

    public ItemStack getItem() { return container.getItem(slot); }

    /**
     * Unlike Minecraft's Slot, this does not go on to call setChanged.
     */
    public void set(ItemStack stack) { container.setItem(slot, stack); }
}

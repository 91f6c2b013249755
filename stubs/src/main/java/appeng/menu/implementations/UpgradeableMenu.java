// Stand-in for AE2's UpgradeableMenu: a menu with the host's upgrade slots and, for hosts with a
// config inventory, its config slots (those past the host's active count are inactive).
package appeng.menu.implementations;

import appeng.api.upgrades.IUpgradeableObject;
import appeng.helpers.IConfigInvHost;
import appeng.menu.AEBaseMenu;
import appeng.menu.SlotSemantics;
import appeng.menu.slot.AppEngSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;

public class UpgradeableMenu<T extends IUpgradeableObject> extends AEBaseMenu {
    private final T host;

    public UpgradeableMenu(MenuType<?> menuType, int id, Inventory playerInventory, T host) {
        super(menuType, id, playerInventory, host);
        this.host = host;
        var upgrades = host.getUpgrades();
        for (int slot = 0; slot < upgrades.size(); slot++) addSlot(new AppEngSlot(upgrades, slot), SlotSemantics.UPGRADE);
        if (host instanceof IConfigInvHost configHost) {
            for (int slot = 0; slot < configHost.getConfig().size(); slot++) {
                int configSlot = slot;
                addSlot(new Slot(null, slot, 0, 0) {
                    @Override
                    public boolean isActive() { return configSlot < getActiveConfigSlots(); }
                }, SlotSemantics.CONFIG);
            }
        }
        createPlayerInventorySlots(playerInventory);
    }

    public T getHost() { return host; }

    protected int getActiveConfigSlots() { return Integer.MAX_VALUE; }
}

// Stand-in for AE2's StorageBusMenu: eighteen config slots, nine more per capacity card.
package appeng.menu.implementations;

import appeng.core.definitions.AEItems;
import appeng.parts.storagebus.StorageBusPart;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MenuType;

public class StorageBusMenu extends UpgradeableMenu<StorageBusPart> {
    public StorageBusMenu(MenuType<?> menuType, int id, Inventory playerInventory, StorageBusPart host) {
        super(menuType, id, playerInventory, host);
    }

    @Override
    protected int getActiveConfigSlots() { return 18 + 9 * getHost().getUpgrades().getInstalledUpgrades(AEItems.CAPACITY_CARD); }
}

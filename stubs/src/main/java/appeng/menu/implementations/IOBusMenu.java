// Stand-in for AE2's IOBusMenu: one config slot, four more per capacity card.
package appeng.menu.implementations;

import appeng.core.definitions.AEItems;
import appeng.parts.automation.IOBusPart;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MenuType;

public class IOBusMenu extends UpgradeableMenu<IOBusPart> {
    public IOBusMenu(MenuType<?> menuType, int id, Inventory playerInventory, IOBusPart host) {
        super(menuType, id, playerInventory, host);
    }

    @Override
    protected int getActiveConfigSlots() { return 1 + 4 * getHost().getUpgrades().getInstalledUpgrades(AEItems.CAPACITY_CARD); }
}

// Stand-in for Advanced AE's pattern provider menu.
package net.pedroksl.advanced_ae.gui.advpatternprovider;

import appeng.menu.AEBaseMenu;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MenuType;
import net.pedroksl.advanced_ae.common.logic.AdvPatternProviderLogicHost;

public class AdvPatternProviderMenu extends AEBaseMenu {
    public AdvPatternProviderMenu(MenuType<?> menuType, int id, Inventory playerInventory, AdvPatternProviderLogicHost host) {
        super(menuType, id, playerInventory, host);
        createPlayerInventorySlots(playerInventory);
    }

    /**
     * Only calls super; Advanced AE first syncs provider settings here.
     */
    @Override
    public void broadcastChanges() { super.broadcastChanges(); }
}

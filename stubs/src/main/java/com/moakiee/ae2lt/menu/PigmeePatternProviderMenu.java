// Stand-in for AE2 Lightning Tech's Pigmee pattern provider menu.
package com.moakiee.ae2lt.menu;

import appeng.menu.AEBaseMenu;
import com.moakiee.ae2lt.blockentity.PigmeePatternProviderBlockEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MenuType;

public class PigmeePatternProviderMenu extends AEBaseMenu {
    public PigmeePatternProviderMenu(MenuType<?> menuType, int id, Inventory playerInventory, PigmeePatternProviderBlockEntity host) {
        super(menuType, id, playerInventory, host);
        createPlayerInventorySlots(playerInventory);
    }
}
